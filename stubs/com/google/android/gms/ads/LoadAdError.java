// Stand-in for the AdMob SDK: only called members.
// A load with an empty ad unit id fails with this error; any other ad unit id loads.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The error for a load of this ad unit id, or null when it loads. */
    public static LoadAdError forLoad(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new LoadAdError("Invalid request: no ad unit id") : null;
    }
}
