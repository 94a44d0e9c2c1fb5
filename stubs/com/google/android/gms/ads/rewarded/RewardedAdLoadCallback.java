package com.google.android.gms.ads.rewarded;

/** Stand-in for AdMob's load callback of a rewarded ad. */
public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
