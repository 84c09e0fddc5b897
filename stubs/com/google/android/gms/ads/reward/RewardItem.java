// Stand-in for Google Mobile Ads (com.google.android.gms.ads.reward): the reward a watched video earns.
package com.google.android.gms.ads.reward;

/**
 * The reward for a watched video; the app reads none of it.
 */
public class RewardItem {
}
