// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an ad request; no ad network here.
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing: the stand-in ads only record that one was made.
 */
public final class AdRequest {

    AdRequest() {
    }

    /**
     * Builds requests.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
