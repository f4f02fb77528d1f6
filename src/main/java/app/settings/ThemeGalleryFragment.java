/*
 * Shows a grid of theme thumbnails taken from the app's assets, and a full-screen dialog that
 * paints a keyboard preview in one of 21 preset looks. onCreateView lists the themes and
 * background asset folders into two parallel lists of URIs. It then configures the shared
 * Universal Image Loader and attaches ThemeAdapter to the grid. When keyboard_image.png exists in
 * the files directory, it also decodes that file into backgroundImage. ThemeAdapter draws each
 * cell from both lists at the same position. showThemeDialog picks its preset from the first true
 * themeNNSelected flag in a fixed chain, then hands the dialog to the back and apply listeners.
 */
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

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.ads.AdManager;
import app.config.AppSettings;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ralbeVio.iphonekeyboard.common.KeyboardPreviewTextView;
import util.ThemeColorHelper;

/*
 * Theme gallery fragment: the full-screen theme preview dialog and the grid adapter
 * that lists the theme backgrounds.
 */
@SuppressLint("ResourceType")
public class ThemeGalleryFragment extends Fragment {

	/**
	 * getSimpleName() returns the bare class name without the package, so the value is
	 * "ThemeGalleryFragment" and changes if the class is renamed. It is public and static, so it
	 * can be read without an instance, and it is computed once when the class is initialised.
	 */
	public static final String TAG = ThemeGalleryFragment.class.getSimpleName();
	/**
	 * Absolute path of keyboard_image.png in the activity's files directory. Only onCreateView
	 * sets it, and only when that file exists; otherwise it stays null. The bitmap decoded from
	 * this path is kept in backgroundImage.
	 */
	public String customImagePath = null;

	/**
	 * Editor over the default shared preferences, created fresh on every onCreateView call. Values
	 * put through an editor reach the stored preferences only when apply() or commit() is called
	 * on that same editor object. Puts made through this field are therefore lost if a caller
	 * later calls edit() again and commits that editor instead.
	 */
	public SharedPreferences.Editor prefsEditor;
	/**
	 * Grid found in fragment_theme by the id lvThemeForActivityTheme. onCreateView reassigns it
	 * each time the view is inflated, so it refers to the grid of the newest view.
	 */
	public GridView gridView;
	/**
	 * Created together with the fragment instance, before any URI has been listed. That order does
	 * no harm because the adapter keeps no copy of the data. getCount and getItem read
	 * backgroundUrls each time the grid asks, so the grid shows whatever the list holds at that
	 * moment.
	 */
	public ThemeAdapter themeAdapter = new ThemeAdapter();
	/**
	 * Names of the entries directly under the background assets folder, as AssetManager.list
	 * returns them: bare names with no folder prefix. onCreateView turns each name into an assets
	 * URI in backgroundUrls2, one for one and in the same order.
	 */
	public String[] backgroundFiles;

	/**
	 * Names of the entries under the themes assets folder. Their order fixes the grid order: entry
	 * i becomes element i of backgroundUrls. That is cell position i in ThemeAdapter and the index
	 * compared with AppSettings.selectedThemeIndex.
	 */
	public String[] themeFiles;

    public GridView themeGridView;
    /**
     * Display options built once per onCreateView and passed to every displayImage call in
     * ThemeAdapter. Both the thumbnail and the overlay of a cell use them, so both layers load
     * with the same caching rules and the same bitmap format.
     */
    public DisplayImageOptions displayOptions;
    /**
     * These 21 themeNNSelected flags choose the preset that showThemeDialog paints. The dialog
     * tests them in numeric order, 01 through 21, which differs from the declaration order here,
     * and uses only the first true flag. Example: with both theme03Selected and theme02Selected
     * true, the 02 preset is painted because its test comes earlier. With every flag false, no
     * preset is applied and the preview keeps the look defined in settheme_dialog.
     */
    public boolean theme01Selected = false;
    public boolean theme02Selected = false;
    public boolean theme11Selected = false;
    public boolean theme12Selected = false;
    public boolean theme13Selected = false;
    public boolean theme14Selected = false;
    public boolean theme15Selected = false;
    public boolean theme16Selected = false;
    public boolean theme17Selected = false;
    public boolean theme18Selected = false;
    public boolean theme19Selected = false;
    public boolean theme20Selected = false;
    public boolean theme03Selected = false;
    public boolean theme21Selected = false;
    public boolean theme04Selected = false;
    public boolean theme05Selected = false;
    public boolean theme06Selected = false;
    public boolean theme07Selected = false;
    public boolean theme08Selected = false;
    public boolean theme09Selected = false;
    public boolean theme10Selected = false;
    /**
     * Bitmap decoded from keyboard_image.png in onCreateView. It stays null when the file is
     * absent or cannot be decoded. While AppSettings.useCustomBitmap is true, ThemeAdapter puts
     * this one bitmap into the overlay of every cell, so a null value leaves every overlay without
     * an image.
     */
    public Bitmap backgroundImage = null;
    public ArrayList<String> backgroundUrls = new ArrayList<>();
    public ArrayList<String> backgroundUrls2 = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// Inflated with a null root, so the layout's root view gets no LayoutParams from a parent
		// here; the fragment framework attaches the returned view itself. A new view is built on
		// every call, and every field set below refers to this newest view.
		View view = layoutInflater.inflate(R.layout.fragment_theme, null);
		gridView = view.findViewById(R.id.lvThemeForActivityTheme);
		// getDefaultSharedPreferences needs a Context, and getContext() returns one only while the
		// fragment is attached. onCreateView runs while the fragment is attached, so a context
		// exists at this point.
		this.prefsEditor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
		Context context = getContext();
		// Configure the shared image loader and its display options.
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Builder for the loader's global configuration, given the fragment's context. Once init
		// accepts them, the settings below apply to every image the singleton loader fetches, not
		// only to the images in this grid.
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
		// Priority 3 is two steps below Thread.NORM_PRIORITY (5), so the loader's worker threads
		// run at a lower priority than normal threads such as the main thread. Valid values run
		// from Thread.MIN_PRIORITY (1) to Thread.MAX_PRIORITY (10); a value outside that range is
		// not a valid thread priority.
		configBuilder.threadPriority(3);
		// Keeps at most one decoded size of each image URI in the memory cache. Loading the same
		// URI at another size replaces the older entry rather than adding a second bitmap beside
		// it.
		configBuilder.denyCacheImageMultipleSizesInMemory();
		configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// LIFO runs the most recently requested load first. During fast scrolling, the cells bound
		// last, which are the ones now on screen, load before requests queued for cells that have
		// already scrolled past.
		configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
		// ImageLoader.getInstance() is a process-wide singleton, and init takes effect only on the
		// first call. Later calls, including one from a second onCreateView, leave the existing
		// configuration in place and log a warning. So if another screen initialised the loader
		// first, changes to the builder above have no effect.
		imageLoader.init(configBuilder.build());
		// Per-request display options. Unlike the global configuration, they travel with each
		// displayImage call, so they apply only to requests that pass displayOptions, which here
		// means the grid cells.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		// A resource id of 0 means no placeholder image. While its load is in progress, a view
		// therefore keeps whatever the freshly inflated cell layout gave it.
		optionsBuilder.showImageOnLoading(0);
		optionsBuilder.showImageForEmptyUri(Color.GREEN);
		optionsBuilder.showImageOnFail(Color.BLACK);
		// Decoded bitmaps stay in the memory cache, so a cell scrolled back into view is drawn
		// from memory instead of decoding the asset again.
		optionsBuilder.cacheInMemory(true);
		// Images are also written to the disk cache under the MD5 names set above. That copy
		// serves later loads after the memory cache has evicted a bitmap.
		optionsBuilder.cacheOnDisk(true);
		// Requests RGB_565, which stores a pixel in 2 bytes without an alpha channel, against 4
		// bytes for ARGB_8888. Example: a 300x300 thumbnail takes 300*300*2 = 180,000 bytes
		// instead of 360,000, which halves the memory the grid's cached bitmaps use.
		optionsBuilder.bitmapConfig(Config.RGB_565);
		// The built options object is kept in a field because ThemeAdapter passes it with every
		// image request it makes.
		this.displayOptions = optionsBuilder.build();
		try {
			// Lists the themes asset folder; the names, in the order returned, define the grid. An
			// IOException is only printed, so execution continues into the loop below with
			// whatever themeFiles held before this call.
			this.themeFiles = listAssets("themes");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < this.themeFiles.length; i++) {
			this.backgroundUrls.add("assets://themes/" + this.themeFiles[i]);
		}
		try {
			// Lists the background folder with the same handling: an IOException is printed, and
			// backgroundFiles keeps its earlier value.
			this.backgroundFiles = listAssets("background");
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// This is built the same way from the "background" folder. Index i of backgroundUrls2
		// matches backgroundFiles[i].
		for (String name : this.backgroundFiles) {
			this.backgroundUrls2.add("assets://background/" + name);
		}
		// The adapter is attached after both lists are filled, so the grid's first call to
		// getCount already counts every theme URI.
		this.gridView.setAdapter(this.themeAdapter);
		// The listener is built with a reference to this fragment, so taps on the grid reach the
		// same instance whose lists, flags and options are set in this method.
		this.gridView.setOnItemClickListener(new ThemeItemClickListener(this));
		// getFilesDir() is the app's private internal storage directory. The custom image is
		// looked up there under the fixed name keyboard_image.png. When the file is absent,
		// customImagePath and backgroundImage keep their earlier values, which on a new fragment
		// are null.
		if (new File(getActivity().getFilesDir().getAbsolutePath() + "/keyboard_image.png").exists()) {
			this.customImagePath = getActivity().getFilesDir().getAbsolutePath() + "/keyboard_image.png";
			Options options = new Options();
			// ARGB_8888 uses 4 bytes per pixel and keeps alpha, so the user's image is decoded at
			// full colour depth, unlike the RGB_565 used for grid assets. Example: a 1080x600
			// image needs 1080*600*4 = 2,592,000 bytes.
			options.inPreferredConfig = Config.ARGB_8888;
			// decodeFile returns null when the file cannot be decoded, and backgroundImage is then
			// null. The image is decoded at its stored size, because no sampling option is set on
			// these Options.
			backgroundImage = BitmapFactory.decodeFile(this.customImagePath, options);
		}
		// Grid cells are not built yet. The adapter creates them when the grid lays out after this
		// view is attached, and the image loads start from there.
		return view;
	}

	// Lists the file names under the given assets folder.
	public final String[] listAssets(String folder) throws IOException {
		// AssetManager.list returns the names of entries directly below the folder: not full
		// paths, and not the contents of subfolders. getActivity() must be non-null, which holds
		// while the fragment is attached; a call made while detached throws NullPointerException.
		return getActivity().getAssets().list(folder);
	}

	public boolean pendingCacheClear = false;
	public boolean pendingLayout = false;

