/*
 * Settings screen for keyboard options. It inflates the layout, fills a native ad slot, and sets
 * five checkboxes from the current AppSettings flags. Taps on the label text views beside each
 * checkbox, and on the keyboard-height entry, go to listener objects that are handed this
 * fragment. Through that reference, the public checkbox fields and prefsEditor are reachable from
 * those listeners.
 */
package app.settings

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ads.AdManager
import app.config.AppSettings
import com.google.android.gms.ads.nativead.NativeAdView
import com.ikeyboard.keyboard.R

@SuppressLint("WrongConstant")
class SettingsFragment : Fragment() {

    /**
     * Editor over the app's default shared preferences. It is replaced every time onCreateView
     * runs.
     */
    var prefsEditor: SharedPreferences.Editor? = null

    /**
     * These five fields are bound in onCreateView. Reading any of them before the view is created
     * throws UninitializedPropertyAccessException.
     */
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
        val view = layoutInflater.inflate(R.layout.fragment_setting, null)
        // Fills the layout's native ad view and passes the loading text view along with it. This
        // ad request starts before any checkbox is bound.
        AdManager.getInstance().populateNativeAd(activity, view.findViewById<NativeAdView>(R.id.nativeAdView), view.findViewById<TextView>(R.id.txtLoading),true)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        prefsEditor = prefs?.edit()
        try {
            val isSetting = activity!!.intent.extras!!.getBoolean("backflg")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These lateinit fields are set before any click listener is attached below.
        autoCapitalizationBox = view.findViewById(R.id.cbAutoCapitalizationForSetting)
        popupKeyBox = view.findViewById(R.id.cbPopupKeyPressForSetting)
        vibrateBox = view.findViewById(R.id.cbVibrateKeyPressForSetting)
        soundKeyBox = view.findViewById(R.id.cbSoundKeyPressForSetting)
        suggestionBox = view.findViewById(R.id.cbSuggetionKeyPressForSetting)
        // Keyboard height is the only option here without a checkbox. Its listener still receives
        // the fragment, like the others.
        view.findViewById<View>(R.id.goKeyboardHeight).setOnClickListener(
            HeightClickListener(this)
        )
        // Each checkbox is set from its AppSettings flag, so the screen shows the stored state
        // each time the view is recreated. For example, suggestionEnabled false leaves
        // suggestionBox unchecked.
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
        // Listeners go on the label TextViews, not on the checkboxes themselves, so label taps are
        // handled by these listener classes.
        view.findViewById<View>(R.id.tvSuggetionKeyPressForSetting).setOnClickListener(
            SuggestionClickListener(this)
        )
        view.findViewById<View>(R.id.tvSoundKeyPressForSetting).setOnClickListener(
            SoundClickListener(this)
        )
        view.findViewById<View>(R.id.tvVibrateKeyPressForSetting).setOnClickListener(
            VibrateClickListener(this)
        )
        view.findViewById<View>(R.id.tvPopupKeyPressForSetting).setOnClickListener(
            PopupClickListener(this)
        )
        view.findViewById<View>(R.id.tvAutoCapitalizationForSetting).setOnClickListener(
            AutoCapClickListener(this)
        )
        // The view is returned without a parent, so the fragment manager attaches it to the
        // container.
        return view
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
