/*
 * Tests the theme grid, language tab and fancy text tab of the tab screen. The theme test sets an
 * interstitial gap of 2 and follows clicks through ThemeItemClickListener. The first click
 * requests an ad and opens the preview, whose key popup hides after 300 ms. Applying saves
 * theme_no, moves the selection marker and changes the keyboard shown on the height screen. Later
 * clicks check the gap and turning ads off.
 */
package app.settings

import android.app.Activity
import android.content.ClipboardManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import app.ads.AdCallback
import app.ads.AdManager
import app.config.AppSettings
import com.ikeyboard.keyboard.R
import com.ralbeVio.iphonekeyboard.CustomKeyBoardView.SimpleIME
import com.ralbeVio.iphonekeyboard.keyboardUI.KeyboardHeightActivity
import com.ralbeVio.iphonekeyboard.keyboardUI.MainActivityWithFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThemeGalleryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Counts the showOrLoadInterstitial calls made through the AdManager installed in setUp.
     */
    private var interstitials = 0

    @Before
    fun setUp() {
        SimpleIME.settingsRequested = false
        AppSettings.selectedThemeIndex = 0
        // Wraps the real manager so that each request is counted and still runs, letting its
        // callback open the preview.
        AdManager.instance = object : AdManager() {
            override fun showOrLoadInterstitial(activity: Activity?, callback: AdCallback?) {
                interstitials++
                super.showOrLoadInterstitial(activity, callback)
            }
        }
    }

    private fun open(tab: Int? = null): MainActivityWithFragment {
        val activity = Robolectric.buildActivity(MainActivityWithFragment::class.java).setup().get()
        // The optional tab button is clicked before idling, so its fragment is in place when the
        // activity is returned.
        tab?.let { activity.findViewById<View>(it).performClick() }
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun clickTheme(grid: GridView, position: Int): android.app.Dialog {
        // The position also serves as the item id; the returned dialog is the latest one shown,
        // the theme preview.
        grid.performItemClick(grid.getChildAt(position), position, position.toLong())
        idle()
        return ShadowDialog.getLatestDialog()
    }

    private fun backdrop(dialog: android.app.Dialog) =
        shadowOf(dialog.findViewById<View>(R.id.keyboard_preview_bg).background).createdFromResId

    @Test
    fun themePreviewKeyPopupApplyAndBack() {
        // With gap 2 and a click count starting at 0, click 0 gives 0 % 2 == 0 and requests an ad,
        // while click 1 does not.
        app.getSharedPreferences("ADS_PREFS", 0).edit().putLong("interstitial_theme_list_click_gap", 2L).commit()
        val activity = open()
        val grid = activity.findViewById<GridView>(R.id.lvThemeForActivityTheme)
        // Each file in the themes asset folder gets one grid cell.
        assertEquals(app.assets.list("themes")!!.size, grid.adapter.count)

        val preview = clickTheme(grid, 3)
        assertEquals(1, interstitials)
        // Position 3 is the fourth theme, so keyboard_bg04 is its backdrop.
        assertEquals(R.drawable.keyboard_bg04, backdrop(preview))
        val popup = listOf(R.id.img_popup_q, R.id.txt_popup_q).map { preview.findViewById<View>(it) }
        preview.findViewById<View>(R.id.rel_preview_q).performClick()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), popup.map { it.visibility })
        // The popup hides on a delay, and advancing the clock by 300 ms must run it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf(View.GONE, View.GONE), popup.map { it.visibility })

        preview.findViewById<View>(R.id.btn_applytheme).performClick()
        idle()
        assertFalse(preview.isShowing)
        // Applying closes the preview and saves the position as theme_no.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("theme_no", 0))
        val markers = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<View>(R.id.imageviewselect).visibility }
        // Exactly one cell, the applied one, shows the selection marker.
        assertEquals(listOf(3), markers.indices.filter { markers[it] == View.VISIBLE })
        val keyboard = Robolectric.buildActivity(KeyboardHeightActivity::class.java).setup().get()
        // The height screen's preview takes the applied theme's keyboard image.
        assertEquals(R.drawable.kbd04, shadowOf(keyboard.findViewById<ImageView>(R.id.imglivekeyboard).background).createdFromResId)

        // The second click (gap 2) shows no ad; the earlier theme's flag no longer paints the preview.
        val second = clickTheme(grid, 5)
        assertEquals(1, interstitials)
        assertEquals(R.drawable.keyboard_bg06, backdrop(second))
        // Back must close the preview.
        second.findViewById<View>(R.id.btn_back).performClick()
        assertFalse(second.isShowing)

        // A stored gap of 0 turns the ads off.
        app.getSharedPreferences("ADS_PREFS", 0).edit().putLong("interstitial_theme_list_click_gap", 0L).commit()
        // With gap 0, the listener's clickGap > 0 check skips the modulo, so the preview opens
        // directly and the request count stays at 1.
        assertEquals(R.drawable.keyboard_bg02, backdrop(clickTheme(grid, 1)))
        assertEquals(1, interstitials)
    }

    @Test
    fun languageTabListsDictionariesAndSavesTheChoice() {
        // Each .txt file in filesDir/dictionaries becomes a language entry, named without its
        // extension.
        val dir = File(app.filesDir, "dictionaries").apply { mkdirs() }
        listOf("English", "French").forEach { File(dir, "$it.txt").writeText("word\n") }
        // The current language must be the row that starts checked.
        AppSettings.current = "English"
        val list = open(R.id.btn_language).findViewById<ListView>(R.id.languageList)
        assertEquals(listOf("English", "French"), (0 until list.count).map { list.adapter.getItem(it) })
        assertEquals(0, list.checkedItemPosition)

        // Picking a row sets AppSettings.current and saves it under language.
        list.performItemClick(list.getChildAt(1), 1, 1L)
        assertEquals("French", AppSettings.current)
        assertEquals("French", PreferenceManager.getDefaultSharedPreferences(app).getString("language", null))
    }

    @Test
    fun fancyTextShowsEachStyleAndCopiesOne() {
        val activity = open(R.id.btn_fancytext)
        activity.findViewById<EditText>(R.id.fancyInput).setText("abc")
        val list = activity.findViewById<ListView>(R.id.fancyList)
        // Each row is the input rewritten in one style, in this order.
        assertEquals(listOf("ⓐⓑⓒ", "ａｂｃ", "𝐚𝐛𝐜", "ᴀʙᴄ", "ɔqɐ"), (0 until list.count).map { list.adapter.getItem(it) })

        // Lets the list lay out its rows, so getChildAt(2) returns a row.
        idle()
        list.performItemClick(list.getChildAt(2), 2, 2L)
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Clicking a row copies that row's styled text as the first clipboard item.
        assertEquals("𝐚𝐛𝐜", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
