/*
 * Handles calls from the game script for ads and payment. Each public method parses its argument
 * string into a JsonObject. The ad methods post the ad call to Main.Ins.handler, and their
 * callbacks return results through runJs. getCallMethod turns each short result name into the full
 * script function that runJs will call. The init methods, and the native-ad show and hide methods,
 * only parse their parameters and start no ad work.
 */
package com.tellefen.platforms.admob.jsb;

import com.google.gson.JsonObject;
import com.tellefen.platforms.admob.Main;
import com.tellefen.platforms.admob.google.GooglePay;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.enums.AdType;
import com.tellefen.platforms.common.jsb.JSBridgeBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract because runJs is left to a subclass such as JSBridge, which decides how the script is
 * actually evaluated.
 */
public abstract class JSBridgeAdmobapp extends JSBridgeBase {
    protected String TAG =  JSBridgeAdmobapp.class.getSimpleName();
    public void showRewardAd(String args) {
        final JsonObject param = parseParams("showRewardAd", args);
        // The ad call is posted to the handler instead of being run on the thread that made the
        // bridge call.
        Main.Ins.handler.post(new Runnable() {
            @Override
            public void run() {
                Main.Ins.rewardAds.showAds(param, new AdsCallback() {
                    public void showAdsResult(final AdsCallbackObj obj) {
                        // The callback resolves "showRewardAdResult" to its script function and
                        // passes the ad result's string form as the argument.
                        JSBridgeAdmobapp.this.runJs(getCallMethod("showRewardAdResult"), obj.toString());
                    }
                });
            }
        });
    }
    public void showInterstitialAd(String args) {
        final JsonObject param = parseParams("showInterstitialAd", args);
        Main.Ins.handler.post(new Runnable() {
            @Override
            public void run() {
                Main.Ins.interstitialAds.showAds(param, new AdsCallback() {
                    public void showAdsResult(final AdsCallbackObj obj) {
                        // Same pattern as the reward ad, but reported under the interstitial
                        // result name.
                        JSBridgeAdmobapp.this.runJs(getCallMethod("showInterstitialAdResult"), obj.toString());
                    }
                });
            }
        });
    }

    public void showBannerAd(String args) {
        final JsonObject param = parseParams("showBanner", args);
        // A caller that omits position gets a bottom banner. A position that is supplied is kept
        // unchanged.
        if(!param.has("position")) {
            param.addProperty("position","bottom");
        }

        Main.Ins.handler.post(new Runnable() {
            @Override
            public void run() {
                Main.Ins.bannerAds.showAds(param, new AdsCallback() {
                    public void showAdsResult(final AdsCallbackObj obj) {
                        JSBridgeAdmobapp.this.runJs(getCallMethod("showBannerAdResult"), obj.toString());
                    }
                });
            }
        });

    }

    public void hideBannerAd(String args) {
        final JsonObject param = parseParams("hiddenBanner", args);

        Main.Ins.handler.post(new Runnable() {
            @Override
            public void run() {
                // hideAds takes no callback, so nothing is reported back, even though
                // getCallMethod also maps a hideBannerAdResult name.
                Main.Ins.bannerAds.hideAds(param);
            }
        });
    }


    public void showNativeAd(String args) {
        JsonObject param = parseParams("showNativeAd", args);
        String callbackFunc = "";
        if(param.has("callbackFunc")) {
            callbackFunc = param.get("callbackFunc").getAsString();
        }
    }
    public void hideNativeAd(String args) {
        JsonObject param = parseParams("hideNativeAd", args);
    }

    public void initRewardAd(String args) {
        final JsonObject param = parseParams("initRewardAd", args);
        Main.Ins.handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void initInterstitialAd(String args) {
        final JsonObject param = parseParams("initInterstitialAd", args);
        Main.Ins.handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void initBannerAd(String args) {
        final JsonObject param = parseParams("initBannerAd", args);
        Main.Ins.handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void initNativeTemplateAd(String args) {
        final JsonObject param = parseParams("initNativeTemplateAd", args);
        // The ad type is stamped onto the parameters, overriding any adType the caller sent. The
        // template and feed variants differ only in this value.
        param.addProperty("adType", AdType.NATIVE_TEMPLATE.getValue());
        Main.Ins.handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void initNativeFeedAd(String args) {
        final JsonObject param = parseParams("initNativeFeedAd", args);
        param.addProperty("adType", AdType.NATIVE_FEED.getValue());
        Main.Ins.handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * A new map is built on every call. Any name not listed, including null, returns null. For
     * example, "payResult" resolves to "Lq.admobapp.payResult".
     */
    @Override
    public String getCallMethod(String name) {
        Map<String,String> methodMap = new HashMap<>();
        methodMap.put("showRewardAdResult"          ,"Lq.admobapp.showRewardAdResult");
        methodMap.put("showInterstitialAdResult"    ,"Lq.admobapp.showInterstitialAdResult");
        methodMap.put("showBannerAdResult"          ,"Lq.admobapp.showBannerAdResult");
        methodMap.put("hideBannerAdResult"          ,"Lq.admobapp.hideBannerAdResult");
        methodMap.put("showFloatAdResult"           ,"Lq.admobapp.showFloatAdResult");
        methodMap.put("hideFloatAdResult"           ,"Lq.admobapp.hideFloatAdResult");
        methodMap.put("getLaunchDataResult"         ,"Lq.admobapp.getLaunchDataResult");
        methodMap.put("getUuid"                     ,"Lq.admobapp.getUuid");
        methodMap.put("getAppInfoResult"            ,"Lq.admobapp.getAppInfoResult");
        methodMap.put("payResult"                   ,"Lq.admobapp.payResult");
        methodMap.put("loginResult"                 ,"Lq.admobapp.loginResult");
        return methodMap.get(name);
    }

    // 支付
    public void pay(String args) {
        // The parameters are parsed under the name "buy", not "pay".
        JsonObject param = parseParams("buy", args);
        String sku = "";
        if(param.has("sku")) {
            sku = param.get("sku").getAsString();
        }
        // A missing or empty sku returns silently. No purchase is started and no payResult is
        // sent.
        if(sku.equals("")) {
            return;
        }

        // Only the sku is forwarded. The purchase outcome is handled by GooglePay, not by this
        // method.
        GooglePay.getInstance().pay(sku);
    }
}
