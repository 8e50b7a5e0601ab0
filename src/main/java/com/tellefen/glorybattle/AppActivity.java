/*
 * Forwards the activity's create, pause, resume and permission-result callbacks to the static
 * Main.Ins, each after the superclass call. Whatever Main instance that field holds when a
 * callback fires is the one that receives it, which is how TestGame swaps in a fresh Main before
 * each launch.
 */
package com.tellefen.glorybattle;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tellefen.platforms.admob.Main;

public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is passed on unchanged, so it is null on a fresh start.
        Main.Ins.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Main.Ins.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Main.Ins.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Main.Ins.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
