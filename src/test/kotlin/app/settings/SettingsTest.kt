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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun settingsRowFlipsItsBoxSwitchAndSavedValue() {
        SimpleIME.settingsRequested = true
        AppSettings.soundEnabled = false
        val activity = Robolectric.buildActivity(MainActivityWithFragment::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val box = activity.findViewById<CheckBox>(R.id.cbSoundKeyPressForSetting)
        assertEquals(false, box.isChecked)

        activity.findViewById<android.view.View>(R.id.tvSoundKeyPressForSetting).performClick()
        assertEquals(true, box.isChecked)
        assertEquals(true, AppSettings.soundEnabled)
        assertEquals(true, prefs.getBoolean("sound", false))

        AppSettings.soundEnabled = false
        AppSettings.init(RuntimeEnvironment.getApplication())
        assertEquals(true, AppSettings.soundEnabled)

        activity.findViewById<android.view.View>(R.id.goKeyboardHeight).performClick()
        assertEquals(KeyboardHeightActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        SimpleIME.settingsRequested = false
    }

    @Test
    fun seekBarResizesThePreviewAndResetRestoresTheDefault() {
        AppSettings.keyboardHeight = -1
        val activity = Robolectric.buildActivity(KeyboardHeightActivity::class.java).setup().get()
        val preview = activity.findViewById<ImageView>(R.id.imglivekeyboard)
        val bar = activity.findViewById<SeekBar>(R.id.seekBarHeight)
        val default = activity.defaultHeight
        assertEquals(default, preview.layoutParams.height)

        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 75, true)
        assertEquals(default * 150 / 100, preview.layoutParams.height)
        assertEquals(default * 150 / 100, prefs.getInt("keyboardHeight", 0))
        assertEquals(75, prefs.getInt("progressDefault", 0))
        assertNotEquals(default, AppSettings.keyboardHeight)

        activity.findViewById<android.view.View>(R.id.btn_resetkeyboard).performClick()
        assertEquals(default, preview.layoutParams.height)
        assertEquals(default, prefs.getInt("keyboardHeight", 0))
    }
}
