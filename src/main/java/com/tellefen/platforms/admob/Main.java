/*
 * Holds the app-wide Main instance and its rewarded, interstitial and banner ad helpers. initAd
 * builds all three from the inherited mMainActivity.
 */
package com.tellefen.platforms.admob;

import com.tellefen.platforms.admob.ads.BannerAds;
import com.tellefen.platforms.admob.ads.InterstitialAds;
import com.tellefen.platforms.admob.ads.RewardAds;
import com.tellefen.platforms.common.main.MainBase;

public class Main extends MainBase {
    public static Main Ins = new Main();

    public RewardAds rewardAds;
    public InterstitialAds interstitialAds;
    public BannerAds bannerAds;

    @Override
    protected void initAd() {
        // Each helper keeps this activity for its whole life, so initAd must run after
        // mMainActivity is set.
        rewardAds = new RewardAds(mMainActivity);
        interstitialAds = new InterstitialAds(mMainActivity);
        bannerAds = new BannerAds(mMainActivity);
    }
}
