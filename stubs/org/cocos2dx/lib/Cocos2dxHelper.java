// Stand-in for the Cocos engine's Cocos2dxHelper, which no registry serves: only what
// JSBridge calls. The main looper takes the GL thread's place.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    private static final Handler glThread = new Handler(Looper.getMainLooper());

    public static void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}
