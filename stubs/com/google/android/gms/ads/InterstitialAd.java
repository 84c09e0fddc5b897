// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an interstitial that never loads.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen ad. There is no ad network here: loadAd records the request and calls nothing
 * back.
 */
public class InterstitialAd {

    /** Every load request made, oldest first. */
    public final List<AdRequest> requests = new ArrayList<>();
    /** The ad unit id set, null before it. */
    public String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Loads nothing, unlike the library, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
        requests.add(request);
    }

    /**
     * Nothing loads, so the listener is never called.
     */
    public void setAdListener(AdListener listener) {
    }
}
