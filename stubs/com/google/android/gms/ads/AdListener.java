// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (the ad service is not served here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
