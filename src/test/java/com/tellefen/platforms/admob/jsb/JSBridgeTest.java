/*
 * Checks JSBridge basics. runJs should reach the engine only once the main looper runs. Each no-op
 * ad method should accept null, empty, malformed, non-object and unrelated JSON without throwing
 * or calling back into JS.
 */
package com.tellefen.platforms.admob.jsb;

import com.tellefen.glorybattle.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    @Before
    public void start() {
        TestGame.start();
    }

    @Test
    public void runJsReachesTheEngineOnItsThread() {
        // The call is expected to come out as the callback name followed by the params in
        // parentheses, under the bridge's log tag.
        JSBridge.Ins.runJs(JSBridge.Ins.getCallMethod("payResult"), "{\"status\":1,\"desc\":\"\"}");
        // Nothing is logged yet, because runJs queues its call instead of running it inline.
        assertEquals(Collections.emptyList(), TestGame.js());
        TestGame.idle();
        assertEquals(Arrays.asList("Lq.admobapp.payResult({\"status\":1,\"desc\":\"\"})"), TestGame.js());
    }

    @Test
    public void noOpMethodsTakeEmptyAndBrokenArgs() {
        // The inputs are null, empty, a syntax error, a JSON array and an object with an unused
        // key.
        for (String args : new String[] {null, "", "{", "[1]", "{\"callbackFunc\":\"f\"}"}) {
            JSBridge.Ins.showNativeAd(args);
            JSBridge.Ins.hideNativeAd(args);
            JSBridge.Ins.initRewardAd(args);
            JSBridge.Ins.initInterstitialAd(args);
            JSBridge.Ins.initBannerAd(args);
            JSBridge.Ins.initNativeTemplateAd(args);
            JSBridge.Ins.initNativeFeedAd(args);
        }
        TestGame.idle();
        assertEquals(Collections.emptyList(), TestGame.js());
    }
}
