/*
 * Shared start-up logic for the main activity. onCreate stores the activity, shows a full-screen
 * splash, clears the shared preferences and creates a main-looper Handler. It then logs the device
 * id, requests storage permission, keeps the screen on and calls the subclass's initAd last. The
 * activity is stored first because every later step reads mMainActivity.
 */
package com.tellefen.platforms.common.main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tellefen.glorybattle.R;
import com.tellefen.platforms.common.utils.AppSharedUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MainBase {
    public Activity mMainActivity = null;
    public List<String> denyPermList = new ArrayList<>();
    public Boolean isDebug = false;
    public int sType = 0;
    public int sGameid = 0;
    public String pfName;
    public Handler handler;
    protected View sgSplash;
    protected String TAG = MainBase.class.getSimpleName();
    /**
     * Only the first activity is kept. Later calls, such as from a recreated activity, do not
     * replace it.
     */
    protected void setMActivity(Activity activity) {
        if(mMainActivity == null) {
            this.mMainActivity = activity;
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        setMActivity(activity);

        showSplashView();

        // Stored shared preferences are wiped on every onCreate, so nothing saved there survives a
        // restart.
        AppSharedUtil.clear(mMainActivity);

        // The callback returns false, so messages fall through to Handler.handleMessage, and
        // posted Runnables still run on the main thread.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });

        String did = getDeviceId();
        Log.i(TAG, "==did==" + did);

        requestPermissions();

        keepScreenLongLight(mMainActivity, true);
        // initAd runs after handler exists, so a subclass's ad setup can post to it.
        initAd();

    }

    // splash ui
    public void showSplashView() {
        // The first call inflates the splash and adds it over the whole content. Later calls only
        // make that same view visible again.
        if(sgSplash == null) {
            sgSplash = mMainActivity.getLayoutInflater().inflate(R.layout.sg_splash, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mMainActivity.addContentView(sgSplash, params);
        } else {
            sgSplash.setVisibility(View.VISIBLE);
        }
    }
    public void hideSplashView() {
        if(sgSplash == null) {
            return;
        }
        // GONE takes the splash out of layout but keeps the view, so showSplashView can reuse it.
        sgSplash.setVisibility(View.GONE);
    }
    protected abstract void initAd();

    public void onPause() {
    }

    public void onResume() {
    }

    // 调起权限申请
    public void requestPermissions() {
        String[] perList = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // 判断添加需要申请的权限
        denyPermList.clear();
        for (int i = 0; i < perList.length; i++) {
            int perissionResult = ContextCompat.checkSelfPermission(mMainActivity,perList[i]);
            if(perissionResult != PackageManager.PERMISSION_GRANTED) {
                denyPermList.add(perList[i]);
            }
        }

        // If every listed permission is already granted, no dialog is shown.
        if(denyPermList.size() == 0) {
            return;
        }

        // The full list is requested, not just denyPermList. Request code 0 is what
        // onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(mMainActivity, perList, 0);
    }

    // 权限申请回调
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("test", "===debuglog==permission=requestCode: " + requestCode);
        // Only request code 0 with a non-empty result array is looked at, and only its first grant
        // result is read.
        if(requestCode == 0 && grantResults.length > 0) {
            int perResult = grantResults[0];
        }
    }

    // add FLAG_KEEP_SCREEN_ON
    public void keepScreenLongLight(Activity activity, boolean isOpen) {

        Window window = activity.getWindow();
        // true adds FLAG_KEEP_SCREEN_ON so the display stays lit while this window is shown. false
        // removes the flag.
        if (isOpen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // Android ID, or "" when it cannot be read
    public String getDeviceId() {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(mMainActivity.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {

        }
        return androidId;
    }


}
