package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' MobileAds: plain, not a rebuild. There is no ad service here,
 * so initialising does nothing.
 */
public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
