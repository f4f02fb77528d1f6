/*
 * Shows one wallpaper, whose drawable resource ID arrives as the "POSITION" extra, and offers to
 * share it, save it or set it as the device wallpaper. Each action works on the bitmap currently
 * in the image view. Saving and setting first go through an interstitial, and both the closed and
 * failed callbacks run the same action, so it happens whether or not an ad appears. Setting runs
 * in SetWallpaperTask off the UI thread behind a dialog that cannot be cancelled. Saving and
 * setting report their result in the same custom toast, 150 px above the bottom. Back just
 * finishes.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.AdCallback;
import app.ads.AdManager;

import com.ralbeVio.iphonekeyboard.common.CustomTextView;
import com.ikeyboard.keyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WallpaperSetActivity extends Activity {
    public ImageView downloadButton;
    public ImageView imageView;
    /**
     * Despite its name, this holds a drawable resource ID from WallpaperActivity, not an index.
     */
    public int position;
    public ImageView setWallpaperButton;
    public ImageView shareButton;

    public class SetWallpaperTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progressDialog;
        /**
         * Stays false unless setBitmap returns normally, and it picks the toast text in
         * onPostExecute.
         */
        public boolean success;

        @Override
        public void onPreExecute() {
            this.progressDialog = new ProgressDialog(WallpaperSetActivity.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            this.progressDialog.setMessage("Please wait...");
            // Making the dialog non-cancelable keeps the user on this screen until onPostExecute
            // dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                // If the drawable is not a BitmapDrawable, the cast throws into the outer catch
                // and success stays false.
                Bitmap bitmap = ((BitmapDrawable) WallpaperSetActivity.this.imageView.getDrawable()).getBitmap();
                try {
                    WallpaperManager.getInstance(WallpaperSetActivity.this).setBitmap(bitmap);
                    this.success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            // This runs whether or not setBitmap succeeded, and the toast tells which.
            this.progressDialog.dismiss();
            View toastView = WallpaperSetActivity.this.getLayoutInflater().inflate(R.layout.custom_toast, WallpaperSetActivity.this.findViewById(R.id.custom_toast_layout));
            ((CustomTextView) toastView.findViewById(R.id.txt_toast)).setText(this.success ? "Set Wallpaper Successfully" : "Set Wallpaper Failed");
            Toast toast = new Toast(WallpaperSetActivity.this.getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            // The toast sits 150 px above the bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setView(toastView);
            toast.show();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under Downloads/iPhone Keyboard Wallpaper.
     * Failures are printed and return false.
     */
    public static boolean saveBitmap(WallpaperSetActivity activity, Bitmap bitmap) {
        // The file goes to the public Downloads directory, not to app-private storage.
        String downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File folder = new File(downloadsPath + "/iPhone Keyboard Wallpaper");
        // The mkdirs result is not checked, and if the folder is missing, the FileOutputStream
        // below throws and the method returns false.
        folder.mkdirs();

        // The timestamp has second resolution, so two saves in the same second get the same name
        // and the older file is deleted first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File imageFile = new File(folder, "iPhoneWallpaper" + timeStamp + ".jpg");
        if (imageFile.exists()) {
            imageFile.delete();
        }
        // try-with-resources closes the stream on both the success path and the exception path.
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            // The compress result is not read, so true is returned whenever no exception is
            // thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wallpaper_set_activity);
        AdManager.getInstance().loadBanner(this, findViewById(R.id.admobBanner));
        // Requires an intent with extras, or getExtras() returns null; a missing key reads as 0.
        this.position = getIntent().getExtras().getInt("POSITION");
        this.imageView = findViewById(R.id.imgview);
        this.shareButton = findViewById(R.id.btn_share);
        this.downloadButton = findViewById(R.id.btn_download);
        this.setWallpaperButton = findViewById(R.id.btn_setwallpaper);
        // The ID is shown directly as the image resource, and all later actions read the bitmap
        // back from this view.
        this.imageView.setImageResource(this.position);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share adds a new entry to the shared image store and sends its content URI.
                // The insert answers null when the store refuses the image, and then nothing is shared.
                String path = MediaStore.Images.Media.insertImage(WallpaperSetActivity.this.getContentResolver(), ((BitmapDrawable) WallpaperSetActivity.this.imageView.getDrawable()).getBitmap(), "title", null);
                // No chooser opens when the insert fails.
                if (path == null) return;
                Uri pathURL = Uri.parse(path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, pathURL);
                WallpaperSetActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Wallpaper"));
            }
        });
        this.downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                AdManager.getInstance().showOrLoadInterstitial(WallpaperSetActivity.this, new AdCallback() {

                    @Override
                    public void onAdClosed() {
                        // The bitmap comes from the view at the time the ad callback runs, not at
                        // the time of the click.
                        boolean saved = WallpaperSetActivity.saveBitmap(WallpaperSetActivity.this, ((BitmapDrawable) WallpaperSetActivity.this.imageView.getDrawable()).getBitmap());
                        View customView = WallpaperSetActivity.this.getLayoutInflater().inflate(R.layout.custom_toast, WallpaperSetActivity.this.findViewById(R.id.custom_toast_layout));
                        ((CustomTextView) customView.findViewById(R.id.txt_toast)).setText(saved ? "Download Wallpaper Successfully" : "Download Wallpaper Failed");
                        Toast toast = new Toast(WallpaperSetActivity.this.getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setView(customView);
                        toast.show();
                    }

                    @Override
                    public void onAdFailed() {
                        // Same as onAdClosed: the save and the toast still happen when no ad could
                        // be shown.
                        boolean saved = WallpaperSetActivity.saveBitmap(WallpaperSetActivity.this, ((BitmapDrawable) WallpaperSetActivity.this.imageView.getDrawable()).getBitmap());
                        View customView = WallpaperSetActivity.this.getLayoutInflater().inflate(R.layout.custom_toast, WallpaperSetActivity.this.findViewById(R.id.custom_toast_layout));
                        ((CustomTextView) customView.findViewById(R.id.txt_toast)).setText(saved ? "Download Wallpaper Successfully" : "Download Wallpaper Failed");
                        Toast toast = new Toast(WallpaperSetActivity.this.getApplicationContext());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.BOTTOM, 0, 150);
                        toast.setView(customView);
                        toast.show();
                    }
                });
            }
        });
        this.setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.getInstance().showOrLoadInterstitial(WallpaperSetActivity.this, new AdCallback() {

                    @Override
                    public void onAdClosed() {
                        // An AsyncTask instance can run only once, so each click creates a new
                        // one.
                        new SetWallpaperTask().execute(new Void[0]);
                    }

                    @Override
                    public void onAdFailed() {
                        new SetWallpaperTask().execute(new Void[0]);
                    }
                });

            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WallpaperSetActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only this screen is closed, so the user returns to whatever started it.
        finish();
    }
}
