/*
 * Shows twelve bundled wallpaper drawables in a grid, with a banner ad and a native ad above it. A
 * click sends the chosen drawable's resource ID, not its grid index, to WallpaperSetActivity as
 * the "POSITION" extra. Depending on a click gap stored in ADS_PREFS and a click counter on the
 * AdManager singleton, an interstitial may be shown first. Going back, by the button or the system
 * key, starts HomeActivity instead of finishing this screen.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.ads.AdCallback;
import app.ads.AdManager;

import com.ikeyboard.keyboard.R;
import com.squareup.picasso.Picasso;


public class WallpaperActivity extends Activity {
    public static final int defaultIndex = 0;
    public GridView gridView;
    /**
     * The order of this array is the order of the grid cells, and each entry is the drawable ID
     * passed on when its cell is clicked.
     */
    public int[] wallpaperIds = {R.drawable.wallpaper_01, R.drawable.wallpaper_02, R.drawable.wallpaper_03, R.drawable.wallpaper_04, R.drawable.wallpaper_05, R.drawable.wallpaper_06, R.drawable.wallpaper_07, R.drawable.wallpaper_08, R.drawable.wallpaper_09, R.drawable.wallpaper_10, R.drawable.wallpaper_11, R.drawable.wallpaper_12};

    @Override
    public void onBackPressed() {
        // This screen is not finished, so it stays on the back stack under the new HomeActivity.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wallpaper_activity);
        AdManager.getInstance().loadBanner(this, findViewById(R.id.bannerad));
        AdManager.getInstance().populateNativeAd(this, findViewById(R.id.nativeAdView), findViewById(R.id.txtLoading), false);
        this.gridView = findViewById(R.id.grid);
        this.gridView.setAdapter(new WallpaperGridAdapter(this, this.wallpaperIds));
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                SharedPreferences mPreference = WallpaperActivity.this.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
                // The default gap of 1 offers an interstitial on every click, since any count mod
                // 1 is 0. With a gap of 3, clicks made at wallpaperClickCount 0, 3 and 6 show one. A stored
                // gap of 0 shows none.
                long interstitialClickGap = mPreference.getLong("interstitial_wallpaper_list_click_gap", 1);
                if (interstitialClickGap > 0 && AdManager.getInstance().wallpaperClickCount % interstitialClickGap == 0) {
                    // The closed and failed callbacks do the same thing, so the chosen wallpaper
                    // opens whether or not an ad is shown.
                    AdManager.getInstance().showOrLoadInterstitial(WallpaperActivity.this, new AdCallback() {

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(WallpaperActivity.this, WallpaperSetActivity.class);
                            // The final position parameter is captured so that a callback arriving
                            // later still opens the wallpaper that was clicked.
                            intent.putExtra("POSITION", WallpaperActivity.this.wallpaperIds[position]);
                            WallpaperActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onAdFailed() {
                            Intent intent = new Intent(WallpaperActivity.this, WallpaperSetActivity.class);
                            intent.putExtra("POSITION", WallpaperActivity.this.wallpaperIds[position]);
                            WallpaperActivity.this.startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(WallpaperActivity.this, WallpaperSetActivity.class);
                    intent.putExtra("POSITION", WallpaperActivity.this.wallpaperIds[position]);
                    WallpaperActivity.this.startActivity(intent);
                }
                // The count goes up right after the decision, not when the ad closes, so the first
                // click tests count 0. The counter is kept on the singleton, so it carries over
                // between instances of this screen.
                AdManager.getInstance().wallpaperClickCount += 1;
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WallpaperActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Turns each entry of the ID array into a grid cell whose image Picasso loads from that
     * drawable.
     */
    public class WallpaperGridAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public int[] wallpaperIds;

        @Override
        public long getItemId(int i) {
            // Grid clicks go by position only, so the constant item ID and the null item are never
            // read in this file.
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public int getCount() {
            return this.wallpaperIds.length;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new cell is inflated on every call, and the recycled view passed in is ignored.
            View cell = this.inflater.inflate(R.layout.wallpaper_apply_view, null);
            // Create the shared Picasso instance on first use
            Picasso picasso = Picasso.get();
            int resourceId = this.wallpaperIds[i];
            // A zero entry is rejected here, before it is handed to Picasso.
            if (resourceId == 0) {
                throw new IllegalArgumentException("Resource ID must not be zero.");
            }
            // fit() waits until the image view has a size and then scales to it, and the
            // placeholder is shown both while loading and on error.
            picasso.load(resourceId).fit().centerCrop().placeholder(R.drawable.customplaceholder).error(R.drawable.customplaceholder).into(cell.findViewById(R.id.album_image), null);
            return cell;
        }

        public WallpaperGridAdapter(Context context, int[] ids) {
            this.wallpaperIds = ids;
            this.inflater = LayoutInflater.from(context);
        }
    }
}
