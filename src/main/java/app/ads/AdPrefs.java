package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad settings stored by the splash screen ("ADS_PREFS"). */
public class AdPrefs {
    public static AdPrefs instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AdPrefs(Context context) {
        prefs = context.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
