package app.keyboard.common.callback;

import com.ralbeVio.iphonekeyboard.keyboardUI.SplashScreenActivity;

/** Goes on from the splash screen once its app-open ad is closed or could not be shown. */
public class AppOpenCallback extends InterstitialCallback {

    public AppOpenCallback(SplashScreenActivity activity) {
        super(activity);
    }
}
