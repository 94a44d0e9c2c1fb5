package com.google.android.gms.ads.rewarded;

/** Stand-in for AdMob's reward of a watched ad. */
public class RewardItem {
}
