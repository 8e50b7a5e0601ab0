/*
 * Sends native results back to the game's JavaScript. runJs logs each call, then evaluates it on
 * the Cocos2d-x GL thread.
 */
package com.tellefen.platforms.admob.jsb;

import com.tellefen.platforms.common.utils.LogUtil;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JSBridge extends JSBridgeAdmobapp {
    public static JSBridge Ins = new JSBridge();

    private JSBridge() {
    }

    @Override
    public void runJs(final String method, final String params) {
        LogUtil.d(TAG,method + "回调结果：" + params);
        Cocos2dxHelper.runOnGLThread(new Runnable(){
            @Override
            public void run() {
                // Params is inserted as it is, without quotes, so it must already be a valid
                // script expression such as a JSON string.
                Cocos2dxJavascriptJavaBridge.evalString( method + "(" + params + ")" );
            }
        });


    }
}
