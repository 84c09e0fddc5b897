// Stand-in for Google Mobile Ads (com.google.android.gms.ads.reward): a rewarded video that never loads by itself.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded video ad. There is no ad network here: loadAd calls nothing back, so {@link #V()}
 * stays false. Only a test's own call delivers events: {@link #deliverLoaded()} and
 * {@link #deliverRewarded()}.
 */
public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads nothing and calls no listener, unlike the library, which fetches a video and reports
     * its load or failure.
     */
    public void loadAd(String adUnitId, AdRequest request) {
    }

    /**
     * Whether a video is loaded and ready to show.
     */
    public boolean V() {
        return loaded;
    }

    /**
     * Shows the loaded video, which uses it up; does nothing when none is loaded.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
        }
    }

    /**
     * Resume: nothing plays here, so there is nothing to resume.
     */
    public void a(Context context) {
    }

    /**
     * Destroy: drops the listener and any loaded video.
     */
    public void b(Context context) {
        listener = null;
        loaded = false;
    }

    /**
     * Pause: nothing plays here, so there is nothing to pause.
     */
    public void c(Context context) {
    }

    /** Test hook: a video has loaded; tells the listener. */
    public void deliverLoaded() {
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    /** Test hook: the shown video was watched to the end; rewards and closes it. */
    public void deliverRewarded() {
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }
}
