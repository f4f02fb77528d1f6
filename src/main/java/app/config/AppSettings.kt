/*
 * Holds the keyboard's settings as mutable static fields that Java and Kotlin code read directly,
 * together with word lists filled elsewhere. The switch values and the language are written back
 * by the settings screens under the same keys init reads, so init restores what those screens
 * saved.
 */
package app.config

import android.content.Context
import android.preference.PreferenceManager

/**
 * Process-wide settings and word lists shared by the screens and the keyboard. init loads the
 * saved values from the default shared preferences.
 */
object AppSettings {

    @JvmField
    var words: MutableList<String> = ArrayList()
    @JvmField
    var bwordslist: MutableList<String> = ArrayList()
    @JvmField
    var wordsLoaded = false
    @JvmField
    var load = false
    @JvmField
    var searchActive = false
    @JvmField
    var useCustomBitmap = false
    @JvmField
    var suggestionEnabled = true
    @JvmField
    var soundEnabled = false
    @JvmField
    var vibrateEnabled = false
    @JvmField
    var popupEnabled = true
    @JvmField
    var autoCapEnabled = true
    @JvmField
    var current = "English"
    @JvmField
    var dictionary = ""
    @JvmField
    var launchCount = 0
    @JvmField
    var keyboardHeight = -1
    @JvmField
    var progressDefault = 25
    @JvmField
    var selectedThemeIndex = 0

    /**
     * Each read passes the field's current value as the default, so a key never saved keeps the
     * value declared above; for example keyboardHeight stays -1 until one is stored.
     */
    @JvmStatic
    fun init(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        suggestionEnabled = prefs.getBoolean("suggestion", suggestionEnabled)
        soundEnabled = prefs.getBoolean("sound", soundEnabled)
        vibrateEnabled = prefs.getBoolean("vibrate", vibrateEnabled)
        popupEnabled = prefs.getBoolean("popup", popupEnabled)
        autoCapEnabled = prefs.getBoolean("autoCap", autoCapEnabled)
        current = prefs.getString("language", current)!!
        keyboardHeight = prefs.getInt("keyboardHeight", keyboardHeight)
        progressDefault = prefs.getInt("progressDefault", progressDefault)
        selectedThemeIndex = prefs.getInt("theme_no", selectedThemeIndex)
    }
}
