/*
 * Keeps at most one AdMob banner over the activity's content and reports how its load went through
 * an AdsCallback. showAds first removes any earlier banner through hideAds. It then builds a new
 * AdView from param, pins it to the top or bottom centre and starts the load. The listener reports
 * status 1 when an ad loads, or -1 with the error message when loading fails. The adView field is
 * the only state, and it is null whenever no banner is attached.
 */
package com.tellefen.platforms.admob.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.gson.JsonObject;
import com.tellefen.platforms.common.ads.AdsCallback;
import com.tellefen.platforms.common.ads.AdsCallback.AdsCallbackObj;
import com.tellefen.platforms.common.utils.LogUtil;

public class BannerAds {
    private static final String TAG = "BannerAds";
    private final Activity activity;
    private AdView adView;

    public BannerAds(Activity activity) {
        this.activity = activity;
    }

    // Puts a banner over the game at param's "position", "top" or else the bottom, in place of
    // any banner shown before.
    public void showAds(JsonObject param, final AdsCallback callback) {
        hideAds(param);
        // A missing adUnitId gives an empty id instead of an exception.
        String adUnitId = param.has("adUnitId") ? param.get("adUnitId").getAsString() : "";
        // Only the exact lower-case string "top" selects the top. "Top", any other value or no key
        // at all gives the bottom.
        boolean top = param.has("position") && "top".equals(param.get("position").getAsString());

        adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        // The banner goes into the content frame, which is the same parent that hideAds later
        // removes it from.
        activity.addContentView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                (top ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL));
        // The listener is set before loadAd so that neither outcome of the load is missed.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                callback.showAdsResult(new AdsCallbackObj(AdsCallbackObj.SUCC, ""));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                LogUtil.i(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                callback.showAdsResult(new AdsCallbackObj(AdsCallbackObj.FAIL, loadAdError.getMessage()));
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void hideAds(JsonObject param) {
        if (adView == null) {
            return;
        }
        ((ViewGroup) adView.getParent()).removeView(adView);
        // Clearing the field makes a second hideAds a no-op and lets showAds build a fresh view.
        adView = null;
    }
}
