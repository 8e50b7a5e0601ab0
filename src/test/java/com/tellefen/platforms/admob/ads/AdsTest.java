/*
 * Drives the rewarded, interstitial and banner helpers through JSBridge as the game's JS would.
 * After idling the main looper, it checks the JS calls logged back. Each test starts a fresh game.
 * A call with an adUnitId is expected to report status 1. A call without one is expected to fail
 * its load with "Invalid request: no ad unit id".
 */
package com.tellefen.platforms.admob.ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.tellefen.glorybattle.AppActivity;
import com.tellefen.glorybattle.TestGame;
import com.tellefen.platforms.admob.jsb.JSBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Ends with ")" so it completes a call when appended to a JS function prefix.
     */
    private static final String NO_AD_UNIT = "{\"status\":-1,\"desc\":\"Invalid request: no ad unit id\"})";
    private AppActivity activity;

    @Before
    public void start() {
        activity = TestGame.start();
    }

    @Test
    public void rewardAdReportsRewardOrLoadFailure() {
        JSBridge.Ins.showRewardAd("{\"adUnitId\":\"r1\"}");
        JSBridge.Ins.showRewardAd("{}");
        // Both calls are made before a single idle, and the test expects their results in call
        // order.
        TestGame.idle();
        assertEquals(Arrays.asList("Lq.admobapp.showRewardAdResult({\"status\":1,\"desc\":\"\"})",
                "Lq.admobapp.showRewardAdResult(" + NO_AD_UNIT), TestGame.js());
    }

    @Test
    public void interstitialAdReportsCloseOrLoadFailure() {
        JSBridge.Ins.showInterstitialAd("{\"adUnitId\":\"i1\"}");
        JSBridge.Ins.showInterstitialAd("{}");
        TestGame.idle();
        assertEquals(Arrays.asList("Lq.admobapp.showInterstitialAdResult({\"status\":1,\"desc\":\"\"})",
                "Lq.admobapp.showInterstitialAdResult(" + NO_AD_UNIT), TestGame.js());
    }

    @Test
    public void bannerShowsAtBottomOrTopAndHides() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        JSBridge.Ins.showBannerAd("{\"adUnitId\":\"b1\"}");
        TestGame.idle();
        // After idle the banner has been laid out. A bottom edge equal to the content height shows
        // that BOTTOM gravity took effect.
        AdView banner = banners(content).get(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getHeight() > 0);
        assertEquals(content.getHeight(), banner.getBottom());

        // A second show with position "top" replaces the first banner. The test expects one
        // AdView, now at top 0, and two success results.
        JSBridge.Ins.showBannerAd("{\"adUnitId\":\"b1\",\"position\":\"top\"}");
        TestGame.idle();
        assertEquals(1, banners(content).size());
        assertEquals(0, banners(content).get(0).getTop());
        assertEquals(Arrays.asList("Lq.admobapp.showBannerAdResult({\"status\":1,\"desc\":\"\"})",
                "Lq.admobapp.showBannerAdResult({\"status\":1,\"desc\":\"\"})"), TestGame.js());

        // After hiding, only the view's removal is checked.
        JSBridge.Ins.hideBannerAd("{}");
        TestGame.idle();
        assertEquals(0, banners(content).size());
    }

    /**
     * Keeps only AdView children, so the splash view is not counted.
     */
    private static List<AdView> banners(ViewGroup content) {
        List<AdView> banners = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                banners.add((AdView) content.getChildAt(i));
            }
        }
        return banners;
    }
}
