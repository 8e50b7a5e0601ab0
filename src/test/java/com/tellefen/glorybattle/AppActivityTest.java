/*
 * Robolectric tests of app start-up through AppActivity and Main.Ins. Each test launches a fresh
 * game with TestGame.start and checks the effects the start should have: a visible splash, cleared
 * preferences, a logged device id, a storage permission request, the keep-screen-on flag and the
 * three ad helpers. Further tests exercise hiding and showing the splash, reading the device id
 * and setting the screen flag on their own.
 */
package com.tellefen.glorybattle;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tellefen.platforms.admob.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Masking the window flags with this value tests only the keep-screen-on bit.
     */
    private static final int KEEP_ON = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

    @Test
    public void startShowsSplashClearsPrefsAsksPermissionAndInitsAds() {
        Context app = RuntimeEnvironment.getApplication();
        // Written before start so the test can see start-up remove it. commit writes
        // synchronously, so the value is on disk before launch.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        // Set before start because the test expects start-up to log this id as "==did==a1b2c3"
        // under tag MainBase.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        AppActivity activity = TestGame.start();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash is expected to be the only child of the content frame and to be visible at
        // launch.
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
        assertFalse(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).contains("k"));
        // The test expects onCreate to have created the handler.
        assertNotNull(Main.Ins.handler);
        assertTrue(TestGame.logged("MainBase", "==did==a1b2c3"));
        // The shadow keeps only the last request. Request code 0 for WRITE_EXTERNAL_STORAGE is
        // expected.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Start-up is expected to set FLAG_KEEP_SCREEN_ON on the window.
        assertTrue((activity.getWindow().getAttributes().flags & KEEP_ON) != 0);
        // All three helpers are non-null only if start-up reached initAd.
        assertNotNull(Main.Ins.rewardAds);
        assertNotNull(Main.Ins.interstitialAds);
        assertNotNull(Main.Ins.bannerAds);

        // Calls the activity directly to check that the result is forwarded to Main.Ins. The test
        // expects Main.Ins to log the request code under tag "test".
        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[] {0});
        assertTrue(TestGame.logged("test", "===debuglog==permission=requestCode: 0"));
    }

    @Test
    public void grantedPermissionIsNotAskedFor() {
        // Granting before launch means the test expects no request at all when the permission is
        // already held.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppActivity activity = TestGame.start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void splashHidesAndShowsAgainWithoutASecondCopy() {
        // A Main that never went through onCreate has no activity or splash. hideSplashView is
        // expected not to throw in that state.
        new Main().hideSplashView();

        AppActivity activity = TestGame.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        Main.Ins.hideSplashView();
        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
        // Showing after a hide is expected to make the same view visible again rather than add a
        // second one, so the count stays at 1.
        Main.Ins.showSplashView();
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
    }

    @Test
    public void deviceIdIsAndroidIdOrEmptyWithoutActivity() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5");
        TestGame.start();
        assertEquals("d4e5", Main.Ins.getDeviceId());
        // A fresh Main has no activity, so getDeviceId is expected to give "" rather than throw.
        assertEquals("", new Main().getDeviceId());
    }

    @Test
    public void keepScreenLongLightSetsAndClearsTheFlag() {
        AppActivity activity = TestGame.start();
        // Start-up already set the flag, so clearing it first and then setting it again checks
        // both directions.
        Main.Ins.keepScreenLongLight(activity, false);
        assertEquals(0, activity.getWindow().getAttributes().flags & KEEP_ON);
        Main.Ins.keepScreenLongLight(activity, true);
        assertEquals(KEEP_ON, activity.getWindow().getAttributes().flags & KEEP_ON);
    }
}
