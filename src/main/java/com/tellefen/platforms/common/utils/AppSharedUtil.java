package com.tellefen.platforms.common.utils;

import android.content.Context;

public class AppSharedUtil {
    // The app's SharedPreferences file, named after its package.
    public static void clear(Context context) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().clear().apply();
    }
}
