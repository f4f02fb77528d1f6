/*
 * Walks StartActivity's two setup steps: it starts nothing until SimpleIME is both enabled and the
 * default input method, then opens HomeActivity and finishes. enableKeyboard fakes those steps on
 * the shared application, using the enabled list for step 1 and the secure default-input-method
 * setting for step 2.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.content.ComponentName
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.ikeyboard.keyboard.R
import com.ralbeVio.iphonekeyboard.CustomKeyBoardView.SimpleIME
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    companion object {
        /** Step 1 (the keyboard is enabled) and, with [chosen], step 2 (it is the current one). */
        fun enableKeyboard(chosen: Boolean = true) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(
                listOf(InputMethodInfo(app.packageName, SimpleIME::class.java.name, "Keyboard", null)))
            if (chosen) {
                // The secure setting holds the component's short flattened name, the form in which
                // the current input method is recorded.
                Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD,
                    ComponentName(app, SimpleIME::class.java).flattenToShortString())
            }
        }
    }

    @Test
    fun stepsLeadToHomeOnlyOnceTheKeyboardIsEnabledAndChosen() {
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        val start = controller.get()
        // Right after setup the keyboard is neither enabled nor chosen, so nothing is started.
        assertNull(shadowOf(start).nextStartedActivity)

        start.findViewById<View>(R.id.btn_enable).performClick()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(start).nextStartedActivity.action)

        enableKeyboard(chosen = false)
        // Pausing and resuming stands for the return from the settings screen; with only step 1
        // done the activity stays open.
        controller.pause().resume()
        assertNull(shadowOf(start).nextStartedActivity)
        assertFalse(start.isFinishing)

        start.findViewById<View>(R.id.btn_choose).performClick()
        enableKeyboard()
        // Regaining focus, as after the input method picker closes, leads on to HomeActivity now
        // that both steps hold.
        start.onWindowFocusChanged(true)
        assertEquals(HomeActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
        assertTrue(start.isFinishing)
    }
}
