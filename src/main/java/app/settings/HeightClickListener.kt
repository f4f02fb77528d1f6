package app.settings

import android.content.Intent
import android.view.View
import com.ralbeVio.iphonekeyboard.keyboardUI.KeyboardHeightActivity

/** The keyboard-height row of the settings tab: opens KeyboardHeightActivity. */
class HeightClickListener(private val fragment: SettingsFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.startActivity(Intent(fragment.context, KeyboardHeightActivity::class.java))
    }
}