    /**
     * Builds and shows a new full-screen preview dialog each time it is called. Which preset is
     * painted depends only on the theme flags. selectedIndex does not affect the preview; it is
     * only handed to the apply listener. Every view below is looked up by id in settheme_dialog. A
     * missing id returns null, and the first setter call on that view throws NullPointerException.
     */
    public void showThemeDialog(final int selectedIndex) {
        // Each call creates a new Dialog with the platform's full-screen, no-title theme. Every
        // call therefore builds a separate window with its own views and listeners, and nothing is
        // reused from an earlier dialog.
        final Dialog themeDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // A transparent ColorDrawable: whatever the layout does not cover
        // shows through instead of the platform theme's window background.
        themeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must run before setContentView; the platform throws
        // AndroidRuntimeException if a feature is requested after content has been added. Moving
        // this line below setContentView would crash the dialog before it is shown.
        themeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflates settheme_dialog into the dialog window. Every findViewById below searches this
        // content, so all those lookups must come after this line.
        themeDialog.setContentView(R.layout.settheme_dialog);

        // Native Ads
        AdManager.getInstance().populateNativeAd(getActivity(), themeDialog.findViewById(R.id.nativeAdView), themeDialog.findViewById(R.id.txtLoading), true);

        // Root of the keyboard preview. Each preset sets its backdrop drawable as this layout's
        // background, beneath every key view.
        RelativeLayout keyboardPreviewBg      = themeDialog.findViewById(R.id.keyboard_preview_bg);

        // The shift, delete, number, enter and space keys are RelativeLayouts, and presets set
        // their drawables with setBackgroundResource. The letter keys below are ImageViews set
        // with setImageResource, which fills the image content rather than the background, so the
        // two groups cannot swap calls without changing how the drawable is layered.
        RelativeLayout rel_preview_shift  = themeDialog.findViewById(R.id.rel_preview_shift);
        RelativeLayout rel_preview_delete = themeDialog.findViewById(R.id.rel_preview_delete);
        RelativeLayout rel_preview_number = themeDialog.findViewById(R.id.rel_preview_number);
        RelativeLayout rel_preview_enter  = themeDialog.findViewById(R.id.rel_preview_enter);
        RelativeLayout rel_preview_space  = themeDialog.findViewById(R.id.rel_preview_space);

        // Six toolbar icons above the keys. Each preset sets all six from a single numbered icon
        // set, so within one preset the six icons always come from the same set.
        ImageView pre_menu = themeDialog.findViewById(R.id.preview_menu);
        ImageView pre_theme = themeDialog.findViewById(R.id.preview_theme);
        ImageView pre_emoji = themeDialog.findViewById(R.id.preview_emoji);
        ImageView pre_language = themeDialog.findViewById(R.id.preview_language);
        ImageView pre_voice = themeDialog.findViewById(R.id.preview_voice);
        ImageView pre_keyboard = themeDialog.findViewById(R.id.preview_keyboard);

        // Background images of the 26 letter keys across three keyboard rows: 10 in this group, 9
        // in the next, and 7 in the last, which also holds the comma and dot keys.
        ImageView img_keybg_q = themeDialog.findViewById(R.id.img_keybg_q);
        ImageView img_keybg_w = themeDialog.findViewById(R.id.img_keybg_w);
        ImageView img_keybg_e = themeDialog.findViewById(R.id.img_keybg_e);
        ImageView img_keybg_r = themeDialog.findViewById(R.id.img_keybg_r);
        ImageView img_keybg_t = themeDialog.findViewById(R.id.img_keybg_t);
        ImageView img_keybg_y = themeDialog.findViewById(R.id.img_keybg_y);
        ImageView img_keybg_u = themeDialog.findViewById(R.id.img_keybg_u);
        ImageView img_keybg_i = themeDialog.findViewById(R.id.img_keybg_i);
        ImageView img_keybg_o = themeDialog.findViewById(R.id.img_keybg_o);
        ImageView img_keybg_p = themeDialog.findViewById(R.id.img_keybg_p);

        ImageView img_keybg_a = themeDialog.findViewById(R.id.img_keybg_a);
        ImageView img_keybg_s = themeDialog.findViewById(R.id.img_keybg_s);
        ImageView img_keybg_d = themeDialog.findViewById(R.id.img_keybg_d);
        ImageView img_keybg_f = themeDialog.findViewById(R.id.img_keybg_f);
        ImageView img_keybg_g = themeDialog.findViewById(R.id.img_keybg_g);
        ImageView img_keybg_h = themeDialog.findViewById(R.id.img_keybg_h);
        ImageView img_keybg_j = themeDialog.findViewById(R.id.img_keybg_j);
        ImageView img_keybg_k = themeDialog.findViewById(R.id.img_keybg_k);
        ImageView img_keybg_l = themeDialog.findViewById(R.id.img_keybg_l);

        ImageView img_keybg_z = themeDialog.findViewById(R.id.img_keybg_z);
        ImageView img_keybg_x = themeDialog.findViewById(R.id.img_keybg_x);
        ImageView img_keybg_c = themeDialog.findViewById(R.id.img_keybg_c);
        ImageView img_keybg_v = themeDialog.findViewById(R.id.img_keybg_v);
        ImageView img_keybg_b = themeDialog.findViewById(R.id.img_keybg_b);
        ImageView img_keybg_n = themeDialog.findViewById(R.id.img_keybg_n);
        ImageView img_keybg_m = themeDialog.findViewById(R.id.img_keybg_m);
        ImageView img_keybg_comma = themeDialog.findViewById(R.id.img_keybg_comma);
        ImageView img_keybg_dot = themeDialog.findViewById(R.id.img_keybg_dot);

        // Containers for the remaining keys, looked up ahead of time. The five keys q to t are
        // instead looked up next to their listener calls further down. Lookup order does not
        // matter, because every view already exists in the dialog content.
        RelativeLayout rel_preview_y= themeDialog.findViewById(R.id.rel_preview_y);
        RelativeLayout rel_preview_u = themeDialog.findViewById(R.id.rel_preview_u);
        RelativeLayout rel_preview_i = themeDialog.findViewById(R.id.rel_preview_i);
        RelativeLayout rel_preview_o= themeDialog.findViewById(R.id.rel_preview_o);
        RelativeLayout rel_preview_p = themeDialog.findViewById(R.id.rel_preview_p);
        RelativeLayout rel_preview_a= themeDialog.findViewById(R.id.rel_preview_a);
        RelativeLayout rel_preview_s = themeDialog.findViewById(R.id.rel_preview_s);
        RelativeLayout rel_preview_d= themeDialog.findViewById(R.id.rel_preview_d);
        RelativeLayout rel_preview_f = themeDialog.findViewById(R.id.rel_preview_f);
        RelativeLayout rel_preview_g= themeDialog.findViewById(R.id.rel_preview_g);
        RelativeLayout rel_preview_h = themeDialog.findViewById(R.id.rel_preview_h);
        RelativeLayout rel_preview_j= themeDialog.findViewById(R.id.rel_preview_j);
        RelativeLayout rel_preview_k = themeDialog.findViewById(R.id.rel_preview_k);
        RelativeLayout rel_preview_l= themeDialog.findViewById(R.id.rel_preview_l);
        RelativeLayout rel_preview_z = themeDialog.findViewById(R.id.rel_preview_z);
        RelativeLayout rel_preview_x= themeDialog.findViewById(R.id.rel_preview_x);
        RelativeLayout rel_preview_c = themeDialog.findViewById(R.id.rel_preview_c);
        RelativeLayout rel_preview_v= themeDialog.findViewById(R.id.rel_preview_v);
        RelativeLayout rel_preview_b = themeDialog.findViewById(R.id.rel_preview_b);

        RelativeLayout rel_preview_n= themeDialog.findViewById(R.id.rel_preview_n);
        RelativeLayout rel_preview_m = themeDialog.findViewById(R.id.rel_preview_m);
        RelativeLayout rel_preview_comma= themeDialog.findViewById(R.id.rel_preview_comma);
        RelativeLayout rel_preview_dot= themeDialog.findViewById(R.id.rel_preview_dot);

        // One popup image per key. No preset draws into these views; each is only handed to its
        // key's click listener along with the matching popup text view.
        ImageView img_popup_q = themeDialog.findViewById(R.id.img_popup_q);
        ImageView img_popup_w = themeDialog.findViewById(R.id.img_popup_w);
        ImageView img_popup_e = themeDialog.findViewById(R.id.img_popup_e);
        ImageView img_popup_r = themeDialog.findViewById(R.id.img_popup_r);
        ImageView img_popup_t = themeDialog.findViewById(R.id.img_popup_t);
        ImageView img_popup_y = themeDialog.findViewById(R.id.img_popup_y);
        ImageView img_popup_u = themeDialog.findViewById(R.id.img_popup_u);
        ImageView img_popup_i = themeDialog.findViewById(R.id.img_popup_i);
        ImageView img_popup_o = themeDialog.findViewById(R.id.img_popup_o);
        ImageView img_popup_p = themeDialog.findViewById(R.id.img_popup_p);

        ImageView img_popup_a = themeDialog.findViewById(R.id.img_popup_a);
        ImageView img_popup_s = themeDialog.findViewById(R.id.img_popup_s);
        ImageView img_popup_d = themeDialog.findViewById(R.id.img_popup_d);
        ImageView img_popup_f = themeDialog.findViewById(R.id.img_popup_f);
        ImageView img_popup_g = themeDialog.findViewById(R.id.img_popup_g);
        ImageView img_popup_h = themeDialog.findViewById(R.id.img_popup_h);
        ImageView img_popup_j = themeDialog.findViewById(R.id.img_popup_j);
        ImageView img_popup_k = themeDialog.findViewById(R.id.img_popup_k);
        ImageView img_popup_l = themeDialog.findViewById(R.id.img_popup_l);

        ImageView img_popup_z = themeDialog.findViewById(R.id.img_popup_z);
        ImageView img_popup_x = themeDialog.findViewById(R.id.img_popup_x);
        ImageView img_popup_c = themeDialog.findViewById(R.id.img_popup_c);
        ImageView img_popup_v = themeDialog.findViewById(R.id.img_popup_v);
        ImageView img_popup_b = themeDialog.findViewById(R.id.img_popup_b);
        ImageView img_popup_n = themeDialog.findViewById(R.id.img_popup_n);
        ImageView img_popup_m = themeDialog.findViewById(R.id.img_popup_m);
        ImageView img_popup_comma = themeDialog.findViewById(R.id.img_popup_comma);
        ImageView img_popup_dot = themeDialog.findViewById(R.id.img_popup_dot);

        // Popup text views for the same 28 keys. When the listeners are built, each is paired with
        // the popup image of the same letter.
        KeyboardPreviewTextView txt_popup_q = themeDialog.findViewById(R.id.txt_popup_q);
        KeyboardPreviewTextView txt_popup_w = themeDialog.findViewById(R.id.txt_popup_w);
        KeyboardPreviewTextView txt_popup_e = themeDialog.findViewById(R.id.txt_popup_e);
        KeyboardPreviewTextView txt_popup_r = themeDialog.findViewById(R.id.txt_popup_r);
        KeyboardPreviewTextView txt_popup_t = themeDialog.findViewById(R.id.txt_popup_t);
        KeyboardPreviewTextView txt_popup_y = themeDialog.findViewById(R.id.txt_popup_y);
        KeyboardPreviewTextView txt_popup_u = themeDialog.findViewById(R.id.txt_popup_u);
        KeyboardPreviewTextView txt_popup_i = themeDialog.findViewById(R.id.txt_popup_i);
        KeyboardPreviewTextView txt_popup_o = themeDialog.findViewById(R.id.txt_popup_o);
        KeyboardPreviewTextView txt_popup_p = themeDialog.findViewById(R.id.txt_popup_p);

        KeyboardPreviewTextView txt_popup_a = themeDialog.findViewById(R.id.txt_popup_a);
        KeyboardPreviewTextView txt_popup_s = themeDialog.findViewById(R.id.txt_popup_s);
        KeyboardPreviewTextView txt_popup_d = themeDialog.findViewById(R.id.txt_popup_d);
        KeyboardPreviewTextView txt_popup_f = themeDialog.findViewById(R.id.txt_popup_f);
        KeyboardPreviewTextView txt_popup_g = themeDialog.findViewById(R.id.txt_popup_g);
        KeyboardPreviewTextView txt_popup_h = themeDialog.findViewById(R.id.txt_popup_h);
        KeyboardPreviewTextView txt_popup_j = themeDialog.findViewById(R.id.txt_popup_j);
        KeyboardPreviewTextView txt_popup_k = themeDialog.findViewById(R.id.txt_popup_k);
        KeyboardPreviewTextView txt_popup_l = themeDialog.findViewById(R.id.txt_popup_l);

        KeyboardPreviewTextView txt_popup_z = themeDialog.findViewById(R.id.txt_popup_z);
        KeyboardPreviewTextView txt_popup_x = themeDialog.findViewById(R.id.txt_popup_x);
        KeyboardPreviewTextView txt_popup_c = themeDialog.findViewById(R.id.txt_popup_c);
        KeyboardPreviewTextView txt_popup_v = themeDialog.findViewById(R.id.txt_popup_v);
        KeyboardPreviewTextView txt_popup_b = themeDialog.findViewById(R.id.txt_popup_b);
        KeyboardPreviewTextView txt_popup_n = themeDialog.findViewById(R.id.txt_popup_n);
        KeyboardPreviewTextView txt_popup_m = themeDialog.findViewById(R.id.txt_popup_m);
        KeyboardPreviewTextView txt_popup_comma = themeDialog.findViewById(R.id.txt_popup_comma);
        KeyboardPreviewTextView txt_popup_dot = themeDialog.findViewById(R.id.txt_popup_dot);


        // Letter labels of the preview keys. Each preset passes all 26 to ThemeColorHelper: q to
        // setDotKeyStyle, and the other 25 in five setKeyStyle calls of five views each.
        KeyboardPreviewTextView txt_preview_q = themeDialog.findViewById(R.id.txt_preview_q);
        KeyboardPreviewTextView txt_preview_w = themeDialog.findViewById(R.id.txt_preview_w);
        KeyboardPreviewTextView txt_preview_e = themeDialog.findViewById(R.id.txt_preview_e);
        KeyboardPreviewTextView txt_preview_r = themeDialog.findViewById(R.id.txt_preview_r);
        KeyboardPreviewTextView txt_preview_t = themeDialog.findViewById(R.id.txt_preview_t);
        KeyboardPreviewTextView txt_preview_y = themeDialog.findViewById(R.id.txt_preview_y);
        KeyboardPreviewTextView txt_preview_u = themeDialog.findViewById(R.id.txt_preview_u);
        KeyboardPreviewTextView txt_preview_i = themeDialog.findViewById(R.id.txt_preview_i);
        KeyboardPreviewTextView txt_preview_o = themeDialog.findViewById(R.id.txt_preview_o);
        KeyboardPreviewTextView txt_preview_p = themeDialog.findViewById(R.id.txt_preview_p);

        KeyboardPreviewTextView txt_preview_a = themeDialog.findViewById(R.id.txt_preview_a);
        KeyboardPreviewTextView txt_preview_s = themeDialog.findViewById(R.id.txt_preview_s);
        KeyboardPreviewTextView txt_preview_d = themeDialog.findViewById(R.id.txt_preview_d);
        KeyboardPreviewTextView txt_preview_f = themeDialog.findViewById(R.id.txt_preview_f);
        KeyboardPreviewTextView txt_preview_g = themeDialog.findViewById(R.id.txt_preview_g);
        KeyboardPreviewTextView txt_preview_h = themeDialog.findViewById(R.id.txt_preview_h);
        KeyboardPreviewTextView txt_preview_j = themeDialog.findViewById(R.id.txt_preview_j);
        KeyboardPreviewTextView txt_preview_k = themeDialog.findViewById(R.id.txt_preview_k);
        KeyboardPreviewTextView txt_preview_l = themeDialog.findViewById(R.id.txt_preview_l);

        KeyboardPreviewTextView txt_preview_z = themeDialog.findViewById(R.id.txt_preview_z);
        KeyboardPreviewTextView txt_preview_x = themeDialog.findViewById(R.id.txt_preview_x);
        KeyboardPreviewTextView txt_preview_c = themeDialog.findViewById(R.id.txt_preview_c);
        KeyboardPreviewTextView txt_preview_v = themeDialog.findViewById(R.id.txt_preview_v);
        KeyboardPreviewTextView txt_preview_b = themeDialog.findViewById(R.id.txt_preview_b);
        KeyboardPreviewTextView txt_preview_n = themeDialog.findViewById(R.id.txt_preview_n);
        KeyboardPreviewTextView txt_preview_m = themeDialog.findViewById(R.id.txt_preview_m);
        // The comma and dot labels are declared as plain TextView. Each preset colours them
        // directly with setTextColor rather than through ThemeColorHelper.
        TextView txt_preview_comma = themeDialog.findViewById(R.id.txt_preview_comma);
        TextView txt_preview_dot = themeDialog.findViewById(R.id.txt_preview_dot);

        // Each key container gets its own listener class, 28 in all for 26 letters plus comma and
        // dot. A listener is built with this fragment and with the popup image and popup text of
        // its own key, so a tap on q is tied to the q popup views only.
        RelativeLayout rel_preview_q = themeDialog.findViewById(R.id.rel_preview_q);
        rel_preview_q.setOnClickListener(new KeyQClickListener(this, img_popup_q, txt_popup_q));
        RelativeLayout rel_preview_w = themeDialog.findViewById(R.id.rel_preview_w);
        rel_preview_w.setOnClickListener(new KeyWClickListener(this, img_popup_w, txt_popup_w));
        RelativeLayout rel_preview_e = themeDialog.findViewById(R.id.rel_preview_e);
        rel_preview_e.setOnClickListener(new KeyEClickListener(this, img_popup_e, txt_popup_e));
        RelativeLayout rel_preview_r = themeDialog.findViewById(R.id.rel_preview_r);
        rel_preview_r.setOnClickListener(new KeyRClickListener(this, img_popup_r, txt_popup_r));
        RelativeLayout rel_preview_t = themeDialog.findViewById(R.id.rel_preview_t);
        rel_preview_t.setOnClickListener(new KeyTClickListener(this, img_popup_t, txt_popup_t));

        // Second half of the top row. Every key uses the same argument pattern: the fragment, then
        // the popup image and popup text of the same letter. Passing another key's views would tie
        // this tap to that other key's popup.
        rel_preview_y.setOnClickListener(new KeyYClickListener(this, img_popup_y, txt_popup_y));
        rel_preview_u.setOnClickListener(new KeyUClickListener(this, img_popup_u, txt_popup_u));
        rel_preview_i.setOnClickListener(new KeyIClickListener(this, img_popup_i, txt_popup_i));
        rel_preview_o.setOnClickListener(new KeyOClickListener(this, img_popup_o, txt_popup_o));
        rel_preview_p.setOnClickListener(new KeyPClickListener(this, img_popup_p, txt_popup_p));

        rel_preview_a.setOnClickListener(new KeyAClickListener(this, img_popup_a, txt_popup_a));
        rel_preview_s.setOnClickListener(new KeySClickListener(this, img_popup_s, txt_popup_s));
        rel_preview_d.setOnClickListener(new KeyDClickListener(this, img_popup_d, txt_popup_d));
        rel_preview_f.setOnClickListener(new KeyFClickListener(this, img_popup_f, txt_popup_f));
        rel_preview_g.setOnClickListener(new KeyGClickListener(this, img_popup_g, txt_popup_g));
        rel_preview_h.setOnClickListener(new KeyHClickListener(this, img_popup_h, txt_popup_h));
        rel_preview_j.setOnClickListener(new KeyJClickListener(this, img_popup_j, txt_popup_j));
        rel_preview_k.setOnClickListener(new KeyKClickListener(this, img_popup_k, txt_popup_k));
        rel_preview_l.setOnClickListener(new KeyLClickListener(this, img_popup_l, txt_popup_l));

        rel_preview_z.setOnClickListener(new KeyZClickListener(this, img_popup_z, txt_popup_z));
        rel_preview_x.setOnClickListener(new KeyXClickListener(this, img_popup_x, txt_popup_x));
        rel_preview_c.setOnClickListener(new KeyCClickListener(this, img_popup_c, txt_popup_c));
        rel_preview_v.setOnClickListener(new KeyVClickListener(this, img_popup_v, txt_popup_v));
        rel_preview_b.setOnClickListener(new KeyBClickListener(this, img_popup_b, txt_popup_b));
        rel_preview_n.setOnClickListener(new KeyNClickListener(this, img_popup_n, txt_popup_n));
        rel_preview_m.setOnClickListener(new KeyMClickListener(this, img_popup_m, txt_popup_m));
        // The comma and dot keys follow the same listener pattern as the letters, each with its
        // own popup image and text.
        rel_preview_comma.setOnClickListener(new KeyCommaClickListener(this, img_popup_comma, txt_popup_comma));
        rel_preview_dot.setOnClickListener(new KeyDotClickListener(this, img_popup_dot, txt_popup_dot));
        // The back and apply buttons are looked up here but get their listeners only after the
        // preset chain, just before show().
        RelativeLayout btnBack = themeDialog.findViewById(R.id.btn_back);
        RelativeLayout btnApplyTheme = themeDialog.findViewById(R.id.btn_applytheme);

        // The chain tests the flags in numeric order and paints at most one preset. Every preset
        // sets the same groups of views in the same order: backdrop, five side keys, six toolbar
        // icons, 26 letter backgrounds, the comma and dot keys, then label colours. Because each
        // dialog is new, any group a preset leaves out keeps the layout's default look.
        if (this.theme01Selected) {
            // Preset for theme01Selected. Backdrop 01, side keys, keys and dot key all at 0,
            // its own kb0 toolbar icons, and text #FFFFFF.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg01);
            // The side keys take drawables with suffix _0 here. In every preset the suffix is one
            // less than the backdrop number: backdrop 01 goes with suffix 0, and backdrop 21 with
            // suffix 20.
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_0);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_0);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_0);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_0);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_0);
            // The kb0 icon set appears in this preset only.
            pre_menu.setImageResource(R.drawable.img_menu_kb0);
            pre_theme.setImageResource(R.drawable.img_theme_kb0);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb0);
            pre_language.setImageResource(R.drawable.img_launguage_kb0);
            pre_voice.setImageResource(R.drawable.img_voice_kb0);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb0);

            // In each preset all 26 letter keys take the same drawable, here key_unpresed0.
            // Changing one preset's key image therefore means editing all 26 lines of its block.
            img_keybg_q.setImageResource(R.drawable.key_unpresed0);
            img_keybg_w.setImageResource(R.drawable.key_unpresed0);
            img_keybg_e.setImageResource(R.drawable.key_unpresed0);
            img_keybg_r.setImageResource(R.drawable.key_unpresed0);
            img_keybg_t.setImageResource(R.drawable.key_unpresed0);
            img_keybg_y.setImageResource(R.drawable.key_unpresed0);
            img_keybg_u.setImageResource(R.drawable.key_unpresed0);
            img_keybg_i.setImageResource(R.drawable.key_unpresed0);
            img_keybg_o.setImageResource(R.drawable.key_unpresed0);
            img_keybg_p.setImageResource(R.drawable.key_unpresed0);

            img_keybg_a.setImageResource(R.drawable.key_unpresed0);
            img_keybg_s.setImageResource(R.drawable.key_unpresed0);
            img_keybg_d.setImageResource(R.drawable.key_unpresed0);
            img_keybg_f.setImageResource(R.drawable.key_unpresed0);
            img_keybg_g.setImageResource(R.drawable.key_unpresed0);
            img_keybg_h.setImageResource(R.drawable.key_unpresed0);
            img_keybg_j.setImageResource(R.drawable.key_unpresed0);
            img_keybg_k.setImageResource(R.drawable.key_unpresed0);
            img_keybg_l.setImageResource(R.drawable.key_unpresed0);

            img_keybg_z.setImageResource(R.drawable.key_unpresed0);
            img_keybg_x.setImageResource(R.drawable.key_unpresed0);
            img_keybg_c.setImageResource(R.drawable.key_unpresed0);
            img_keybg_v.setImageResource(R.drawable.key_unpresed0);
            img_keybg_b.setImageResource(R.drawable.key_unpresed0);
            img_keybg_n.setImageResource(R.drawable.key_unpresed0);
            img_keybg_m.setImageResource(R.drawable.key_unpresed0);

            // The comma and dot key images both take dot_key_0, and the q label view is passed
            // with the same colour string. Ids such as R.drawable.dot_key_0 are generated at build
            // time, so naming a drawable that does not exist fails the build rather than the
            // running dialog.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_0,img_keybg_dot,R.drawable.dot_key_0,"#FFFFFF",txt_preview_q);

            // Each call takes five labels, with a colour string before each view: ten arguments
            // making five colour-view pairs, here w, e, r, t and y. The calls follow keyboard
            // order across row ends, so the next call covers u, i, o, p and then a.
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_w, "#FFFFFF", txt_preview_e, "#FFFFFF",
                    txt_preview_r, "#FFFFFF", txt_preview_t, "#FFFFFF", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_u, "#FFFFFF", txt_preview_i, "#FFFFFF",
                    txt_preview_o, "#FFFFFF", txt_preview_p, "#FFFFFF", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_s, "#FFFFFF", txt_preview_d, "#FFFFFF",
                    txt_preview_f, "#FFFFFF", txt_preview_g, "#FFFFFF", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_j, "#FFFFFF", txt_preview_k, "#FFFFFF",
                    txt_preview_l, "#FFFFFF", txt_preview_z, "#FFFFFF", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_c, "#FFFFFF", txt_preview_v, "#FFFFFF",
                    txt_preview_b, "#FFFFFF", txt_preview_n, "#FFFFFF", txt_preview_m);

            // Color.parseColor turns "#RRGGBB" into an opaque ARGB int, so "#FFFFFF" becomes
            // 0xFFFFFFFF. A string that is not a valid colour throws IllegalArgumentException, and
            // the dialog would then never reach show().
            txt_preview_comma.setTextColor(Color.parseColor("#FFFFFF"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (this.theme02Selected) {
            // Preset for theme02Selected, reached only if theme01Selected is false.
            // Backdrop 02, suffix 1 for side keys, keys and dot key, its own kb1 toolbar icons,
            // and text #424A53.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg02);
            // Suffix 1 for the side keys pairs with backdrop 02, following the one-less rule. Of
            // the shift drawables, only the shiftoff variant is used, in every preset.
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_1);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_1);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_1);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_1);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_1);
            // The kb1 icon set appears in this preset only.
            pre_menu.setImageResource(R.drawable.img_menu_kb1);
            pre_theme.setImageResource(R.drawable.img_theme_kb1);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb1);
            pre_language.setImageResource(R.drawable.img_launguage_kb1);
            pre_voice.setImageResource(R.drawable.img_voice_kb1);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb1);
            img_keybg_q.setImageResource(R.drawable.key_unpresed1);
            img_keybg_w.setImageResource(R.drawable.key_unpresed1);
            img_keybg_e.setImageResource(R.drawable.key_unpresed1);
            img_keybg_r.setImageResource(R.drawable.key_unpresed1);
            img_keybg_t.setImageResource(R.drawable.key_unpresed1);
            img_keybg_y.setImageResource(R.drawable.key_unpresed1);
            img_keybg_u.setImageResource(R.drawable.key_unpresed1);
            img_keybg_i.setImageResource(R.drawable.key_unpresed1);
            img_keybg_o.setImageResource(R.drawable.key_unpresed1);
            img_keybg_p.setImageResource(R.drawable.key_unpresed1);
            img_keybg_a.setImageResource(R.drawable.key_unpresed1);
            img_keybg_s.setImageResource(R.drawable.key_unpresed1);
            img_keybg_d.setImageResource(R.drawable.key_unpresed1);
            img_keybg_f.setImageResource(R.drawable.key_unpresed1);
            img_keybg_g.setImageResource(R.drawable.key_unpresed1);
            img_keybg_h.setImageResource(R.drawable.key_unpresed1);
            img_keybg_j.setImageResource(R.drawable.key_unpresed1);
            img_keybg_k.setImageResource(R.drawable.key_unpresed1);
            img_keybg_l.setImageResource(R.drawable.key_unpresed1);
            img_keybg_z.setImageResource(R.drawable.key_unpresed1);
            img_keybg_x.setImageResource(R.drawable.key_unpresed1);
            img_keybg_c.setImageResource(R.drawable.key_unpresed1);
            img_keybg_v.setImageResource(R.drawable.key_unpresed1);
            img_keybg_b.setImageResource(R.drawable.key_unpresed1);
            img_keybg_n.setImageResource(R.drawable.key_unpresed1);
            img_keybg_m.setImageResource(R.drawable.key_unpresed1);
            // "#424A53" parses to 0xFF424A53. This colour, and the dot_key_1 drawable, are used by
            // this preset only.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_1,img_keybg_dot,R.drawable.dot_key_1,"#424A53",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#424A53", txt_preview_w, "#424A53", txt_preview_e, "#424A53", txt_preview_r, "#424A53", txt_preview_t, "#424A53", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#424A53", txt_preview_u, "#424A53", txt_preview_i, "#424A53", txt_preview_o, "#424A53", txt_preview_p, "#424A53", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#424A53", txt_preview_s, "#424A53", txt_preview_d, "#424A53", txt_preview_f, "#424A53", txt_preview_g, "#424A53", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#424A53", txt_preview_j, "#424A53", txt_preview_k, "#424A53", txt_preview_l, "#424A53", txt_preview_z, "#424A53", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#424A53", txt_preview_c, "#424A53", txt_preview_v, "#424A53", txt_preview_b, "#424A53", txt_preview_n, "#424A53", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#424A53"));
            txt_preview_dot.setTextColor(Color.parseColor("#424A53"));
        } else if (this.theme03Selected) {
            // Preset for theme03Selected. Backdrop 03, suffix 2, toolbar kb2, and text
            // #000000. The kb2 icon set used here is the one that many later presets also reuse.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg03);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_2);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_2);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_2);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_2);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_2);
            // kb2 is the most reused icon set. Presets 03, 05 to 10, 12, 13, 15 and 20 use it,
            // eleven presets in all, so replacing the kb2 icons changes every one of them.
            pre_menu.setImageResource(R.drawable.img_menu_kb2);
            pre_theme.setImageResource(R.drawable.img_theme_kb2);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb2);
            pre_language.setImageResource(R.drawable.img_launguage_kb2);
            pre_voice.setImageResource(R.drawable.img_voice_kb2);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb2);
            img_keybg_q.setImageResource(R.drawable.key_unpresed2);
            img_keybg_w.setImageResource(R.drawable.key_unpresed2);
            img_keybg_e.setImageResource(R.drawable.key_unpresed2);
            img_keybg_r.setImageResource(R.drawable.key_unpresed2);
            img_keybg_t.setImageResource(R.drawable.key_unpresed2);
            img_keybg_y.setImageResource(R.drawable.key_unpresed2);
            img_keybg_u.setImageResource(R.drawable.key_unpresed2);
            img_keybg_i.setImageResource(R.drawable.key_unpresed2);
            img_keybg_o.setImageResource(R.drawable.key_unpresed2);
            img_keybg_p.setImageResource(R.drawable.key_unpresed2);
            img_keybg_a.setImageResource(R.drawable.key_unpresed2);
            img_keybg_s.setImageResource(R.drawable.key_unpresed2);
            img_keybg_d.setImageResource(R.drawable.key_unpresed2);
            img_keybg_f.setImageResource(R.drawable.key_unpresed2);
            img_keybg_g.setImageResource(R.drawable.key_unpresed2);
            img_keybg_h.setImageResource(R.drawable.key_unpresed2);
            img_keybg_j.setImageResource(R.drawable.key_unpresed2);
            img_keybg_k.setImageResource(R.drawable.key_unpresed2);
            img_keybg_l.setImageResource(R.drawable.key_unpresed2);
            img_keybg_z.setImageResource(R.drawable.key_unpresed2);
            img_keybg_x.setImageResource(R.drawable.key_unpresed2);
            img_keybg_c.setImageResource(R.drawable.key_unpresed2);
            img_keybg_v.setImageResource(R.drawable.key_unpresed2);
            img_keybg_b.setImageResource(R.drawable.key_unpresed2);
            img_keybg_n.setImageResource(R.drawable.key_unpresed2);
            img_keybg_m.setImageResource(R.drawable.key_unpresed2);
            // Black labels: "#000000" parses to 0xFF000000. Presets 03, 15, 18, 19, 20 and 21 use
            // this colour.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_2,img_keybg_dot,R.drawable.dot_key_2,"#000000",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_w, "#000000", txt_preview_e, "#000000", txt_preview_r, "#000000", txt_preview_t, "#000000", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_u, "#000000", txt_preview_i, "#000000", txt_preview_o, "#000000", txt_preview_p, "#000000", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_s, "#000000", txt_preview_d, "#000000", txt_preview_f, "#000000", txt_preview_g, "#000000", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_j, "#000000", txt_preview_k, "#000000", txt_preview_l, "#000000", txt_preview_z, "#000000", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_c, "#000000", txt_preview_v, "#000000", txt_preview_b, "#000000", txt_preview_n, "#000000", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#000000"));
            txt_preview_dot.setTextColor(Color.parseColor("#000000"));
        } else if (this.theme04Selected) {
            // Preset for theme04Selected. Backdrop 04, suffix 3, its own kb3 toolbar icons,
            // and text #606C6F.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg04);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_3);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_3);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_3);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_3);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_3);
            // The kb3 icons are used only here. Here the toolbar number, 3, matches the key
            // suffix, 3.
            pre_menu.setImageResource(R.drawable.img_menu_kb3);
            pre_theme.setImageResource(R.drawable.img_theme_kb3);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb3);
            pre_language.setImageResource(R.drawable.img_launguage_kb3);
            pre_voice.setImageResource(R.drawable.img_voice_kb3);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb3);
            img_keybg_q.setImageResource(R.drawable.key_unpresed3);
            img_keybg_w.setImageResource(R.drawable.key_unpresed3);
            img_keybg_e.setImageResource(R.drawable.key_unpresed3);
            img_keybg_r.setImageResource(R.drawable.key_unpresed3);
            img_keybg_t.setImageResource(R.drawable.key_unpresed3);
            img_keybg_y.setImageResource(R.drawable.key_unpresed3);
            img_keybg_u.setImageResource(R.drawable.key_unpresed3);
            img_keybg_i.setImageResource(R.drawable.key_unpresed3);
            img_keybg_o.setImageResource(R.drawable.key_unpresed3);
            img_keybg_p.setImageResource(R.drawable.key_unpresed3);
            img_keybg_a.setImageResource(R.drawable.key_unpresed3);
            img_keybg_s.setImageResource(R.drawable.key_unpresed3);
            img_keybg_d.setImageResource(R.drawable.key_unpresed3);
            img_keybg_f.setImageResource(R.drawable.key_unpresed3);
            img_keybg_g.setImageResource(R.drawable.key_unpresed3);
            img_keybg_h.setImageResource(R.drawable.key_unpresed3);
            img_keybg_j.setImageResource(R.drawable.key_unpresed3);
            img_keybg_k.setImageResource(R.drawable.key_unpresed3);
            img_keybg_l.setImageResource(R.drawable.key_unpresed3);
            img_keybg_z.setImageResource(R.drawable.key_unpresed3);
            img_keybg_x.setImageResource(R.drawable.key_unpresed3);
            img_keybg_c.setImageResource(R.drawable.key_unpresed3);
            img_keybg_v.setImageResource(R.drawable.key_unpresed3);
            img_keybg_b.setImageResource(R.drawable.key_unpresed3);
            img_keybg_n.setImageResource(R.drawable.key_unpresed3);
            img_keybg_m.setImageResource(R.drawable.key_unpresed3);
            // "#606C6F" becomes 0xFF606C6F and appears in this preset only.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_3,img_keybg_dot,R.drawable.dot_key_3,"#606C6F",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#606C6F", txt_preview_w, "#606C6F", txt_preview_e, "#606C6F", txt_preview_r, "#606C6F", txt_preview_t, "#606C6F", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#606C6F", txt_preview_u, "#606C6F", txt_preview_i, "#606C6F", txt_preview_o, "#606C6F", txt_preview_p, "#606C6F", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#606C6F", txt_preview_s, "#606C6F", txt_preview_d, "#606C6F", txt_preview_f, "#606C6F", txt_preview_g, "#606C6F", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#606C6F", txt_preview_j, "#606C6F", txt_preview_k, "#606C6F", txt_preview_l, "#606C6F", txt_preview_z, "#606C6F", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#606C6F", txt_preview_c, "#606C6F", txt_preview_v, "#606C6F", txt_preview_b, "#606C6F", txt_preview_n, "#606C6F", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#606C6F"));
            txt_preview_dot.setTextColor(Color.parseColor("#606C6F"));
        } else if (this.theme05Selected) {
            // Preset for theme05Selected. Backdrop 05, suffix 4, and white #FFFFFF text. The toolbar
            // uses the shared kb2 set, not a kb4 set.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg05);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_4);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_4);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_4);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_4);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_4);
            pre_menu.setImageResource(R.drawable.img_menu_kb2);
            pre_theme.setImageResource(R.drawable.img_theme_kb2);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb2);
            pre_language.setImageResource(R.drawable.img_launguage_kb2);
            pre_voice.setImageResource(R.drawable.img_voice_kb2);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb2);

            // From this preset on, the toolbar and key drawables mostly stop sharing a number: the
            // keys use suffix 4 while the toolbar stays on kb2.
            img_keybg_q.setImageResource(R.drawable.key_unpresed4);
            img_keybg_w.setImageResource(R.drawable.key_unpresed4);
            img_keybg_e.setImageResource(R.drawable.key_unpresed4);
            img_keybg_r.setImageResource(R.drawable.key_unpresed4);
            img_keybg_t.setImageResource(R.drawable.key_unpresed4);
            img_keybg_y.setImageResource(R.drawable.key_unpresed4);
            img_keybg_u.setImageResource(R.drawable.key_unpresed4);
            img_keybg_i.setImageResource(R.drawable.key_unpresed4);
            img_keybg_o.setImageResource(R.drawable.key_unpresed4);
            img_keybg_p.setImageResource(R.drawable.key_unpresed4);

            img_keybg_a.setImageResource(R.drawable.key_unpresed4);
            img_keybg_s.setImageResource(R.drawable.key_unpresed4);
            img_keybg_d.setImageResource(R.drawable.key_unpresed4);
            img_keybg_f.setImageResource(R.drawable.key_unpresed4);
            img_keybg_g.setImageResource(R.drawable.key_unpresed4);
            img_keybg_h.setImageResource(R.drawable.key_unpresed4);
            img_keybg_j.setImageResource(R.drawable.key_unpresed4);
            img_keybg_k.setImageResource(R.drawable.key_unpresed4);
            img_keybg_l.setImageResource(R.drawable.key_unpresed4);

            img_keybg_z.setImageResource(R.drawable.key_unpresed4);
            img_keybg_x.setImageResource(R.drawable.key_unpresed4);
            img_keybg_c.setImageResource(R.drawable.key_unpresed4);
            img_keybg_v.setImageResource(R.drawable.key_unpresed4);
            img_keybg_b.setImageResource(R.drawable.key_unpresed4);
            img_keybg_n.setImageResource(R.drawable.key_unpresed4);
            img_keybg_m.setImageResource(R.drawable.key_unpresed4);
            // White labels with dot_key_4. "#FFFFFF" is used by presets 01, 05 to 10 and 12 to 14,
            // ten presets in all.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_4,img_keybg_dot,R.drawable.dot_key_4,"#FFFFFF",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_w, "#FFFFFF", txt_preview_e, "#FFFFFF", txt_preview_r, "#FFFFFF", txt_preview_t, "#FFFFFF", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_u, "#FFFFFF", txt_preview_i, "#FFFFFF", txt_preview_o, "#FFFFFF", txt_preview_p, "#FFFFFF", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_s, "#FFFFFF", txt_preview_d, "#FFFFFF", txt_preview_f, "#FFFFFF", txt_preview_g, "#FFFFFF", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_j, "#FFFFFF", txt_preview_k, "#FFFFFF", txt_preview_l, "#FFFFFF", txt_preview_z, "#FFFFFF", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_c, "#FFFFFF", txt_preview_v, "#FFFFFF", txt_preview_b, "#FFFFFF", txt_preview_n, "#FFFFFF", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#FFFFFF"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (this.theme06Selected) {
            // Preset for theme06Selected. Backdrop 06, suffix 5, shared kb2 toolbar, and text
            // #FFFFFF.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg06);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_5);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_5);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_5);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_5);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_5);
            pre_menu.setImageResource(R.drawable.img_menu_kb2);
            pre_theme.setImageResource(R.drawable.img_theme_kb2);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb2);
            pre_language.setImageResource(R.drawable.img_launguage_kb2);
            pre_voice.setImageResource(R.drawable.img_voice_kb2);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb2);

            img_keybg_q.setImageResource(R.drawable.key_unpresed5);
            img_keybg_w.setImageResource(R.drawable.key_unpresed5);
            img_keybg_e.setImageResource(R.drawable.key_unpresed5);
            img_keybg_r.setImageResource(R.drawable.key_unpresed5);
            img_keybg_t.setImageResource(R.drawable.key_unpresed5);
            img_keybg_y.setImageResource(R.drawable.key_unpresed5);
            img_keybg_u.setImageResource(R.drawable.key_unpresed5);
            img_keybg_i.setImageResource(R.drawable.key_unpresed5);
            img_keybg_o.setImageResource(R.drawable.key_unpresed5);
            img_keybg_p.setImageResource(R.drawable.key_unpresed5);

            img_keybg_a.setImageResource(R.drawable.key_unpresed5);
            img_keybg_s.setImageResource(R.drawable.key_unpresed5);
            img_keybg_d.setImageResource(R.drawable.key_unpresed5);
            img_keybg_f.setImageResource(R.drawable.key_unpresed5);
            img_keybg_g.setImageResource(R.drawable.key_unpresed5);
            img_keybg_h.setImageResource(R.drawable.key_unpresed5);
            img_keybg_j.setImageResource(R.drawable.key_unpresed5);
            img_keybg_k.setImageResource(R.drawable.key_unpresed5);
            img_keybg_l.setImageResource(R.drawable.key_unpresed5);

            img_keybg_z.setImageResource(R.drawable.key_unpresed5);
            img_keybg_x.setImageResource(R.drawable.key_unpresed5);
            img_keybg_c.setImageResource(R.drawable.key_unpresed5);
            img_keybg_v.setImageResource(R.drawable.key_unpresed5);
            img_keybg_b.setImageResource(R.drawable.key_unpresed5);
            img_keybg_n.setImageResource(R.drawable.key_unpresed5);
            img_keybg_m.setImageResource(R.drawable.key_unpresed5);
            // Presets 05 through 10 share the kb2 toolbar and white labels. They differ only in
            // backdrop number and drawable suffix, so this block matches the 05 block with every 4
            // replaced by 5.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_5,img_keybg_dot,R.drawable.dot_key_5,"#FFFFFF",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_w, "#FFFFFF", txt_preview_e, "#FFFFFF", txt_preview_r, "#FFFFFF", txt_preview_t, "#FFFFFF", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_u, "#FFFFFF", txt_preview_i, "#FFFFFF", txt_preview_o, "#FFFFFF", txt_preview_p, "#FFFFFF", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_s, "#FFFFFF", txt_preview_d, "#FFFFFF", txt_preview_f, "#FFFFFF", txt_preview_g, "#FFFFFF", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_j, "#FFFFFF", txt_preview_k, "#FFFFFF", txt_preview_l, "#FFFFFF", txt_preview_z, "#FFFFFF", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_c, "#FFFFFF", txt_preview_v, "#FFFFFF", txt_preview_b, "#FFFFFF", txt_preview_n, "#FFFFFF", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#FFFFFF"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (this.theme07Selected) {
            // Preset for theme07Selected. Backdrop 07, suffix 6, shared kb2 toolbar, and text
            // #FFFFFF.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg07);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_6);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_6);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_6);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_6);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_6);
            pre_menu.setImageResource(R.drawable.img_menu_kb2);
            pre_theme.setImageResource(R.drawable.img_theme_kb2);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb2);
            pre_language.setImageResource(R.drawable.img_launguage_kb2);
            pre_voice.setImageResource(R.drawable.img_voice_kb2);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb2);

            img_keybg_q.setImageResource(R.drawable.key_unpresed6);
            img_keybg_w.setImageResource(R.drawable.key_unpresed6);
            img_keybg_e.setImageResource(R.drawable.key_unpresed6);
            img_keybg_r.setImageResource(R.drawable.key_unpresed6);
            img_keybg_t.setImageResource(R.drawable.key_unpresed6);
            img_keybg_y.setImageResource(R.drawable.key_unpresed6);
            img_keybg_u.setImageResource(R.drawable.key_unpresed6);
            img_keybg_i.setImageResource(R.drawable.key_unpresed6);
            img_keybg_o.setImageResource(R.drawable.key_unpresed6);
            img_keybg_p.setImageResource(R.drawable.key_unpresed6);

            img_keybg_a.setImageResource(R.drawable.key_unpresed6);
            img_keybg_s.setImageResource(R.drawable.key_unpresed6);
            img_keybg_d.setImageResource(R.drawable.key_unpresed6);
            img_keybg_f.setImageResource(R.drawable.key_unpresed6);
            img_keybg_g.setImageResource(R.drawable.key_unpresed6);
            img_keybg_h.setImageResource(R.drawable.key_unpresed6);
            img_keybg_j.setImageResource(R.drawable.key_unpresed6);
            img_keybg_k.setImageResource(R.drawable.key_unpresed6);
            img_keybg_l.setImageResource(R.drawable.key_unpresed6);

            img_keybg_z.setImageResource(R.drawable.key_unpresed6);
            img_keybg_x.setImageResource(R.drawable.key_unpresed6);
            img_keybg_c.setImageResource(R.drawable.key_unpresed6);
            img_keybg_v.setImageResource(R.drawable.key_unpresed6);
            img_keybg_b.setImageResource(R.drawable.key_unpresed6);
            img_keybg_n.setImageResource(R.drawable.key_unpresed6);
            img_keybg_m.setImageResource(R.drawable.key_unpresed6);
            // Both the comma and dot keys get dot_key_6. In every preset the comma and dot keys
            // receive the same drawable.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_6,img_keybg_dot,R.drawable.dot_key_6,"#FFFFFF",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_w, "#FFFFFF", txt_preview_e, "#FFFFFF", txt_preview_r, "#FFFFFF", txt_preview_t, "#FFFFFF", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_u, "#FFFFFF", txt_preview_i, "#FFFFFF", txt_preview_o, "#FFFFFF", txt_preview_p, "#FFFFFF", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_s, "#FFFFFF", txt_preview_d, "#FFFFFF", txt_preview_f, "#FFFFFF", txt_preview_g, "#FFFFFF", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_j, "#FFFFFF", txt_preview_k, "#FFFFFF", txt_preview_l, "#FFFFFF", txt_preview_z, "#FFFFFF", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_c, "#FFFFFF", txt_preview_v, "#FFFFFF", txt_preview_b, "#FFFFFF", txt_preview_n, "#FFFFFF", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#FFFFFF"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (this.theme08Selected) {
            // Preset for theme08Selected. Backdrop 08, suffix 7, shared kb2 toolbar, and text
            // #FFFFFF.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg08);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_7);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_7);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_7);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_7);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_7);
            pre_menu.setImageResource(R.drawable.img_menu_kb2);
            pre_theme.setImageResource(R.drawable.img_theme_kb2);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb2);
            pre_language.setImageResource(R.drawable.img_launguage_kb2);
            pre_voice.setImageResource(R.drawable.img_voice_kb2);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb2);

            img_keybg_q.setImageResource(R.drawable.key_unpresed7);
            img_keybg_w.setImageResource(R.drawable.key_unpresed7);
            img_keybg_e.setImageResource(R.drawable.key_unpresed7);
            img_keybg_r.setImageResource(R.drawable.key_unpresed7);
            img_keybg_t.setImageResource(R.drawable.key_unpresed7);
            img_keybg_y.setImageResource(R.drawable.key_unpresed7);
            img_keybg_u.setImageResource(R.drawable.key_unpresed7);
            img_keybg_i.setImageResource(R.drawable.key_unpresed7);
            img_keybg_o.setImageResource(R.drawable.key_unpresed7);
            img_keybg_p.setImageResource(R.drawable.key_unpresed7);

            img_keybg_a.setImageResource(R.drawable.key_unpresed7);
            img_keybg_s.setImageResource(R.drawable.key_unpresed7);
            img_keybg_d.setImageResource(R.drawable.key_unpresed7);
            img_keybg_f.setImageResource(R.drawable.key_unpresed7);
            img_keybg_g.setImageResource(R.drawable.key_unpresed7);
            img_keybg_h.setImageResource(R.drawable.key_unpresed7);
            img_keybg_j.setImageResource(R.drawable.key_unpresed7);
            img_keybg_k.setImageResource(R.drawable.key_unpresed7);
            img_keybg_l.setImageResource(R.drawable.key_unpresed7);

            img_keybg_z.setImageResource(R.drawable.key_unpresed7);
            img_keybg_x.setImageResource(R.drawable.key_unpresed7);
            img_keybg_c.setImageResource(R.drawable.key_unpresed7);
            img_keybg_v.setImageResource(R.drawable.key_unpresed7);
            img_keybg_b.setImageResource(R.drawable.key_unpresed7);
            img_keybg_n.setImageResource(R.drawable.key_unpresed7);
            img_keybg_m.setImageResource(R.drawable.key_unpresed7);
            // dot_key_7 matches the side-key suffix 7 used above; in every preset the dot-key
            // number equals the side-key suffix.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_7,img_keybg_dot,R.drawable.dot_key_7,"#FFFFFF",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_w, "#FFFFFF", txt_preview_e, "#FFFFFF", txt_preview_r, "#FFFFFF", txt_preview_t, "#FFFFFF", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_u, "#FFFFFF", txt_preview_i, "#FFFFFF", txt_preview_o, "#FFFFFF", txt_preview_p, "#FFFFFF", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_s, "#FFFFFF", txt_preview_d, "#FFFFFF", txt_preview_f, "#FFFFFF", txt_preview_g, "#FFFFFF", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_j, "#FFFFFF", txt_preview_k, "#FFFFFF", txt_preview_l, "#FFFFFF", txt_preview_z, "#FFFFFF", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_c, "#FFFFFF", txt_preview_v, "#FFFFFF", txt_preview_b, "#FFFFFF", txt_preview_n, "#FFFFFF", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#FFFFFF"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (this.theme09Selected) {
            // Preset for theme09Selected. Backdrop 09, suffix 8, shared kb2 toolbar, and text
            // #FFFFFF.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg09);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_8);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_8);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_8);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_8);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_8);
            pre_menu.setImageResource(R.drawable.img_menu_kb2);
            pre_theme.setImageResource(R.drawable.img_theme_kb2);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb2);
            pre_language.setImageResource(R.drawable.img_launguage_kb2);
            pre_voice.setImageResource(R.drawable.img_voice_kb2);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb2);

            img_keybg_q.setImageResource(R.drawable.key_unpresed8);
            img_keybg_w.setImageResource(R.drawable.key_unpresed8);
            img_keybg_e.setImageResource(R.drawable.key_unpresed8);
            img_keybg_r.setImageResource(R.drawable.key_unpresed8);
            img_keybg_t.setImageResource(R.drawable.key_unpresed8);
            img_keybg_y.setImageResource(R.drawable.key_unpresed8);
            img_keybg_u.setImageResource(R.drawable.key_unpresed8);
            img_keybg_i.setImageResource(R.drawable.key_unpresed8);
            img_keybg_o.setImageResource(R.drawable.key_unpresed8);
            img_keybg_p.setImageResource(R.drawable.key_unpresed8);

            img_keybg_a.setImageResource(R.drawable.key_unpresed8);
            img_keybg_s.setImageResource(R.drawable.key_unpresed8);
            img_keybg_d.setImageResource(R.drawable.key_unpresed8);
            img_keybg_f.setImageResource(R.drawable.key_unpresed8);
            img_keybg_g.setImageResource(R.drawable.key_unpresed8);
            img_keybg_h.setImageResource(R.drawable.key_unpresed8);
            img_keybg_j.setImageResource(R.drawable.key_unpresed8);
            img_keybg_k.setImageResource(R.drawable.key_unpresed8);
            img_keybg_l.setImageResource(R.drawable.key_unpresed8);

            img_keybg_z.setImageResource(R.drawable.key_unpresed8);
            img_keybg_x.setImageResource(R.drawable.key_unpresed8);
            img_keybg_c.setImageResource(R.drawable.key_unpresed8);
            img_keybg_v.setImageResource(R.drawable.key_unpresed8);
            img_keybg_b.setImageResource(R.drawable.key_unpresed8);
            img_keybg_n.setImageResource(R.drawable.key_unpresed8);
            img_keybg_m.setImageResource(R.drawable.key_unpresed8);

            // Example of the pattern in this block: backdrop 09, side keys, letter keys and dot
            // keys all at 8, toolbar kb2, and labels 0xFFFFFFFF after parsing.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_8,img_keybg_dot,R.drawable.dot_key_8,"#FFFFFF",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_w, "#FFFFFF", txt_preview_e, "#FFFFFF", txt_preview_r, "#FFFFFF", txt_preview_t, "#FFFFFF", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_u, "#FFFFFF", txt_preview_i, "#FFFFFF", txt_preview_o, "#FFFFFF", txt_preview_p, "#FFFFFF", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_s, "#FFFFFF", txt_preview_d, "#FFFFFF", txt_preview_f, "#FFFFFF", txt_preview_g, "#FFFFFF", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_j, "#FFFFFF", txt_preview_k, "#FFFFFF", txt_preview_l, "#FFFFFF", txt_preview_z, "#FFFFFF", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_c, "#FFFFFF", txt_preview_v, "#FFFFFF", txt_preview_b, "#FFFFFF", txt_preview_n, "#FFFFFF", txt_preview_m);

            txt_preview_comma.setTextColor(Color.parseColor("#FFFFFF"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (this.theme10Selected) {
            // Preset for theme10Selected. Backdrop 10, suffix 9, shared kb2 toolbar, and text
            // #FFFFFF. Two-digit backdrop numbers start here, while the suffix is still
            // single-digit.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg10);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_9);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_9);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_9);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_9);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_9);
            pre_menu.setImageResource(R.drawable.img_menu_kb2);
            pre_theme.setImageResource(R.drawable.img_theme_kb2);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb2);
            pre_language.setImageResource(R.drawable.img_launguage_kb2);
            pre_voice.setImageResource(R.drawable.img_voice_kb2);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb2);

            img_keybg_q.setImageResource(R.drawable.key_unpresed9);
            img_keybg_w.setImageResource(R.drawable.key_unpresed9);
            img_keybg_e.setImageResource(R.drawable.key_unpresed9);
            img_keybg_r.setImageResource(R.drawable.key_unpresed9);
            img_keybg_t.setImageResource(R.drawable.key_unpresed9);
            img_keybg_y.setImageResource(R.drawable.key_unpresed9);
            img_keybg_u.setImageResource(R.drawable.key_unpresed9);
            img_keybg_i.setImageResource(R.drawable.key_unpresed9);
            img_keybg_o.setImageResource(R.drawable.key_unpresed9);
            img_keybg_p.setImageResource(R.drawable.key_unpresed9);

            img_keybg_a.setImageResource(R.drawable.key_unpresed9);
            img_keybg_s.setImageResource(R.drawable.key_unpresed9);
            img_keybg_d.setImageResource(R.drawable.key_unpresed9);
            img_keybg_f.setImageResource(R.drawable.key_unpresed9);
            img_keybg_g.setImageResource(R.drawable.key_unpresed9);
            img_keybg_h.setImageResource(R.drawable.key_unpresed9);
            img_keybg_j.setImageResource(R.drawable.key_unpresed9);
            img_keybg_k.setImageResource(R.drawable.key_unpresed9);
            img_keybg_l.setImageResource(R.drawable.key_unpresed9);

            img_keybg_z.setImageResource(R.drawable.key_unpresed9);
            img_keybg_x.setImageResource(R.drawable.key_unpresed9);
            img_keybg_c.setImageResource(R.drawable.key_unpresed9);
            img_keybg_v.setImageResource(R.drawable.key_unpresed9);
            img_keybg_b.setImageResource(R.drawable.key_unpresed9);
            img_keybg_n.setImageResource(R.drawable.key_unpresed9);
            img_keybg_m.setImageResource(R.drawable.key_unpresed9);

            // Last of the 05 to 10 group that share kb2 and white labels; the next preset changes
            // both.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_9,img_keybg_dot,R.drawable.dot_key_9,"#FFFFFF",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_w, "#FFFFFF", txt_preview_e, "#FFFFFF", txt_preview_r, "#FFFFFF", txt_preview_t, "#FFFFFF", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_u, "#FFFFFF", txt_preview_i, "#FFFFFF", txt_preview_o, "#FFFFFF", txt_preview_p, "#FFFFFF", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_s, "#FFFFFF", txt_preview_d, "#FFFFFF", txt_preview_f, "#FFFFFF", txt_preview_g, "#FFFFFF", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_j, "#FFFFFF", txt_preview_k, "#FFFFFF", txt_preview_l, "#FFFFFF", txt_preview_z, "#FFFFFF", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_c, "#FFFFFF", txt_preview_v, "#FFFFFF", txt_preview_b, "#FFFFFF", txt_preview_n, "#FFFFFF", txt_preview_m);

            txt_preview_comma.setTextColor(Color.parseColor("#FFFFFF"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (this.theme11Selected) {
            // Preset for theme11Selected. Backdrop 11, suffix 10, and its own kb10 toolbar icons
            // rather than kb2. The text is #FF6600, the only preset with this colour.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg11);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_10);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_10);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_10);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_10);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_10);
            // The kb10 icons are used only here. Here the toolbar number equals the key suffix,
            // 10.
            pre_menu.setImageResource(R.drawable.img_menu_kb10);
            pre_theme.setImageResource(R.drawable.img_theme_kb10);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb10);
            pre_language.setImageResource(R.drawable.img_launguage_kb10);
            pre_voice.setImageResource(R.drawable.img_voice_kb10);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb10);

            img_keybg_q.setImageResource(R.drawable.key_unpresed10);
            img_keybg_w.setImageResource(R.drawable.key_unpresed10);
            img_keybg_e.setImageResource(R.drawable.key_unpresed10);
            img_keybg_r.setImageResource(R.drawable.key_unpresed10);
            img_keybg_t.setImageResource(R.drawable.key_unpresed10);
            img_keybg_y.setImageResource(R.drawable.key_unpresed10);
            img_keybg_u.setImageResource(R.drawable.key_unpresed10);
            img_keybg_i.setImageResource(R.drawable.key_unpresed10);
            img_keybg_o.setImageResource(R.drawable.key_unpresed10);
            img_keybg_p.setImageResource(R.drawable.key_unpresed10);

            img_keybg_a.setImageResource(R.drawable.key_unpresed10);
            img_keybg_s.setImageResource(R.drawable.key_unpresed10);
            img_keybg_d.setImageResource(R.drawable.key_unpresed10);
            img_keybg_f.setImageResource(R.drawable.key_unpresed10);
            img_keybg_g.setImageResource(R.drawable.key_unpresed10);
            img_keybg_h.setImageResource(R.drawable.key_unpresed10);
            img_keybg_j.setImageResource(R.drawable.key_unpresed10);
            img_keybg_k.setImageResource(R.drawable.key_unpresed10);
            img_keybg_l.setImageResource(R.drawable.key_unpresed10);

            img_keybg_z.setImageResource(R.drawable.key_unpresed10);
            img_keybg_x.setImageResource(R.drawable.key_unpresed10);
            img_keybg_c.setImageResource(R.drawable.key_unpresed10);
            img_keybg_v.setImageResource(R.drawable.key_unpresed10);
            img_keybg_b.setImageResource(R.drawable.key_unpresed10);
            img_keybg_n.setImageResource(R.drawable.key_unpresed10);
            img_keybg_m.setImageResource(R.drawable.key_unpresed10);

            // "#FF6600" parses to 0xFFFF6600. It is passed with q here and again with every label
            // in the five setKeyStyle calls.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_10,img_keybg_dot,R.drawable.dot_key_10,"#FF6600",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FF6600", txt_preview_w, "#FF6600", txt_preview_e, "#FF6600",
                    txt_preview_r, "#FF6600", txt_preview_t, "#FF6600", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FF6600", txt_preview_u, "#FF6600", txt_preview_i, "#FF6600",
                    txt_preview_o, "#FF6600", txt_preview_p, "#FF6600", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FF6600", txt_preview_s, "#FF6600", txt_preview_d, "#FF6600",
                    txt_preview_f, "#FF6600", txt_preview_g, "#FF6600", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FF6600", txt_preview_j, "#FF6600", txt_preview_k, "#FF6600",
                    txt_preview_l, "#FF6600", txt_preview_z, "#FF6600", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FF6600", txt_preview_c, "#FF6600", txt_preview_v, "#FF6600",
                    txt_preview_b, "#FF6600", txt_preview_n, "#FF6600", txt_preview_m);

            txt_preview_comma.setTextColor(Color.parseColor("#FF6600"));
            txt_preview_dot.setTextColor(Color.parseColor("#FF6600"));
        }
        else if (this.theme12Selected) {
            // Preset for theme12Selected. Backdrop 12, suffix 11, back to the shared kb2 toolbar,
            // and text #FFFFFF.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg12);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_11);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_11);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_11);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_11);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_11);
            pre_menu.setImageResource(R.drawable.img_menu_kb2);
            pre_theme.setImageResource(R.drawable.img_theme_kb2);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb2);
            pre_language.setImageResource(R.drawable.img_launguage_kb2);
            pre_voice.setImageResource(R.drawable.img_voice_kb2);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb2);

            img_keybg_q.setImageResource(R.drawable.key_unpresed11);
            img_keybg_w.setImageResource(R.drawable.key_unpresed11);
            img_keybg_e.setImageResource(R.drawable.key_unpresed11);
            img_keybg_r.setImageResource(R.drawable.key_unpresed11);
            img_keybg_t.setImageResource(R.drawable.key_unpresed11);
            img_keybg_y.setImageResource(R.drawable.key_unpresed11);
            img_keybg_u.setImageResource(R.drawable.key_unpresed11);
            img_keybg_i.setImageResource(R.drawable.key_unpresed11);
            img_keybg_o.setImageResource(R.drawable.key_unpresed11);
            img_keybg_p.setImageResource(R.drawable.key_unpresed11);

            img_keybg_a.setImageResource(R.drawable.key_unpresed11);
            img_keybg_s.setImageResource(R.drawable.key_unpresed11);
            img_keybg_d.setImageResource(R.drawable.key_unpresed11);
            img_keybg_f.setImageResource(R.drawable.key_unpresed11);
            img_keybg_g.setImageResource(R.drawable.key_unpresed11);
            img_keybg_h.setImageResource(R.drawable.key_unpresed11);
            img_keybg_j.setImageResource(R.drawable.key_unpresed11);
            img_keybg_k.setImageResource(R.drawable.key_unpresed11);
            img_keybg_l.setImageResource(R.drawable.key_unpresed11);

            img_keybg_z.setImageResource(R.drawable.key_unpresed11);
            img_keybg_x.setImageResource(R.drawable.key_unpresed11);
            img_keybg_c.setImageResource(R.drawable.key_unpresed11);
            img_keybg_v.setImageResource(R.drawable.key_unpresed11);
            img_keybg_b.setImageResource(R.drawable.key_unpresed11);
            img_keybg_n.setImageResource(R.drawable.key_unpresed11);
            img_keybg_m.setImageResource(R.drawable.key_unpresed11);

            // dot_key_11 with white labels. Apart from the backdrop and suffix, this block matches
            // the 05 to 10 group.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_11,img_keybg_dot,R.drawable.dot_key_11,"#FFFFFF",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_w, "#FFFFFF", txt_preview_e, "#FFFFFF", txt_preview_r, "#FFFFFF", txt_preview_t, "#FFFFFF", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_u, "#FFFFFF", txt_preview_i, "#FFFFFF", txt_preview_o, "#FFFFFF", txt_preview_p, "#FFFFFF", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_s, "#FFFFFF", txt_preview_d, "#FFFFFF", txt_preview_f, "#FFFFFF", txt_preview_g, "#FFFFFF", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_j, "#FFFFFF", txt_preview_k, "#FFFFFF", txt_preview_l, "#FFFFFF", txt_preview_z, "#FFFFFF", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_c, "#FFFFFF", txt_preview_v, "#FFFFFF", txt_preview_b, "#FFFFFF", txt_preview_n, "#FFFFFF", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#FFFFFF"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (this.theme13Selected) {
            // Preset for theme13Selected. Backdrop 13, suffix 12, shared kb2 toolbar, and text
            // #FFFFFF.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg13);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_12);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_12);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_12);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_12);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_12);
            pre_menu.setImageResource(R.drawable.img_menu_kb2);
            pre_theme.setImageResource(R.drawable.img_theme_kb2);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb2);
            pre_language.setImageResource(R.drawable.img_launguage_kb2);
            pre_voice.setImageResource(R.drawable.img_voice_kb2);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb2);
            img_keybg_q.setImageResource(R.drawable.key_unpresed12);
            img_keybg_w.setImageResource(R.drawable.key_unpresed12);
            img_keybg_e.setImageResource(R.drawable.key_unpresed12);
            img_keybg_r.setImageResource(R.drawable.key_unpresed12);
            img_keybg_t.setImageResource(R.drawable.key_unpresed12);
            img_keybg_y.setImageResource(R.drawable.key_unpresed12);
            img_keybg_u.setImageResource(R.drawable.key_unpresed12);
            img_keybg_i.setImageResource(R.drawable.key_unpresed12);
            img_keybg_o.setImageResource(R.drawable.key_unpresed12);
            img_keybg_p.setImageResource(R.drawable.key_unpresed12);
            img_keybg_a.setImageResource(R.drawable.key_unpresed12);
            img_keybg_s.setImageResource(R.drawable.key_unpresed12);
            img_keybg_d.setImageResource(R.drawable.key_unpresed12);
            img_keybg_f.setImageResource(R.drawable.key_unpresed12);
            img_keybg_g.setImageResource(R.drawable.key_unpresed12);
            img_keybg_h.setImageResource(R.drawable.key_unpresed12);
            img_keybg_j.setImageResource(R.drawable.key_unpresed12);
            img_keybg_k.setImageResource(R.drawable.key_unpresed12);
            img_keybg_l.setImageResource(R.drawable.key_unpresed12);
            img_keybg_z.setImageResource(R.drawable.key_unpresed12);
            img_keybg_x.setImageResource(R.drawable.key_unpresed12);
            img_keybg_c.setImageResource(R.drawable.key_unpresed12);
            img_keybg_v.setImageResource(R.drawable.key_unpresed12);
            img_keybg_b.setImageResource(R.drawable.key_unpresed12);
            img_keybg_n.setImageResource(R.drawable.key_unpresed12);
            img_keybg_m.setImageResource(R.drawable.key_unpresed12);
            // This block differs from the 12 preset only in backdrop 13 and suffix 12.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_12,img_keybg_dot,R.drawable.dot_key_12,"#FFFFFF",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_w, "#FFFFFF", txt_preview_e, "#FFFFFF", txt_preview_r, "#FFFFFF", txt_preview_t, "#FFFFFF", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_u, "#FFFFFF", txt_preview_i, "#FFFFFF", txt_preview_o, "#FFFFFF", txt_preview_p, "#FFFFFF", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_s, "#FFFFFF", txt_preview_d, "#FFFFFF", txt_preview_f, "#FFFFFF", txt_preview_g, "#FFFFFF", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_j, "#FFFFFF", txt_preview_k, "#FFFFFF", txt_preview_l, "#FFFFFF", txt_preview_z, "#FFFFFF", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_c, "#FFFFFF", txt_preview_v, "#FFFFFF", txt_preview_b, "#FFFFFF", txt_preview_n, "#FFFFFF", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#FFFFFF"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (this.theme14Selected) {
            // Preset for theme14Selected. Backdrop 14, suffix 13, its own kb13 toolbar icons, and
            // text #FFFFFF.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg14);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_13);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_13);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_13);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_13);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_13);
            // The kb13 icons are used by this preset only, and 13 equals its key suffix.
            pre_menu.setImageResource(R.drawable.img_menu_kb13);
            pre_theme.setImageResource(R.drawable.img_theme_kb13);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb13);
            pre_language.setImageResource(R.drawable.img_launguage_kb13);
            pre_voice.setImageResource(R.drawable.img_voice_kb13);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb13);
            img_keybg_q.setImageResource(R.drawable.key_unpresed13);
            img_keybg_w.setImageResource(R.drawable.key_unpresed13);
            img_keybg_e.setImageResource(R.drawable.key_unpresed13);
            img_keybg_r.setImageResource(R.drawable.key_unpresed13);
            img_keybg_t.setImageResource(R.drawable.key_unpresed13);
            img_keybg_y.setImageResource(R.drawable.key_unpresed13);
            img_keybg_u.setImageResource(R.drawable.key_unpresed13);
            img_keybg_i.setImageResource(R.drawable.key_unpresed13);
            img_keybg_o.setImageResource(R.drawable.key_unpresed13);
            img_keybg_p.setImageResource(R.drawable.key_unpresed13);
            img_keybg_a.setImageResource(R.drawable.key_unpresed13);
            img_keybg_s.setImageResource(R.drawable.key_unpresed13);
            img_keybg_d.setImageResource(R.drawable.key_unpresed13);
            img_keybg_f.setImageResource(R.drawable.key_unpresed13);
            img_keybg_g.setImageResource(R.drawable.key_unpresed13);
            img_keybg_h.setImageResource(R.drawable.key_unpresed13);
            img_keybg_j.setImageResource(R.drawable.key_unpresed13);
            img_keybg_k.setImageResource(R.drawable.key_unpresed13);
            img_keybg_l.setImageResource(R.drawable.key_unpresed13);
            img_keybg_z.setImageResource(R.drawable.key_unpresed13);
            img_keybg_x.setImageResource(R.drawable.key_unpresed13);
            img_keybg_c.setImageResource(R.drawable.key_unpresed13);
            img_keybg_v.setImageResource(R.drawable.key_unpresed13);
            img_keybg_b.setImageResource(R.drawable.key_unpresed13);
            img_keybg_n.setImageResource(R.drawable.key_unpresed13);
            img_keybg_m.setImageResource(R.drawable.key_unpresed13);
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_13,img_keybg_dot,R.drawable.dot_key_13,"#FFFFFF",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_w, "#FFFFFF", txt_preview_e, "#FFFFFF", txt_preview_r, "#FFFFFF", txt_preview_t, "#FFFFFF", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_u, "#FFFFFF", txt_preview_i, "#FFFFFF", txt_preview_o, "#FFFFFF", txt_preview_p, "#FFFFFF", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_s, "#FFFFFF", txt_preview_d, "#FFFFFF", txt_preview_f, "#FFFFFF", txt_preview_g, "#FFFFFF", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_j, "#FFFFFF", txt_preview_k, "#FFFFFF", txt_preview_l, "#FFFFFF", txt_preview_z, "#FFFFFF", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFFFFF", txt_preview_c, "#FFFFFF", txt_preview_v, "#FFFFFF", txt_preview_b, "#FFFFFF", txt_preview_n, "#FFFFFF", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#FFFFFF"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (this.theme15Selected) {
            // Preset for theme15Selected. Backdrop 15, suffix 14, shared kb2 toolbar, and text
            // #000000.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg15);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_14);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_14);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_14);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_14);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_14);
            pre_menu.setImageResource(R.drawable.img_menu_kb2);
            pre_theme.setImageResource(R.drawable.img_theme_kb2);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb2);
            pre_language.setImageResource(R.drawable.img_launguage_kb2);
            pre_voice.setImageResource(R.drawable.img_voice_kb2);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb2);
            img_keybg_q.setImageResource(R.drawable.key_unpresed14);
            img_keybg_w.setImageResource(R.drawable.key_unpresed14);
            img_keybg_e.setImageResource(R.drawable.key_unpresed14);
            img_keybg_r.setImageResource(R.drawable.key_unpresed14);
            img_keybg_t.setImageResource(R.drawable.key_unpresed14);
            img_keybg_y.setImageResource(R.drawable.key_unpresed14);
            img_keybg_u.setImageResource(R.drawable.key_unpresed14);
            img_keybg_i.setImageResource(R.drawable.key_unpresed14);
            img_keybg_o.setImageResource(R.drawable.key_unpresed14);
            img_keybg_p.setImageResource(R.drawable.key_unpresed14);
            img_keybg_a.setImageResource(R.drawable.key_unpresed14);
            img_keybg_s.setImageResource(R.drawable.key_unpresed14);
            img_keybg_d.setImageResource(R.drawable.key_unpresed14);
            img_keybg_f.setImageResource(R.drawable.key_unpresed14);
            img_keybg_g.setImageResource(R.drawable.key_unpresed14);
            img_keybg_h.setImageResource(R.drawable.key_unpresed14);
            img_keybg_j.setImageResource(R.drawable.key_unpresed14);
            img_keybg_k.setImageResource(R.drawable.key_unpresed14);
            img_keybg_l.setImageResource(R.drawable.key_unpresed14);
            img_keybg_z.setImageResource(R.drawable.key_unpresed14);
            img_keybg_x.setImageResource(R.drawable.key_unpresed14);
            img_keybg_c.setImageResource(R.drawable.key_unpresed14);
            img_keybg_v.setImageResource(R.drawable.key_unpresed14);
            img_keybg_b.setImageResource(R.drawable.key_unpresed14);
            img_keybg_n.setImageResource(R.drawable.key_unpresed14);
            img_keybg_m.setImageResource(R.drawable.key_unpresed14);
            // Black labels with dot_key_14. This is the only preset that pairs the kb2 toolbar
            // with "#000000" apart from 03 and 20.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_14,img_keybg_dot,R.drawable.dot_key_14,"#000000",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_w, "#000000", txt_preview_e, "#000000", txt_preview_r, "#000000", txt_preview_t, "#000000", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_u, "#000000", txt_preview_i, "#000000", txt_preview_o, "#000000", txt_preview_p, "#000000", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_s, "#000000", txt_preview_d, "#000000", txt_preview_f, "#000000", txt_preview_g, "#000000", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_j, "#000000", txt_preview_k, "#000000", txt_preview_l, "#000000", txt_preview_z, "#000000", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_c, "#000000", txt_preview_v, "#000000", txt_preview_b, "#000000", txt_preview_n, "#000000", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#000000"));
            txt_preview_dot.setTextColor(Color.parseColor("#000000"));
        } else if (this.theme16Selected) {
            // Preset for theme16Selected. Backdrop 16 and suffix 15. Its toolbar uses the kb16
            // set, which is also used by the next preset, and the text is #FFC887.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg16);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_15);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_15);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_15);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_15);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_15);
            // Here the toolbar number, 16, is one above the key suffix, 15.
            pre_menu.setImageResource(R.drawable.img_menu_kb16);
            pre_theme.setImageResource(R.drawable.img_theme_kb16);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb16);
            pre_language.setImageResource(R.drawable.img_launguage_kb16);
            pre_voice.setImageResource(R.drawable.img_voice_kb16);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb16);
            img_keybg_q.setImageResource(R.drawable.key_unpresed15);
            img_keybg_w.setImageResource(R.drawable.key_unpresed15);
            img_keybg_e.setImageResource(R.drawable.key_unpresed15);
            img_keybg_r.setImageResource(R.drawable.key_unpresed15);
            img_keybg_t.setImageResource(R.drawable.key_unpresed15);
            img_keybg_y.setImageResource(R.drawable.key_unpresed15);
            img_keybg_u.setImageResource(R.drawable.key_unpresed15);
            img_keybg_i.setImageResource(R.drawable.key_unpresed15);
            img_keybg_o.setImageResource(R.drawable.key_unpresed15);
            img_keybg_p.setImageResource(R.drawable.key_unpresed15);
            img_keybg_a.setImageResource(R.drawable.key_unpresed15);
            img_keybg_s.setImageResource(R.drawable.key_unpresed15);
            img_keybg_d.setImageResource(R.drawable.key_unpresed15);
            img_keybg_f.setImageResource(R.drawable.key_unpresed15);
            img_keybg_g.setImageResource(R.drawable.key_unpresed15);
            img_keybg_h.setImageResource(R.drawable.key_unpresed15);
            img_keybg_j.setImageResource(R.drawable.key_unpresed15);
            img_keybg_k.setImageResource(R.drawable.key_unpresed15);
            img_keybg_l.setImageResource(R.drawable.key_unpresed15);
            img_keybg_z.setImageResource(R.drawable.key_unpresed15);
            img_keybg_x.setImageResource(R.drawable.key_unpresed15);
            img_keybg_c.setImageResource(R.drawable.key_unpresed15);
            img_keybg_v.setImageResource(R.drawable.key_unpresed15);
            img_keybg_b.setImageResource(R.drawable.key_unpresed15);
            img_keybg_n.setImageResource(R.drawable.key_unpresed15);
            img_keybg_m.setImageResource(R.drawable.key_unpresed15);
            // "#FFC887" becomes 0xFFFFC887. Only presets 16 and 17 use it.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_15,img_keybg_dot,R.drawable.dot_key_15,"#FFC887",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FFC887", txt_preview_w, "#FFC887", txt_preview_e, "#FFC887", txt_preview_r, "#FFC887", txt_preview_t, "#FFC887", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFC887", txt_preview_u, "#FFC887", txt_preview_i, "#FFC887", txt_preview_o, "#FFC887", txt_preview_p, "#FFC887", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFC887", txt_preview_s, "#FFC887", txt_preview_d, "#FFC887", txt_preview_f, "#FFC887", txt_preview_g, "#FFC887", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFC887", txt_preview_j, "#FFC887", txt_preview_k, "#FFC887", txt_preview_l, "#FFC887", txt_preview_z, "#FFC887", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFC887", txt_preview_c, "#FFC887", txt_preview_v, "#FFC887", txt_preview_b, "#FFC887", txt_preview_n, "#FFC887", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#FFC887"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFC887"));
        } else if (this.theme17Selected) {
            // Preset for theme17Selected. Backdrop 17, suffix 16, the kb16 toolbar shared with
            // the previous preset, and text #FFC887. Changing kb16 changes both presets.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg17);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_16);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_16);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_16);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_16);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_16);
            pre_menu.setImageResource(R.drawable.img_menu_kb16);
            pre_theme.setImageResource(R.drawable.img_theme_kb16);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb16);
            pre_language.setImageResource(R.drawable.img_launguage_kb16);
            pre_voice.setImageResource(R.drawable.img_voice_kb16);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb16);
            img_keybg_q.setImageResource(R.drawable.key_unpresed16);
            img_keybg_w.setImageResource(R.drawable.key_unpresed16);
            img_keybg_e.setImageResource(R.drawable.key_unpresed16);
            img_keybg_r.setImageResource(R.drawable.key_unpresed16);
            img_keybg_t.setImageResource(R.drawable.key_unpresed16);
            img_keybg_y.setImageResource(R.drawable.key_unpresed16);
            img_keybg_u.setImageResource(R.drawable.key_unpresed16);
            img_keybg_i.setImageResource(R.drawable.key_unpresed16);
            img_keybg_o.setImageResource(R.drawable.key_unpresed16);
            img_keybg_p.setImageResource(R.drawable.key_unpresed16);
            img_keybg_a.setImageResource(R.drawable.key_unpresed16);
            img_keybg_s.setImageResource(R.drawable.key_unpresed16);
            img_keybg_d.setImageResource(R.drawable.key_unpresed16);
            img_keybg_f.setImageResource(R.drawable.key_unpresed16);
            img_keybg_g.setImageResource(R.drawable.key_unpresed16);
            img_keybg_h.setImageResource(R.drawable.key_unpresed16);
            img_keybg_j.setImageResource(R.drawable.key_unpresed16);
            img_keybg_k.setImageResource(R.drawable.key_unpresed16);
            img_keybg_l.setImageResource(R.drawable.key_unpresed16);
            img_keybg_z.setImageResource(R.drawable.key_unpresed16);
            img_keybg_x.setImageResource(R.drawable.key_unpresed16);
            img_keybg_c.setImageResource(R.drawable.key_unpresed16);
            img_keybg_v.setImageResource(R.drawable.key_unpresed16);
            img_keybg_b.setImageResource(R.drawable.key_unpresed16);
            img_keybg_n.setImageResource(R.drawable.key_unpresed16);
            img_keybg_m.setImageResource(R.drawable.key_unpresed16);
            // dot_key_16 and "#FFC887". Together with the kb16 toolbar, this preset differs from
            // 16 only in backdrop and suffix.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_16,img_keybg_dot,R.drawable.dot_key_16,"#FFC887",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#FFC887", txt_preview_w, "#FFC887", txt_preview_e, "#FFC887", txt_preview_r, "#FFC887", txt_preview_t, "#FFC887", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#FFC887", txt_preview_u, "#FFC887", txt_preview_i, "#FFC887", txt_preview_o, "#FFC887", txt_preview_p, "#FFC887", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#FFC887", txt_preview_s, "#FFC887", txt_preview_d, "#FFC887", txt_preview_f, "#FFC887", txt_preview_g, "#FFC887", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#FFC887", txt_preview_j, "#FFC887", txt_preview_k, "#FFC887", txt_preview_l, "#FFC887", txt_preview_z, "#FFC887", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#FFC887", txt_preview_c, "#FFC887", txt_preview_v, "#FFC887", txt_preview_b, "#FFC887", txt_preview_n, "#FFC887", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#FFC887"));
            txt_preview_dot.setTextColor(Color.parseColor("#FFC887"));
        } else if (this.theme18Selected) {
            // Preset for theme18Selected. Backdrop 18, suffix 17, its own kb17 toolbar icons,
            // and text #000000.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg18);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_17);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_17);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_17);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_17);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_17);
            // The kb17 icons appear only here, and their number equals the key suffix, 17.
            pre_menu.setImageResource(R.drawable.img_menu_kb17);
            pre_theme.setImageResource(R.drawable.img_theme_kb17);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb17);
            pre_language.setImageResource(R.drawable.img_launguage_kb17);
            pre_voice.setImageResource(R.drawable.img_voice_kb17);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb17);
            img_keybg_q.setImageResource(R.drawable.key_unpresed17);
            img_keybg_w.setImageResource(R.drawable.key_unpresed17);
            img_keybg_e.setImageResource(R.drawable.key_unpresed17);
            img_keybg_r.setImageResource(R.drawable.key_unpresed17);
            img_keybg_t.setImageResource(R.drawable.key_unpresed17);
            img_keybg_y.setImageResource(R.drawable.key_unpresed17);
            img_keybg_u.setImageResource(R.drawable.key_unpresed17);
            img_keybg_i.setImageResource(R.drawable.key_unpresed17);
            img_keybg_o.setImageResource(R.drawable.key_unpresed17);
            img_keybg_p.setImageResource(R.drawable.key_unpresed17);
            img_keybg_a.setImageResource(R.drawable.key_unpresed17);
            img_keybg_s.setImageResource(R.drawable.key_unpresed17);
            img_keybg_d.setImageResource(R.drawable.key_unpresed17);
            img_keybg_f.setImageResource(R.drawable.key_unpresed17);
            img_keybg_g.setImageResource(R.drawable.key_unpresed17);
            img_keybg_h.setImageResource(R.drawable.key_unpresed17);
            img_keybg_j.setImageResource(R.drawable.key_unpresed17);
            img_keybg_k.setImageResource(R.drawable.key_unpresed17);
            img_keybg_l.setImageResource(R.drawable.key_unpresed17);
            img_keybg_z.setImageResource(R.drawable.key_unpresed17);
            img_keybg_x.setImageResource(R.drawable.key_unpresed17);
            img_keybg_c.setImageResource(R.drawable.key_unpresed17);
            img_keybg_v.setImageResource(R.drawable.key_unpresed17);
            img_keybg_b.setImageResource(R.drawable.key_unpresed17);
            img_keybg_n.setImageResource(R.drawable.key_unpresed17);
            img_keybg_m.setImageResource(R.drawable.key_unpresed17);
            // Black labels with dot_key_17. Presets 18 to 21 all use "#000000".
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_17,img_keybg_dot,R.drawable.dot_key_17,"#000000",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_w, "#000000", txt_preview_e, "#000000", txt_preview_r, "#000000", txt_preview_t, "#000000", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_u, "#000000", txt_preview_i, "#000000", txt_preview_o, "#000000", txt_preview_p, "#000000", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_s, "#000000", txt_preview_d, "#000000", txt_preview_f, "#000000", txt_preview_g, "#000000", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_j, "#000000", txt_preview_k, "#000000", txt_preview_l, "#000000", txt_preview_z, "#000000", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_c, "#000000", txt_preview_v, "#000000", txt_preview_b, "#000000", txt_preview_n, "#000000", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#000000"));
            txt_preview_dot.setTextColor(Color.parseColor("#000000"));
        } else if (this.theme19Selected) {
            // Preset for theme19Selected. Backdrop 19 and suffix 18. Its toolbar uses the kb20 set,
            // which it shares with the theme21Selected preset, and the text is #000000.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg19);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_18);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_18);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_18);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_18);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_18);
            // Here kb20 is two above the key suffix, 18.
            pre_menu.setImageResource(R.drawable.img_menu_kb20);
            pre_theme.setImageResource(R.drawable.img_theme_kb20);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb20);
            pre_language.setImageResource(R.drawable.img_launguage_kb20);
            pre_voice.setImageResource(R.drawable.img_voice_kb20);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb20);
            img_keybg_q.setImageResource(R.drawable.key_unpresed18);
            img_keybg_w.setImageResource(R.drawable.key_unpresed18);
            img_keybg_e.setImageResource(R.drawable.key_unpresed18);
            img_keybg_r.setImageResource(R.drawable.key_unpresed18);
            img_keybg_t.setImageResource(R.drawable.key_unpresed18);
            img_keybg_y.setImageResource(R.drawable.key_unpresed18);
            img_keybg_u.setImageResource(R.drawable.key_unpresed18);
            img_keybg_i.setImageResource(R.drawable.key_unpresed18);
            img_keybg_o.setImageResource(R.drawable.key_unpresed18);
            img_keybg_p.setImageResource(R.drawable.key_unpresed18);
            img_keybg_a.setImageResource(R.drawable.key_unpresed18);
            img_keybg_s.setImageResource(R.drawable.key_unpresed18);
            img_keybg_d.setImageResource(R.drawable.key_unpresed18);
            img_keybg_f.setImageResource(R.drawable.key_unpresed18);
            img_keybg_g.setImageResource(R.drawable.key_unpresed18);
            img_keybg_h.setImageResource(R.drawable.key_unpresed18);
            img_keybg_j.setImageResource(R.drawable.key_unpresed18);
            img_keybg_k.setImageResource(R.drawable.key_unpresed18);
            img_keybg_l.setImageResource(R.drawable.key_unpresed18);
            img_keybg_z.setImageResource(R.drawable.key_unpresed18);
            img_keybg_x.setImageResource(R.drawable.key_unpresed18);
            img_keybg_c.setImageResource(R.drawable.key_unpresed18);
            img_keybg_v.setImageResource(R.drawable.key_unpresed18);
            img_keybg_b.setImageResource(R.drawable.key_unpresed18);
            img_keybg_n.setImageResource(R.drawable.key_unpresed18);
            img_keybg_m.setImageResource(R.drawable.key_unpresed18);
            // dot_key_18 with black labels, the same colour as the 18, 20 and 21 presets.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_18,img_keybg_dot,R.drawable.dot_key_18,"#000000",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_w, "#000000", txt_preview_e, "#000000", txt_preview_r, "#000000", txt_preview_t, "#000000", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_u, "#000000", txt_preview_i, "#000000", txt_preview_o, "#000000", txt_preview_p, "#000000", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_s, "#000000", txt_preview_d, "#000000", txt_preview_f, "#000000", txt_preview_g, "#000000", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_j, "#000000", txt_preview_k, "#000000", txt_preview_l, "#000000", txt_preview_z, "#000000", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_c, "#000000", txt_preview_v, "#000000", txt_preview_b, "#000000", txt_preview_n, "#000000", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#000000"));
            txt_preview_dot.setTextColor(Color.parseColor("#000000"));
        } else if (this.theme20Selected) {
            // Preset for theme20Selected. Backdrop 20, suffix 19, the shared kb2 toolbar, and
            // text #000000.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg20);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_19);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_19);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_19);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_19);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_19);
            pre_menu.setImageResource(R.drawable.img_menu_kb2);
            pre_theme.setImageResource(R.drawable.img_theme_kb2);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb2);
            pre_language.setImageResource(R.drawable.img_launguage_kb2);
            pre_voice.setImageResource(R.drawable.img_voice_kb2);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb2);
            img_keybg_q.setImageResource(R.drawable.key_unpresed19);
            img_keybg_w.setImageResource(R.drawable.key_unpresed19);
            img_keybg_e.setImageResource(R.drawable.key_unpresed19);
            img_keybg_r.setImageResource(R.drawable.key_unpresed19);
            img_keybg_t.setImageResource(R.drawable.key_unpresed19);
            img_keybg_y.setImageResource(R.drawable.key_unpresed19);
            img_keybg_u.setImageResource(R.drawable.key_unpresed19);
            img_keybg_i.setImageResource(R.drawable.key_unpresed19);
            img_keybg_o.setImageResource(R.drawable.key_unpresed19);
            img_keybg_p.setImageResource(R.drawable.key_unpresed19);
            img_keybg_a.setImageResource(R.drawable.key_unpresed19);
            img_keybg_s.setImageResource(R.drawable.key_unpresed19);
            img_keybg_d.setImageResource(R.drawable.key_unpresed19);
            img_keybg_f.setImageResource(R.drawable.key_unpresed19);
            img_keybg_g.setImageResource(R.drawable.key_unpresed19);
            img_keybg_h.setImageResource(R.drawable.key_unpresed19);
            img_keybg_j.setImageResource(R.drawable.key_unpresed19);
            img_keybg_k.setImageResource(R.drawable.key_unpresed19);
            img_keybg_l.setImageResource(R.drawable.key_unpresed19);
            img_keybg_z.setImageResource(R.drawable.key_unpresed19);
            img_keybg_x.setImageResource(R.drawable.key_unpresed19);
            img_keybg_c.setImageResource(R.drawable.key_unpresed19);
            img_keybg_v.setImageResource(R.drawable.key_unpresed19);
            img_keybg_b.setImageResource(R.drawable.key_unpresed19);
            img_keybg_n.setImageResource(R.drawable.key_unpresed19);
            img_keybg_m.setImageResource(R.drawable.key_unpresed19);

            // dot_key_19 with black labels. Its kb2 toolbar is the last use of that set in the
            // chain.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_19,img_keybg_dot,R.drawable.dot_key_19,"#000000",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_w, "#000000", txt_preview_e, "#000000", txt_preview_r, "#000000", txt_preview_t, "#000000", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_u, "#000000", txt_preview_i, "#000000", txt_preview_o, "#000000", txt_preview_p, "#000000", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_s, "#000000", txt_preview_d, "#000000", txt_preview_f, "#000000", txt_preview_g, "#000000", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_j, "#000000", txt_preview_k, "#000000", txt_preview_l, "#000000", txt_preview_z, "#000000", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_c, "#000000", txt_preview_v, "#000000", txt_preview_b, "#000000", txt_preview_n, "#000000", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#000000"));
            txt_preview_dot.setTextColor(Color.parseColor("#000000"));
        } else if (this.theme21Selected) {
            // Last preset, theme21Selected. Backdrop 21, suffix 20, and the kb20 toolbar. The
            // toolbar number now matches the key suffix again. Text is #000000. If this flag is
            // also false, none of the 21 presets was applied.
            keyboardPreviewBg.setBackgroundResource(R.drawable.keyboard_bg21);
            rel_preview_shift.setBackgroundResource(R.drawable.side_key_shiftoff_20);
            rel_preview_delete.setBackgroundResource(R.drawable.side_key_delete_20);
            rel_preview_number.setBackgroundResource(R.drawable.img_number_20);
            rel_preview_enter.setBackgroundResource(R.drawable.side_key_enter_20);
            rel_preview_space.setBackgroundResource(R.drawable.splace_key_20);
            // In this preset the kb20 number equals the suffix, 20.
            pre_menu.setImageResource(R.drawable.img_menu_kb20);
            pre_theme.setImageResource(R.drawable.img_theme_kb20);
            pre_emoji.setImageResource(R.drawable.img_emoji_kb20);
            pre_language.setImageResource(R.drawable.img_launguage_kb20);
            pre_voice.setImageResource(R.drawable.img_voice_kb20);
            pre_keyboard.setImageResource(R.drawable.img_keyboard_kb20);
            img_keybg_q.setImageResource(R.drawable.key_unpresed20);
            img_keybg_w.setImageResource(R.drawable.key_unpresed20);
            img_keybg_e.setImageResource(R.drawable.key_unpresed20);
            img_keybg_r.setImageResource(R.drawable.key_unpresed20);
            img_keybg_t.setImageResource(R.drawable.key_unpresed20);
            img_keybg_y.setImageResource(R.drawable.key_unpresed20);
            img_keybg_u.setImageResource(R.drawable.key_unpresed20);
            img_keybg_i.setImageResource(R.drawable.key_unpresed20);
            img_keybg_o.setImageResource(R.drawable.key_unpresed20);
            img_keybg_p.setImageResource(R.drawable.key_unpresed20);
            img_keybg_a.setImageResource(R.drawable.key_unpresed20);
            img_keybg_s.setImageResource(R.drawable.key_unpresed20);
            img_keybg_d.setImageResource(R.drawable.key_unpresed20);
            img_keybg_f.setImageResource(R.drawable.key_unpresed20);
            img_keybg_g.setImageResource(R.drawable.key_unpresed20);
            img_keybg_h.setImageResource(R.drawable.key_unpresed20);
            img_keybg_j.setImageResource(R.drawable.key_unpresed20);
            img_keybg_k.setImageResource(R.drawable.key_unpresed20);
            img_keybg_l.setImageResource(R.drawable.key_unpresed20);
            img_keybg_z.setImageResource(R.drawable.key_unpresed20);
            img_keybg_x.setImageResource(R.drawable.key_unpresed20);
            img_keybg_c.setImageResource(R.drawable.key_unpresed20);
            img_keybg_v.setImageResource(R.drawable.key_unpresed20);
            img_keybg_b.setImageResource(R.drawable.key_unpresed20);
            img_keybg_n.setImageResource(R.drawable.key_unpresed20);
            img_keybg_m.setImageResource(R.drawable.key_unpresed20);

            // dot_key_20 with black labels. No else branch follows this block, so execution goes
            // straight on to the button listeners whether or not a preset was applied.
            ThemeColorHelper.setDotKeyStyle(img_keybg_comma,R.drawable.dot_key_20,img_keybg_dot,R.drawable.dot_key_20,"#000000",txt_preview_q);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_w, "#000000", txt_preview_e, "#000000", txt_preview_r, "#000000", txt_preview_t, "#000000", txt_preview_y);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_u, "#000000", txt_preview_i, "#000000", txt_preview_o, "#000000", txt_preview_p, "#000000", txt_preview_a);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_s, "#000000", txt_preview_d, "#000000", txt_preview_f, "#000000", txt_preview_g, "#000000", txt_preview_h);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_j, "#000000", txt_preview_k, "#000000", txt_preview_l, "#000000", txt_preview_z, "#000000", txt_preview_x);
            ThemeColorHelper.setKeyStyle("#000000", txt_preview_c, "#000000", txt_preview_v, "#000000", txt_preview_b, "#000000", txt_preview_n, "#000000", txt_preview_m);
            txt_preview_comma.setTextColor(Color.parseColor("#000000"));
            txt_preview_dot.setTextColor(Color.parseColor("#000000"));
        }
        // BackClickListener gets the dialog built in this call, so it holds this window and not
        // one from an earlier call.
        btnBack.setOnClickListener(new BackClickListener(this, themeDialog));
        // Each call builds its own apply listener, so two dialogs opened with different indexes
        // each keep their own value together with their own window.
        btnApplyTheme.setOnClickListener(new ApplyThemeClickListener(this, selectedIndex, themeDialog));
        // show() comes last, so the window appears with its preset and all its listeners already
        // in place.
        themeDialog.show();
    }

    /**
     * Inner, non-static class, so its methods read the enclosing fragment's live lists and options
     * through ThemeGalleryFragment.this. It copies nothing: a change to backgroundUrls shows up in
     * the next getCount. The grid redraws only when notified through notifyDataSetChanged.
     */
    public class ThemeAdapter extends BaseAdapter {
        @Override
        public Object getItem(int i) {
            // Returns the theme URI string at position i. An index outside 0 to size-1 throws
            // IndexOutOfBoundsException from ArrayList.
            return ThemeGalleryFragment.this.backgroundUrls.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids are not stable. If backgroundUrls were
            // reordered, the same id would refer to another theme.
            return i;
        }

        @Override
        public int getCount() {
            // The item count is the number of theme URIs only. backgroundUrls2 plays no part, so
            // every theme gets a cell even when there are fewer background entries.
            return ThemeGalleryFragment.this.backgroundUrls.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not used, so each call inflates a new cell from theme_adapter. Every
            // part of the cell, including the selection marker, is set from scratch below, and
            // nothing carries over from a recycled view.
            View view = ThemeGalleryFragment.this.getLayoutInflater().inflate(R.layout.theme_adapter, null);
            // Overlay drawn over the thumbnail. It shows either the user's bitmap or the
            // background asset at the same position.
            ImageView imageViewOver = view.findViewById(R.id.imageviewoverkey);
            // Selection marker; its visibility is the last thing set on the cell before it is
            // returned.
            final ImageView imageViewSelect = view.findViewById(R.id.imageviewselect);
            // All four callbacks are empty, so passing this listener behaves the same as loading
            // with no listener.
            ImageLoadingListener loadingListener = new ImageLoadingListener() {
                @Override
                public void onLoadingComplete(String str, View view, Bitmap bitmap) {
                }

                @Override
                public void onLoadingStarted(String str, View view) {
                }

                @Override
                public void onLoadingFailed(String str, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingCancelled(String str, View view) {
                }
            };
            // Loads the theme thumbnail at this position into imageviewbackground asynchronously,
            // using the shared options. The call returns before the image arrives, and the bitmap
            // is set on the view when the load completes.
            ImageLoader.getInstance().displayImage(ThemeGalleryFragment.this.backgroundUrls.get(position), (ImageView) view.findViewById(R.id.imageviewbackground), ThemeGalleryFragment.this.displayOptions, loadingListener);
            // Static flag, read once per cell. It chooses between one shared bitmap for every cell
            // and the background asset at each position.
            boolean useCustomBitmap = AppSettings.useCustomBitmap;
            try {
                if (useCustomBitmap) {
                    // The same Bitmap object is set on the overlay of every cell. When
                    // backgroundImage is null, the overlay is left with no image.
                    imageViewOver.setImageBitmap(ThemeGalleryFragment.this.backgroundImage);
                } else {
                    // Position i gets background entry i. An index beyond backgroundUrls2 throws
                    // before displayImage is reached, and the catch below handles it.
                    ImageLoader.getInstance().displayImage(ThemeGalleryFragment.this.backgroundUrls2.get(position), imageViewOver, ThemeGalleryFragment.this.displayOptions, loadingListener);
                }
            } catch (Exception e) {
                // Any exception from the overlay branch is printed, and the cell is still
                // returned, so one bad position does not stop the grid from drawing the rest.
                e.printStackTrace();
            }
            // Example: with AppSettings.selectedThemeIndex at 2, only the third cell shows the
            // marker. A value outside 0 to getCount()-1, such as -1, matches no cell, and every
            // marker is hidden.
            if (position == AppSettings.selectedThemeIndex) {
                imageViewSelect.setVisibility(View.VISIBLE);
            } else {
                // GONE hides the marker and also takes it out of layout.
                imageViewSelect.setVisibility(View.GONE);
            }
            // Returns the new cell while its images may still be loading; they appear when the
            // loader finishes.
            return view;
        }
    }

}
