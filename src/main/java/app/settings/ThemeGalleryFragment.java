package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ikeyboard.keyboard.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressLint("ResourceType")
public class ThemeGalleryFragment extends b.m.b.m {

	public static final String TAG = ThemeGalleryFragment.class.getSimpleName();
	public Bitmap backgroundImage = null;
	public String customImagePath = null;

	public SharedPreferences.Editor prefsEditor;
	public GridView gridView;
	public FancyTextFragment themeAdapter = new FancyTextFragment();
	public ArrayList<String> backgroundUrls = new ArrayList<>();
	public c.f.a.b.c_2 displayOptions;
	public String[] themesData;
	public ArrayList<String> backgroundUrls2 = new ArrayList<>();

	public String[] mThumbIds;

	@Override
	public View S(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View inflate = layoutInflater.inflate(R.layout.fragment_theme, null);
		gridView = (GridView) inflate.findViewById(R.id.lvThemeForActivityTheme);
		// The editor is kept for later writes. Nothing it changes is stored until commit or apply
		// is called on it.
		this.prefsEditor = PreferenceManager.getDefaultSharedPreferences(l()).edit();
		Context context = l();
		// Configure the shared image loader and its display options.
		c.f.a.b.d_2 imageLoader = c.f.a.b.d_2.c();
		c.f.a.b.e_2.b_2 configBuilder = new c.f.a.b.e_2.b_2(context);
		configBuilder.d(3);
		configBuilder.g = true;
		configBuilder.b(new c.f.a.a.a.c.c_2());
		configBuilder.c(c.f.a.b.m.g_2.LIFO);
		imageLoader.d(configBuilder.a());
		c.f.a.b.c_2.b_2 optionsBuilder = new c.f.a.b.c_2.b_2();
		optionsBuilder.a = 0;
		optionsBuilder.b = -16711936;
		optionsBuilder.c_4 = -16777216;
		optionsBuilder.h = true;
		optionsBuilder.i = true;
		Config config = Config.RGB_565;
		if (config == null) {
			throw new IllegalArgumentException("bitmapConfig can't be null");
		} else {
			// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, which halves memory
			// for grid thumbnails. The custom background below is decoded separately at ARGB_8888.
			optionsBuilder.k.inPreferredConfig = config;
			this.displayOptions = optionsBuilder.a();
			try {
				this.mThumbIds = listAssets("themes");
			} catch (IOException e) {
				e.printStackTrace();
			}
			for (int i2 = 0; i2 < this.mThumbIds.length; i2++) {
				this.backgroundUrls.add("assets://themes/" + this.mThumbIds[i2]);
			}
			try {
				this.themesData = listAssets("background");
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			// This is built the same way from the "background" folder. Index i of backgroundUrls2
			// matches themesData[i].
			for (String append : this.themesData) {
				this.backgroundUrls2.add("assets://background/" + append);
			}
			this.gridView.setAdapter(this.themeAdapter);
			this.gridView.setOnItemClickListener(new ThemeItemClickListener(this));
			// The custom image has a fixed name in the app's files directory. If that file is
			// absent, customImagePath and backgroundImage keep their null defaults.
			if (new File(i().getFilesDir().getAbsolutePath() + "/keyboard_image.png").exists()) {
				this.customImagePath = i().getFilesDir().getAbsolutePath() + "/keyboard_image.png";
				Options options = new Options();
				options.inPreferredConfig = Config.ARGB_8888;
				backgroundImage = BitmapFactory.decodeFile(this.customImagePath, options);
			}
			return inflate;
		}
	}

	// Lists the file names under the given assets folder.
	public final String[] listAssets(String str) throws IOException {
		common.util.text.outline.StringBuilders.builderOf("Asset : ").append(i().getAssets().list(str).length);
		// This returns bare names relative to the folder, not full paths. Callers add the folder
		// prefix themselves.
		return i().getAssets().list(str);
	}

	public boolean pendingThemeRefresh = false;
	public boolean pendingBackgroundRefresh = false;
	public boolean pendingGridReload = false;
	public boolean pendingImageReload = false;
	public boolean pendingSelectionSave = false;
	public boolean pendingPreviewUpdate = false;
	public boolean pendingCacheClear = false;
	public boolean pendingAssetScan = false;
	public boolean pendingFileCheck = false;
	public boolean pendingDecode = false;
	public boolean pendingApply = false;
	public boolean pendingScroll = false;
	public boolean pendingTint = false;
	public boolean pendingLayout = false;
	public boolean pendingRecycle = false;
	public boolean pendingAdapterBind = false;
	public boolean pendingClickHandle = false;
	public boolean pendingPrefsWrite = false;
	public boolean pendingFileWrite = false;
	public boolean pendingListRefresh = false;
	public boolean pendingImageApply = false;

}
