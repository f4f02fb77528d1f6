package app.keyboard.common.callback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ralbeVio.iphonekeyboard.keyboardUI.SplashScreenActivity;

/** Goes on from the splash screen once its interstitial is closed or could not be shown. */
public class InterstitialCallback extends FullScreenContentCallback {
    private final SplashScreenActivity activity;

    public InterstitialCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.navigateNext();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.navigateNext();
    }
}
