/*
 * Runs a bottom-tab screen that swaps four fragments (theme gallery, language, fancy text,
 * settings) into one container and shows a selector image only under the active tab. On each tab
 * click, the handler reads a click gap from the ADS_PREFS preferences and compares it with the
 * click counter kept on the AdManager singleton. When the counter is a multiple of the gap, the
 * tab switch waits for the interstitial's closed or failed callback; otherwise it happens at once.
 * The four companion helpers do the switch and need the selector views bound in onCreate first.
 * Back always requests an interstitial before opening HomeActivity and finishing this screen.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.ads.AdManager
import app.ads.AdCallback
import app.settings.FancyTextFragment
import app.settings.LanguageFragment
import app.settings.SettingsFragment
import app.settings.ThemeGalleryFragment

import com.ralbeVio.iphonekeyboard.CustomKeyBoardView.SimpleIME
import com.ikeyboard.keyboard.R

@SuppressLint("WrongConstant")
class MainActivityWithFragment : AppCompatActivity() {
    lateinit var fancyButton: LinearLayout
    lateinit var fancySelector: ImageView
    lateinit var languageButton: LinearLayout
    lateinit var languageSelector: ImageView
    lateinit var settingButton: LinearLayout
    lateinit var settingSelector: ImageView
    /**
     * Nullable, unlike the other views, so its click listener is attached only if the view is
     * found.
     */
    var themeLoadButton: LinearLayout? = null
    lateinit var themeSelector: ImageView

    /**
     * commit() schedules the replacement rather than running it at once, so the new fragment is
     * not yet attached when this returns; the result is always true.
     */
    fun replaceFragment(fragment: Fragment): Boolean {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
        return true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_main_with_fragment)
        // Loads a banner into the bannerad container as soon as the layout is set.
        AdManager.getInstance().loadBanner(this, findViewById<ViewGroup>(R.id.bannerad))
        themeLoadButton = findViewById(R.id.btn_themeload)
        languageButton = findViewById(R.id.btn_language)
        fancyButton = findViewById(R.id.btn_fancytext)
        settingButton = findViewById(R.id.btn_setting)
        languageSelector = findViewById(R.id.select_language)
        fancySelector = findViewById(R.id.select_fancy)
        themeSelector = findViewById(R.id.select_theme)
        settingSelector = findViewById(R.id.select_setting)
        // Starts on the theme tab with only its selector shown.
        replaceFragment(ThemeGalleryFragment())
        themeSelector.setVisibility(View.VISIBLE)
        languageSelector.setVisibility(View.GONE)
        fancySelector.setVisibility(View.GONE)
        settingSelector.setVisibility(View.GONE)
        // When SimpleIME.settingsRequested is set, the settings tab replaces the theme gallery
        // committed just above, so the screen opens on settings.
        if (SimpleIME.settingsRequested) {
            replaceFragment(SettingsFragment())
            themeSelector.setVisibility(View.GONE)
            languageSelector.setVisibility(View.GONE)
            fancySelector.setVisibility(View.GONE)
            settingSelector.setVisibility(View.VISIBLE)
        } else {
            replaceFragment(ThemeGalleryFragment())
        }
        themeLoadButton?.setOnClickListener {
            val sharedPreferences: SharedPreferences = getSharedPreferences("ADS_PREFS", MODE_PRIVATE)
            // The default of 1 makes every click show an ad. A stored 0 shows none.
            val clickGap = sharedPreferences.getLong("interstitial_bottom_tab_click_gap", 1L)
            // an interstitial is shown once every clickGap tab clicks
            if (clickGap > 0L && AdManager.getInstance().bottomTabClickCount % clickGap == 0L) {
                // Closed and failed both lead to the theme tab, so on this path the tab changes
                // however the ad ends.
                AdManager.getInstance().showOrLoadInterstitial(this@MainActivityWithFragment, object : AdCallback {
                    override fun onAdClosed() {
                        showThemeTab(this@MainActivityWithFragment)
                    }

                    override fun onAdFailed() {
                        showThemeTab(this@MainActivityWithFragment)
                    }
                })
            } else {
                showThemeTab(this@MainActivityWithFragment)
            }
            // The counter goes up on every click, with or without an ad, and only after the check,
            // so the check sees only earlier clicks.
            AdManager.getInstance().bottomTabClickCount += 1L
        }
        // Same gap check and shared counter as the theme tab, ending on the language tab.
        languageButton.setOnClickListener {
            val sharedPreferences: SharedPreferences = getSharedPreferences("ADS_PREFS", MODE_PRIVATE)
            val clickGap = sharedPreferences.getLong("interstitial_bottom_tab_click_gap", 1L)
            if (clickGap > 0L && AdManager.getInstance().bottomTabClickCount % clickGap == 0L) {
                AdManager.getInstance().showOrLoadInterstitial(this@MainActivityWithFragment, object : AdCallback {
                    override fun onAdClosed() {
                        showLanguageTab(this@MainActivityWithFragment)
                    }

                    override fun onAdFailed() {
                        showLanguageTab(this@MainActivityWithFragment)
                    }
                })
            } else {
                showLanguageTab(this@MainActivityWithFragment)
            }
            AdManager.getInstance().bottomTabClickCount += 1L
        }
        // Same gap check and shared counter, ending on the fancy text tab.
        fancyButton.setOnClickListener {
            val sharedPreferences: SharedPreferences = getSharedPreferences("ADS_PREFS", MODE_PRIVATE)
            val clickGap = sharedPreferences.getLong("interstitial_bottom_tab_click_gap", 1L)
            if (clickGap > 0L && AdManager.getInstance().bottomTabClickCount % clickGap == 0L) {
                AdManager.getInstance().showOrLoadInterstitial(this@MainActivityWithFragment, object : AdCallback {
                    override fun onAdClosed() {
                        showFancyTab(this@MainActivityWithFragment)
                    }

                    override fun onAdFailed() {
                        showFancyTab(this@MainActivityWithFragment)
                    }
                })
            } else {
                showFancyTab(this@MainActivityWithFragment)
            }
            AdManager.getInstance().bottomTabClickCount += 1L
        }
        // Same gap check and shared counter, ending on the settings tab.
        settingButton.setOnClickListener {
            val sharedPreferences: SharedPreferences = getSharedPreferences("ADS_PREFS", MODE_PRIVATE)
            val clickGap = sharedPreferences.getLong("interstitial_bottom_tab_click_gap", 1L)
            if (clickGap > 0L && AdManager.getInstance().bottomTabClickCount % clickGap == 0L) {
                AdManager.getInstance().showOrLoadInterstitial(this@MainActivityWithFragment, object : AdCallback {
                    override fun onAdClosed() {
                        showSettingTab(this@MainActivityWithFragment)
                    }

                    override fun onAdFailed() {
                        showSettingTab(this@MainActivityWithFragment)
                    }
                })
            } else {
                showSettingTab(this@MainActivityWithFragment)
            }
            AdManager.getInstance().bottomTabClickCount += 1L
        }
    }

    /**
     * super is not called, so this screen is left only through the callbacks, which start
     * HomeActivity with FLAG_ACTIVITY_NEW_TASK and then finish this activity.
     */
    override fun onBackPressed() {
        AdManager.getInstance().showOrLoadInterstitial(this, object : AdCallback {
            override fun onAdClosed() {
                startActivity(Intent(this@MainActivityWithFragment, HomeActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                finish()
            }

            override fun onAdFailed() {
                startActivity(Intent(this@MainActivityWithFragment, HomeActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                finish()
            }
        })
    }

    companion object {
        @JvmStatic
        fun showThemeTab(activity: MainActivityWithFragment) {
            activity.replaceFragment(ThemeGalleryFragment())
            activity.themeSelector.setVisibility(View.VISIBLE)
            activity.languageSelector.setVisibility(View.GONE)
            activity.fancySelector.setVisibility(View.GONE)
            activity.settingSelector.setVisibility(View.GONE)
        }

        @JvmStatic
        fun showLanguageTab(activity: MainActivityWithFragment) {
            activity.replaceFragment(LanguageFragment())
            activity.themeSelector.setVisibility(View.GONE)
            activity.languageSelector.setVisibility(View.VISIBLE)
            activity.fancySelector.setVisibility(View.GONE)
            activity.settingSelector.setVisibility(View.GONE)
        }

        @JvmStatic
        fun showFancyTab(activity: MainActivityWithFragment) {
            activity.replaceFragment(FancyTextFragment())
            activity.themeSelector.setVisibility(View.GONE)
            activity.languageSelector.setVisibility(View.GONE)
            activity.fancySelector.setVisibility(View.VISIBLE)
            activity.settingSelector.setVisibility(View.GONE)
        }

        @JvmStatic
        fun showSettingTab(activity: MainActivityWithFragment) {
            // This is the same settings tab that onCreate opens when SimpleIME.settingsRequested
            // is set.
            activity.replaceFragment(SettingsFragment())
            activity.themeSelector.setVisibility(View.GONE)
            activity.languageSelector.setVisibility(View.GONE)
            activity.fancySelector.setVisibility(View.GONE)
            activity.settingSelector.setVisibility(View.VISIBLE)
        }
    }
}
