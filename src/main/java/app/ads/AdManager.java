/*
 * Loads banner, native and interstitial ads with Google Mobile Ads, reading each unit id from the
 * ADS_PREFS preferences when the load starts, and hides the views an ad would fill when its load
 * fails. Screens reach it through one lazily created shared instance. At most one interstitial is
 * held at a time. A call that finds none tells the caller at once and starts a load, and a call
 * that finds one clears the field before showing it.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads and shows the app's ads with the unit ids stored in AdPrefs, and keeps the click counters
 * the screens use to space their interstitials.
 */
public class AdManager {
    public static AdManager instance;
    public long themeClickCount;
    public long wallpaperClickCount;
    public long bottomTabClickCount;
    /**
     * The one preloaded interstitial, or null when none has loaded yet or the last one has already
     * been handed to show.
     */
    private InterstitialAd interstitialAd;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Reads the id fresh from ADS_PREFS on every call, so a newly stored id takes effect on the
     * next load without rebuilding anything.
     */
    private static String unitId(Context context, String key) {
        return new AdPrefs(context).prefs.getString(key, "");
    }

    /** The flag is the callers' layout choice; both kinds are filled the same way. */
    public void populateNativeAd(Activity activity, final NativeAdView adView, final TextView loadingText, boolean flag) {
        if (activity == null || adView == null) {
            return;
        }
        new AdLoader.Builder(activity, unitId(activity, "adm_native"))
                .forNativeAd(nativeAd -> {
                    adView.setNativeAd(nativeAd);
                    hide(loadingText);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // On a failed load both the ad view and its loading text are set to GONE,
                        // so no empty ad space stays in the layout.
                        hide(adView);
                        hide(loadingText);
                    }
                })
                .build().loadAd(new AdRequest.Builder().build());
    }

    public void loadNativeAd(Activity activity, NativeAdView adView, TextView loadingText) {
        populateNativeAd(activity, adView, loadingText, false);
    }

    public void loadBanner(Activity activity, final ViewGroup container) {
        if (container == null) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(unitId(activity, "adm_bannerid"));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                hide(container);
            }
        });
        // Clearing first keeps a single banner in the container when loadBanner runs again for it.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the loaded interstitial, else tells the callback at once and loads one for next time. */
    public void showOrLoadInterstitial(Activity activity, final AdCallback callback) {
        // No ad is ready, so the caller goes on at once through onAdFailed, and a successful load
        // only fills the field for a later call. A failed load leaves it null, so the next call
        // tries again.
        if (interstitialAd == null) {
            callback.onAdFailed();
            InterstitialAd.load(activity, unitId(activity, "adm_interstitial"), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }
                    });
            return;
        }
        // A fresh content callback is set for each show, so closing or a show failure reaches this
        // call's callback.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.onAdFailed();
            }
        });
        InterstitialAd ad = interstitialAd;
        // The field is cleared before show so one loaded ad is shown at most once; the next call
        // then finds null and loads anew.
        interstitialAd = null;
        ad.show(activity);
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
