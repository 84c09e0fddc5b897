// Stand-in for Google Mobile Ads (com.google.android.gms.ads.reward): rewarded video events.
package com.google.android.gms.ads.reward;

/**
 * Events of a {@link RewardedVideoAd}.
 */
public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoCompleted();

    void onRewardedVideoStarted();
}
