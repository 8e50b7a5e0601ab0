/*
 * Base for the bridge between the game's JS and Java. Subclasses implement runJs to send a result
 * to JS and getCallMethod to name the JS function that receives a result. They use parseParams to
 * turn each call's argument string into a JsonObject without throwing on bad input.
 */
package com.tellefen.platforms.common.jsb;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.tellefen.platforms.common.utils.LogUtil;

public abstract class JSBridgeBase {
    private static final String TAG = "JSBridgeBase";

    /**
     * The args as a JsonObject; an empty one when they are empty or not a JSON object.
     */
    protected JsonObject parseParams(String name, String args) {
        LogUtil.d(TAG, name + "：" + args);
        // TextUtils.isEmpty treats null and "" alike, so both skip parsing and get an empty
        // object.
        if (!TextUtils.isEmpty(args)) {
            try {
                JsonElement element = JsonParser.parseString(args);
                // Valid JSON that is not an object, such as "[1]", also falls through to an empty
                // object.
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (JsonParseException e) {
                LogUtil.i(TAG, name + " bad args: " + e.getMessage());
            }
        }
        return new JsonObject();
    }

    public abstract void runJs(String method, String params);

    public abstract String getCallMethod(String name);
}
