/*
 * Launches SplashScreenActivity with chosen Remote Config defaults and reads where it goes. The
 * stub fetch brings nothing new, so the defaults set in launch are exactly what the splash reads.
 * It copies ad unit ids and click gaps into the ADS_PREFS preferences and the initial click counts
 * into the AdManager singleton. It then finishes and starts StartActivity, or HomeActivity once
 * SimpleIME is both enabled and the default input method.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import app.ads.AdManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralbeVio.iphonekeyboard.CustomKeyBoardView.SimpleIME
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun launch(remote: Map<String, Any>): Intent {
        // Replaces all earlier defaults, so keys missing from remote read as empty, 0 or false.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote)
        val activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Idling runs the posted fetch result and the stub ads' no-fill answers, after which the
        // splash must have finished.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // The intent the splash started next; null if it started none.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun storesRemoteAdSettingsAndOpensKeyboardSetupWhenKeyboardIsNotEnabled() {
        val next = launch(mapOf("native_id" to "n1", "banner_id" to "b1", "interstitial_id" to "i1", "app_open" to "o1",
            "interstitial_theme_list_click_gap" to 0L, "interstitial_wallpaper_list_click_gap" to 3L,
            "interstitial_bottom_tab_click_gap" to 2L, "interstitial_enable_back_press" to true,
            "inters_theme_list_click_initial_val" to 4L, "inters_wallpaper_list_click_initial_val" to 5L,
            "inters_bottom_tab_click_initial_val" to 6L))
        // The splash stores the values under its own key names, such as native_id as adm_native
        // and interstitial_enable_back_press as interstitial_back_enable.
        val prefs = app.getSharedPreferences("ADS_PREFS", 0)
        assertEquals(listOf("n1", "b1", "i1", "o1"),
            listOf("adm_native", "adm_bannerid", "adm_interstitial", "app_open").map { prefs.getString(it, null) })
        // A theme gap of 0 is stored as 1, while the wallpaper gap 3 and the tab gap 2 are stored
        // as given.
        assertEquals(listOf(1L, 3L, 2L), listOf("interstitial_theme_list_click_gap",
            "interstitial_wallpaper_list_click_gap", "interstitial_bottom_tab_click_gap").map { prefs.getLong(it, -1L) })
        assertTrue(prefs.getBoolean("interstitial_back_enable", false))
        val ads = AdManager.getInstance()
        assertEquals(listOf(4L, 5L, 6L), listOf(ads.themeClickCount, ads.wallpaperClickCount, ads.bottomTabClickCount))
        assertEquals(StartActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun opensHomeWhenKeyboardIsEnabledAndSelectedAfterAnUnfilledSplashAd() {
        val ime = ComponentName(app, SimpleIME::class.java)
        shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(
            listOf(InputMethodInfo(app.packageName, ime.className, "Keyboard", null)))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, ime.flattenToShortString())
        // The splash interstitial is switched on, but every stub ad load ends with no fill, so the
        // splash still moves on to HomeActivity.
        val next = launch(mapOf("interstitial_enable_splash" to true))
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
    }
}
