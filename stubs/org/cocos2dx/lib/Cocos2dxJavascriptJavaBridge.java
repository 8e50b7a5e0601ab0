// Stand-in for the Cocos engine's JS bridge, which no registry serves: there is no JS engine
// here, so the script that would be evaluated is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
