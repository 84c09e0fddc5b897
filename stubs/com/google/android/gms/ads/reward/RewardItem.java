// Stand-in for Google Mobile Ads (com.google.android.gms.ads.reward): the reward a watched video earns.
package com.google.android.gms.ads.reward;

/**
 * The reward for a watched video: a type and an amount.
 */
public class RewardItem {

    public final String type;
    public final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
