/*
 * Tests in-app purchase through JSBridge.pay against the billing client in stubs. An unpaid flow
 * should report status -1. A paid flow should report 1, be acknowledged at once and be consumed
 * only after two more seconds. A purchase left unconsumed should be consumed when a new GooglePay
 * connects. The paid flag and the owned purchases live in static fields, so @After resets payment
 * and drains pending tasks.
 */
package com.tellefen.platforms.admob.google;

import com.android.billingclient.api.BillingClient;
import com.tellefen.glorybattle.TestGame;
import com.tellefen.platforms.admob.jsb.JSBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    private static final String PAID = "Lq.admobapp.payResult({\"status\":1,\"desc\":\"\"})";
    private static final String UNPAID = "Lq.admobapp.payResult({\"status\":-1,\"desc\":\"\"})";
    /**
     * The test expects GooglePay to log this when consumption answers with code 0.
     */
    private static final String CONSUMED = "onConsumeResponse, code=0";

    @Before
    public void start() throws Exception {
        TestGame.start();
        newGooglePay();
    }

    @After
    public void unpaid() {
        // Runs delayed tasks too, such as a pending consume, so they cannot fire during the next
        // test.
        BillingClient.setPaid(false);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    // A new app start: a new GooglePay with a billing client that is not connected yet.
    private static void newGooglePay() throws Exception {
        // The constructor is private and the instance is cached in _instance. Replacing it by
        // reflection gives a client that has not yet connected, as after a restart.
        Constructor<GooglePay> constructor = GooglePay.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = GooglePay.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
    }

    @Test
    public void unpaidPayReportsFail() {
        JSBridge.Ins.pay("{\"sku\":\"gem_100\"}");
        TestGame.idle();
        assertEquals(Arrays.asList(UNPAID), TestGame.js());
    }

    @Test
    public void paidPayReportsSuccAcknowledgesAndConsumesLater() {
        BillingClient.setPaid(true);
        JSBridge.Ins.pay("{\"sku\":\"gem_100\"}");
        TestGame.idle();
        assertEquals(Arrays.asList(PAID), TestGame.js());
        assertTrue(TestGame.logged("GooglePay", "Acknowledge purchase success"));
        // Acknowledging is checked before consuming: right after the purchase nothing has been
        // consumed yet.
        assertFalse(TestGame.logged("GooglePay", CONSUMED));
        // Advancing the clock 2 s lets the delayed consume run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(TestGame.logged("GooglePay", CONSUMED));
    }

    @Test
    public void unconsumedPurchaseIsConsumedOnTheNextConnection() throws Exception {
        BillingClient.setPaid(true);
        JSBridge.Ins.pay("{\"sku\":\"gem_100\"}");
        TestGame.idle();
        BillingClient.setPaid(false);
        // The earlier purchase stays in the static owned map, so the new client's history still
        // lists it.
        newGooglePay();
        JSBridge.Ins.pay("{\"sku\":\"gem_100\"}");
        // Checked before idle, because the test expects the consume to happen when the new client
        // connects, ahead of the billing flow.
        assertTrue(TestGame.logged("GooglePay", CONSUMED));
        TestGame.idle();
        // PAID comes from the first flow. UNPAID comes from the second, which ran after
        // setPaid(false).
        assertEquals(Arrays.asList(PAID, UNPAID), TestGame.js());
    }

    @Test
    public void noSkuDoesNothing() {
        // An absent sku and an empty sku are both expected to start no flow and log no JS result.
        JSBridge.Ins.pay("{}");
        JSBridge.Ins.pay("{\"sku\":\"\"}");
        TestGame.idle();
        assertEquals(Collections.emptyList(), TestGame.js());
    }
}
