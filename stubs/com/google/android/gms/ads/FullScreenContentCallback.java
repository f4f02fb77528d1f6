// Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback (the ad service is not served here).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
