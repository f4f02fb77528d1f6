package app.ads;

/** Told when a full-screen ad closes, or when none could be shown. */
public interface AdCallback {
    void onAdClosed();

    void onAdFailed();
}
