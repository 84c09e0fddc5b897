// Stand-in for Google Mobile Ads (com.google.android.gms.ads): start-up and the rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Entry point of the ads library.
 */
public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Start-up: there is no ad network here, so there is nothing to start.
     */
    public static void initialize(Context context, String applicationId) {
    }

    /**
     * Returns a new rewarded video ad.
     */
    public static RewardedVideoAd a(Context context) {
        return new RewardedVideoAd();
    }
}
