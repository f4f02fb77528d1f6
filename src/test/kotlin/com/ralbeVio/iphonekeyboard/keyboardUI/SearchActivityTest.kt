/*
 * Opens SearchActivity and checks that it turns the shared AppSettings.searchActive flag on and
 * pins its window to the top with soft input mode 5. It also checks that back turns the flag off
 * and finishes the activity.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.view.Gravity
import app.config.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun searchIsActiveWhileOpenAndClosesOnBack() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        assertTrue(AppSettings.searchActive)
        assertEquals(Gravity.TOP, activity.window.attributes.gravity)
        assertEquals(5, activity.window.attributes.softInputMode)

        activity.onBackPressed()
        assertFalse(AppSettings.searchActive)
        assertTrue(activity.isFinishing)
    }
}
