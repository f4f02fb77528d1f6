/*
 * Drives two settings screens through their views. The first test starts from a stored sound value
 * of true and opens the tab screen on its settings tab. Tapping the row's label must flip the box,
 * AppSettings.soundEnabled and the stored preference together, and init must reload that value.
 * The second test checks the height bar's scaling, the preview's place below the reset button, and
 * reset back to progress 25.
 */
package app.settings

import android.os.Looper
import android.preference.PreferenceManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import app.config.AppSettings
import com.ikeyboard.keyboard.R
import com.ralbeVio.iphonekeyboard.CustomKeyBoardView.SimpleIME
import com.ralbeVio.iphonekeyboard.keyboardUI.KeyboardHeightActivity
import com.ralbeVio.iphonekeyboard.keyboardUI.MainActivityWithFragment
import com.ralbeVio.iphonekeyboard.keyboardUI.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * The default preferences file, where the tested screens save sound, keyboardHeight and
     * progressDefault.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun settingsRowFlipsItsBoxSwitchAndSavedValue() {
        // Saved before a launcher start in a new process.
        prefs.edit().putBoolean("sound", true).commit()
        // The in-memory flag disagrees with the stored one, so a checked box can only come from
        // the values loaded when the splash screen starts.
        AppSettings.soundEnabled = false
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // Makes the tab screen open on its settings tab; it is cleared at the end so later tests
        // open on the theme tab.
        SimpleIME.settingsRequested = true
        val activity = Robolectric.buildActivity(MainActivityWithFragment::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val box = activity.findViewById<CheckBox>(R.id.cbSoundKeyPressForSetting)
        assertEquals(true, box.isChecked)

        // Clicking the row's label, not the box itself, must toggle the box.
        activity.findViewById<android.view.View>(R.id.tvSoundKeyPressForSetting).performClick()
        assertEquals(false, box.isChecked)
        assertEquals(false, AppSettings.soundEnabled)
        assertEquals(false, prefs.getBoolean("sound", true))

        // Set against the stored value, so the result of init shows that it really reads the
        // preference.
        AppSettings.soundEnabled = true
        AppSettings.init(RuntimeEnvironment.getApplication())
        assertEquals(false, AppSettings.soundEnabled)

        activity.findViewById<android.view.View>(R.id.goKeyboardHeight).performClick()
        assertEquals(KeyboardHeightActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        SimpleIME.settingsRequested = false
    }

    @Test
    fun seekBarResizesThePreviewAndResetRestoresTheDefault() {
        // A height no screen would save, after which the preview must open at defaultHeight.
        AppSettings.keyboardHeight = -1
        val activity = Robolectric.buildActivity(KeyboardHeightActivity::class.java).setup().get()
        val preview = activity.findViewById<ImageView>(R.id.imglivekeyboard)
        val bar = activity.findViewById<SeekBar>(R.id.seekBarHeight)
        val default = activity.defaultHeight
        assertEquals(default, preview.layoutParams.height)
        shadowOf(Looper.getMainLooper()).idle()
        val reset = activity.findViewById<android.view.View>(R.id.btn_resetkeyboard)
        // The top of a view in window coordinates; the preview must start at or below the bottom
        // edge of the reset button.
        val top = { v: android.view.View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertTrue(top(preview) >= top(reset) + reset.height)

        // A user move to 75 gives defaultHeight * (75 + 75) / 100 in integer maths; for example,
        // 400 becomes 600.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 75, true)
        assertEquals(default * 150 / 100, preview.layoutParams.height)
        assertEquals(default * 150 / 100, prefs.getInt("keyboardHeight", 0))
        assertEquals(75, prefs.getInt("progressDefault", 0))
        // The in-memory height changes too, not only the stored one.
        assertNotEquals(default, AppSettings.keyboardHeight)

        // Reset must restore and save the default and set the bar back to 25, where the listener's
        // formula gives defaultHeight * 100 / 100.
        reset.performClick()
        assertEquals(default, preview.layoutParams.height)
        assertEquals(default, prefs.getInt("keyboardHeight", 0))
        assertEquals(25, bar.progress)
        assertEquals(25, prefs.getInt("progressDefault", 0))
    }
}
