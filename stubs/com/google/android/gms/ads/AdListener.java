package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: plain, not a rebuild. The ad stand-ins never show
 * an ad, so they never call it.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
