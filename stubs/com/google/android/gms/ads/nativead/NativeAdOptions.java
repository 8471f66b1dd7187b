// Stand-in for the Google Mobile Ads SDK (not served here): native ad options, built empty.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        /**
         * The Builder has no setters here, unlike the SDK's, so options always keep their
         * defaults.
         */
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
