/*
 * Carries one ad result from the ad helpers back to the caller. Each helper calls showAdsResult
 * once per outcome with an AdsCallbackObj, whose toString gives the JSON text.
 */
package com.tellefen.platforms.common.ads;

import com.google.gson.JsonObject;

public interface AdsCallback {
    void showAdsResult(AdsCallbackObj obj);

    /**
     * toString gives the JSON handed to JS: {"status":1|-1,"desc":"..."}.
     */
    class AdsCallbackObj {
        /**
         * Stored as numbers in "status". For example, new AdsCallbackObj(FAIL, "x") prints
         * {"status":-1,"desc":"x"}.
         */
        public static final int SUCC = 1;
        public static final int FAIL = -1;

        private final int status;
        private final String desc;

        public AdsCallbackObj(int status, String desc) {
            this.status = status;
            this.desc = desc;
        }

        @Override
        public String toString() {
            JsonObject jResult = new JsonObject();
            jResult.addProperty("status", status);
            jResult.addProperty("desc", desc);
            return jResult.toString();
        }
    }
}
