/*
 * Prepares shared app state at startup and then finishes immediately, without any visible
 * transition. onCreate marks the shared word list as not loaded, initializes AppSettings with the
 * application context and starts a StartupRunnable on a new thread before finishing. The nested
 * WordLoadTask fills AppSettings.words from the english.txt asset in the background. On the UI
 * thread it then sets wordsLoaded and removes duplicate words from the list.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import app.config.AppSettings;
import app.startup.StartupRunnable;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ConcurrentModificationException;
import java.util.HashSet;

public final class StartBootActivity extends AppCompatActivity {

    /**
     * Loads the word list from the english.txt asset into the shared word collection.
     */
    public static final class WordLoadTask extends AsyncTask<String, String, String> {

        public final StartBootActivity activity;

        public WordLoadTask(StartBootActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPostExecute(String result) {
            // The flag is set before duplicates are removed, so a reader that checks it can still
            // see the list being rebuilt.
            AppSettings.wordsLoaded = true;
            // remove duplicate words
            HashSet hashSet = new HashSet();

            try {
                hashSet.addAll(AppSettings.words);
            } catch (ConcurrentModificationException e) {
                Log.e("TAGerror", "onPostExecute: " + e);
            }
            // The list is refilled in HashSet order, so the file order is lost: "cat, dog, cat"
            // becomes two entries in no fixed order.
            AppSettings.words.clear();
            AppSettings.words.addAll(hashSet);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String[] strArr) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(this.activity.getAssets().open("english.txt")));
                // Every line, empty ones included, is added as read until readLine returns null at
                // end of file.
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    AppSettings.words.add(readLine);
                }
                bufferedReader.close();
                return "load";
            } catch (IOException iOException) {
                // Both paths return "load", so onPostExecute runs even after a read error, and any
                // words read before it stay in the list.
                return "load";
            }
        }

        @Override
        public void onProgressUpdate(String[] strArr) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The flag is cleared before init so that readers treat the words as unavailable until
        // WordLoadTask completes.
        AppSettings.wordsLoaded = false;
        AppSettings.init(getApplicationContext());

        try {
            // The runnable holds this activity and keeps running on its own thread after finish()
            // below.
            new Thread(new StartupRunnable(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0, 0 turns off the transition animations, so this short-lived screen appears and
        // disappears without any animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }
}
