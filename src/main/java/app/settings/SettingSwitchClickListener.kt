/*
 * Each subclass binds one check box of the settings screen to one AppSettings boolean, by property
 * reference, and to its preferences key, so the shared click handler toggles and saves that
 * setting.
 */
package app.settings

import android.view.View
import android.widget.CheckBox
import app.config.AppSettings
import kotlin.reflect.KMutableProperty0

/**
 * A settings row: a click flips the AppSettings switch, shows it on the row's box and saves it
 * under the key that AppSettings.init reads back.
 */
open class SettingSwitchClickListener(
    private val fragment: SettingsFragment,
    private val box: CheckBox,
    private val setting: KMutableProperty0<Boolean>,
    private val key: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The flag is flipped in AppSettings first and then read back, so the box and the saved
        // value always match the new state; for example, sound false becomes true, the box checks
        // and "sound" is stored true.
        setting.set(!setting.get())
        box.isChecked = setting.get()
        fragment.prefsEditor!!.putBoolean(key, setting.get()).apply()
    }
}

class SuggestionClickListener(fragment: SettingsFragment) :
    SettingSwitchClickListener(fragment, fragment.suggestionBox, AppSettings::suggestionEnabled, "suggestion")

class SoundClickListener(fragment: SettingsFragment) :
    SettingSwitchClickListener(fragment, fragment.soundKeyBox, AppSettings::soundEnabled, "sound")

class VibrateClickListener(fragment: SettingsFragment) :
    SettingSwitchClickListener(fragment, fragment.vibrateBox, AppSettings::vibrateEnabled, "vibrate")

class PopupClickListener(fragment: SettingsFragment) :
    SettingSwitchClickListener(fragment, fragment.popupKeyBox, AppSettings::popupEnabled, "popup")

class AutoCapClickListener(fragment: SettingsFragment) :
    SettingSwitchClickListener(fragment, fragment.autoCapitalizationBox, AppSettings::autoCapEnabled, "autoCap")
