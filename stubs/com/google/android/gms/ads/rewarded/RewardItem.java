// Stand-in for the AdMob SDK: only called members.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
