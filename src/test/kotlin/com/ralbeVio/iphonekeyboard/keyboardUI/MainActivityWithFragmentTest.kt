/*
 * Tests the tab screen's bottom bar. Each tab button puts its fragment in fragment_container and
 * shows only its own selector. Interstitials are requested every interstitial_bottom_tab_click_gap
 * clicks, and a gap of 0 turns them off. settingsRequested opens the settings tab, and back from
 * there goes to HomeActivity.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.app.Activity
import android.os.Looper
import android.view.View
import app.ads.AdCallback
import app.ads.AdManager
import app.settings.FancyTextFragment
import app.settings.LanguageFragment
import app.settings.SettingsFragment
import app.settings.ThemeGalleryFragment
import com.ikeyboard.keyboard.R
import com.ralbeVio.iphonekeyboard.CustomKeyBoardView.SimpleIME
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityWithFragmentTest {
    /**
     * Counts interstitial requests through the wrapping AdManager installed in setUp.
     */
    private var attempts = 0
    /**
     * The selectors are in the same order as the buttons clicked in the first test, so
     * selectors[i] matches click i.
     */
    private val selectors = listOf(R.id.select_language, R.id.select_fancy, R.id.select_setting, R.id.select_theme)

    @Before
    fun setUp() {
        SimpleIME.settingsRequested = false
        AdManager.instance = object : AdManager() {
            override fun showOrLoadInterstitial(activity: Activity?, callback: AdCallback?) {
                attempts++
                super.showOrLoadInterstitial(activity, callback)
            }
        }
    }

    private fun open(): MainActivityWithFragment {
        val activity = Robolectric.buildActivity(MainActivityWithFragment::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun assertTab(activity: MainActivityWithFragment, fragment: Class<*>, selector: Int) {
        assertEquals(fragment, activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.javaClass)
        // Only the given tab's selector is visible, and every other one is gone.
        assertEquals(selectors.map { if (it == selector) View.VISIBLE else View.GONE },
            selectors.map { activity.findViewById<View>(it).visibility })
    }

    @Test
    fun eachTabShowsItsFragmentWithAnInterstitialEveryNClicks() {
        // Gap 2 across four tab clicks gives the two requests checked at the end.
        RuntimeEnvironment.getApplication().getSharedPreferences("ADS_PREFS", 0).edit()
            .putLong("interstitial_bottom_tab_click_gap", 2L).commit()
        val activity = open()
        // Without settingsRequested, the screen opens on the theme tab.
        assertTab(activity, ThemeGalleryFragment::class.java, R.id.select_theme)
        listOf(R.id.btn_language to LanguageFragment::class.java, R.id.btn_fancytext to FancyTextFragment::class.java,
            R.id.btn_setting to SettingsFragment::class.java, R.id.btn_themeload to ThemeGalleryFragment::class.java
        ).forEachIndexed { i, (button, fragment) ->
            activity.findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTab(activity, fragment, selectors[i])
        }
        assertEquals(2, attempts)
    }

    @Test
    fun aStoredGapOfZeroSwitchesTabsWithNoInterstitial() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ADS_PREFS", 0).edit()
            .putLong("interstitial_bottom_tab_click_gap", 0L).commit()
        val activity = open()
        activity.findViewById<View>(R.id.btn_language).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTab(activity, LanguageFragment::class.java, R.id.select_language)
        // Gap 0 means no request at all, yet the tab still switches.
        assertEquals(0, attempts)
    }

    @Test
    fun opensOnSettingsWhenRequestedAndBackGoesHome() {
        SimpleIME.settingsRequested = true
        val activity = open()
        assertTab(activity, SettingsFragment::class.java, R.id.select_setting)
        // Back from a tab starts HomeActivity and finishes this screen.
        activity.onBackPressed()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // Cleared so later tests open on the theme tab.
        SimpleIME.settingsRequested = false
    }
}
