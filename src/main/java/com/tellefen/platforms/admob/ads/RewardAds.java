/*
 * Loads a rewarded AdMob ad on each showAds call, shows it at once and reports one result per ad.
 * The reward listener and the dismissal callback share a one-element array that records whether
 * the reward was granted. On dismissal the callback gets status 1 if it was, or -1 with "closed
 * before the reward" if not. A load failure reports -1 with the load error's message.
 */
package com.tellefen.platforms.admob.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.JsonObject;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.ads.AdsCallback.AdsCallbackObj;
import com.tellefen.platforms.common.utils.LogUtil;

public class RewardAds {
    private static final String TAG = "RewardAds";
    private final Activity activity;

    public RewardAds(Activity activity) {
        this.activity = activity;
    }

    // Loads and shows a rewarded ad. Status 1 once the ad is closed after its reward was earned.
    public void showAds(JsonObject param, final AdsCallback callback) {
        // A missing adUnitId becomes an empty string. AdsTest expects that load to fail with
        // "Invalid request: no ad unit id".
        String adUnitId = param.has("adUnitId") ? param.get("adUnitId").getAsString() : "";
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // This is an array because anonymous classes can only capture effectively final
                // locals. A fresh array per loaded ad keeps a reward from one ad from counting for
                // the next.
                final boolean[] earned = {false};
                // Attached before show so the dismissal is seen. The result depends on
                // onUserEarnedReward having run before dismissal.
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // For example, if the user watches to the end and closes, earned[0] is
                        // true and JS gets {"status":1,"desc":""}. If the user closes early, JS
                        // gets {"status":-1,"desc":"closed before the reward"}.
                        callback.showAdsResult(earned[0] ? new AdsCallbackObj(AdsCallbackObj.SUCC, "")
                                : new AdsCallbackObj(AdsCallbackObj.FAIL, "closed before the reward"));
                    }
                });
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        LogUtil.d(TAG, "onUserEarnedReward");
                        earned[0] = true;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LogUtil.i(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                callback.showAdsResult(new AdsCallbackObj(AdsCallbackObj.FAIL, loadAdError.getMessage()));
            }
        });
    }
}
