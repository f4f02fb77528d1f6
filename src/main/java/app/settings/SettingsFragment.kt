package app.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads.AdManager
import app.config.AppSettings
import com.google.android.gms.ads.nativead.NativeAdView
import com.ikeyboard.keyboard.R
import java.util.Objects

@SuppressLint("WrongConstant")
class SettingsFragment : Fragment() {

    var prefsEditor: SharedPreferences.Editor? = null

    lateinit var autoCapitalizationBox: CheckBox
    lateinit var popupKeyBox: CheckBox
    lateinit var suggestionBox: CheckBox
    lateinit var soundKeyBox: CheckBox
    lateinit var vibrateBox: CheckBox

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent the XML root's layout params are not applied, and the returned view
        // is the inflated root, not yet attached.
        val view = layoutInflater.inflate(R.layout.fragment_setting, null)
        AdManager.getInstance().populateNativeAd(activity, view.findViewById<NativeAdView>(R.id.nativeAdView), view.findViewById<TextView>(R.id.txtLoading),true)
        Objects.requireNonNull(context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
            "null cannot be cast to non-null type android.widget.FrameLayout")
        val wm = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.getDefaultDisplay()
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        // Integer division truncates: a 1080x1920 display gives a height of 640 and a width of
        // 540.
        val textBoxHeight = metrics.heightPixels / 3
        val textBoxWidth = metrics.widthPixels / 2
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        // The editor is stored on the fragment so it outlives this method; nothing is written or
        // committed here.
        prefsEditor = prefs?.edit()
        // The !! calls throw when there is no host activity or the intent has no extras; the catch
        // keeps view creation going. getBoolean returns false when the key is absent.
        try {
            val isSetting = activity!!.intent.extras!!.getBoolean("backflg")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each cast throws ClassCastException if the id maps to another widget type. These
        // lateinit fields are set before any click listener is attached below.
        autoCapitalizationBox = view.findViewById<View>(R.id.cbAutoCapitalizationForSetting) as CheckBox
        popupKeyBox = view.findViewById<View>(R.id.cbPopupKeyPressForSetting) as CheckBox
        vibrateBox = view.findViewById<View>(R.id.cbVibrateKeyPressForSetting) as CheckBox
        soundKeyBox = view.findViewById<View>(R.id.cbSoundKeyPressForSetting) as CheckBox
        suggestionBox = view.findViewById<View>(R.id.cbSuggetionKeyPressForSetting) as CheckBox
        ((view.findViewById<View>(R.id.goKeyboardHeight) as RelativeLayout).setOnClickListener(
            HeightClickListener(this)
        ))
        // Each box mirrors its AppSettings flag as read at view creation. Later changes show only
        // when the view is recreated.
        if (AppSettings.suggestionEnabled) {
            suggestionBox.isChecked = true
        } else {
            suggestionBox.isChecked = false
        }
        if (AppSettings.soundEnabled) {
            soundKeyBox.isChecked = true
        } else {
            soundKeyBox.isChecked = false
        }
        if (AppSettings.vibrateEnabled) {
            vibrateBox.isChecked = true
        } else {
            vibrateBox.isChecked = false
        }
        if (AppSettings.popupEnabled) {
            popupKeyBox.isChecked = true
        } else {
            popupKeyBox.isChecked = false
        }
        if (AppSettings.autoCapEnabled) {
            autoCapitalizationBox.isChecked = true
        } else {
            autoCapitalizationBox.isChecked = false
        }
        (view.findViewById<View>(R.id.tvSuggetionKeyPressForSetting) as TextView).setOnClickListener(
            SuggestionClickListener(this)
        )
        (view.findViewById<View>(R.id.tvSoundKeyPressForSetting) as TextView).setOnClickListener(
            SoundClickListener(this)
        )
        (view.findViewById<View>(R.id.tvVibrateKeyPressForSetting) as TextView).setOnClickListener(
            VibrateClickListener(this)
        )
        (view.findViewById<View>(R.id.tvPopupKeyPressForSetting) as TextView).setOnClickListener(
            PopupClickListener(this)
        )
        (view.findViewById<View>(R.id.tvAutoCapitalizationForSetting) as TextView).setOnClickListener(
            AutoCapClickListener(this)
        )
        return view
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
