// Stand-in for the AdMob SDK: only called members.
// A loaded banner shows as a plain solid-colour band of its AdSize; until then it takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * AdMob loads asynchronously, but here the result is decided at once from the ad unit id
     * alone, and the listener is called before loadAd returns.
     */
    public void loadAd(AdRequest adRequest) {
        LoadAdError error = LoadAdError.forLoad(adUnitId);
        loaded = error == null;
        if (loaded) {
            setBackgroundColor(Color.rgb(0xE0, 0x8A, 0x1E));
            requestLayout();
        }
        if (adListener != null) {
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(error);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(loaded ? Math.round(adSize.width * density) : 0,
                loaded ? Math.round(adSize.height * density) : 0);
    }
}
