/*
 * Loads an AdMob interstitial on each showAds call and shows it as soon as it arrives, keeping no
 * ad between calls. The callback gets status 1 with an empty desc when the shown ad is dismissed.
 * If loading fails, it gets -1 with the load error's message.
 */
package com.tellefen.platforms.admob.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.JsonObject;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.ads.AdsCallback.AdsCallbackObj;
import com.tellefen.platforms.common.utils.LogUtil;

public class InterstitialAds {
    private static final String TAG = "InterstitialAds";
    private final Activity activity;

    public InterstitialAds(Activity activity) {
        this.activity = activity;
    }

    // Loads and shows an interstitial ad. Status 1 once it is closed.
    public void showAds(JsonObject param, final AdsCallback callback) {
        // A missing adUnitId becomes an empty string. AdsTest expects that load to fail with
        // "Invalid request: no ad unit id".
        String adUnitId = param.has("adUnitId") ? param.get("adUnitId").getAsString() : "";
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The content callback is attached before show so that the dismissal reaches it.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Success is reported only on dismissal, so the game hears nothing while
                        // the ad is on screen.
                        callback.showAdsResult(new AdsCallbackObj(AdsCallbackObj.SUCC, ""));
                    }
                });
                // The ad is shown over the activity given at construction.
                interstitialAd.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LogUtil.i(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                callback.showAdsResult(new AdsCallbackObj(AdsCallbackObj.FAIL, loadAdError.getMessage()));
            }
        });
    }
}
