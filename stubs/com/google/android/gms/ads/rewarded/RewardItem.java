// Stand-in for the AdMob SDK (not served here).
package com.google.android.gms.ads.rewarded;

/**
 * Has no amount or type, unlike AdMob's RewardItem.
 */
public class RewardItem {
}
