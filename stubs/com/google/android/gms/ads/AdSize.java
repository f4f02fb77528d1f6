// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (the ad service is not served here).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
