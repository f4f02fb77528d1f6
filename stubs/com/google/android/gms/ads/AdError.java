// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdError (the ad service is not served here).
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message, String domain) {
    }
}
