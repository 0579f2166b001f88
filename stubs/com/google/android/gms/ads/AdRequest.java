package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: plain, not a rebuild. It carries nothing, since no
 * ad is ever served.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
