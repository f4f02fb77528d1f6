package app.startup;

import android.os.Handler;
import android.os.Looper;

import com.ralbeVio.iphonekeyboard.keyboardUI.StartBootActivity;

/**
 * Started on a worker thread at boot; hands the word list load to StartBootActivity.WordLoadTask,
 * which an AsyncTask must be started from the main thread.
 */
public final class StartupRunnable implements Runnable {

    public final StartBootActivity activity;

    public StartupRunnable(StartBootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new StartBootActivity.WordLoadTask(activity).execute();
            }
        });
    }
}
