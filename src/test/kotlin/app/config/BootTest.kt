/*
 * Follows the boot path end to end. A BOOT_COMPLETED broadcast must start StartBootActivity with
 * the boot extra, and that activity finishes at once. The word list loaded in the background must
 * end up holding each line of english.txt exactly once.
 */
package app.config

import android.content.Intent
import android.os.Looper
import com.ralbeVio.iphonekeyboard.keyboardUI.StartBootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BootTest {

    @Test
    fun bootStartsStartBootActivityWhichLoadsEachWordOnce() {
        val app = RuntimeEnvironment.getApplication()
        // Emptied first, so the size check catches words added twice or left over from another
        // test.
        AppSettings.words.clear()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(StartBootActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("boot", false))

        assertTrue(Robolectric.buildActivity(StartBootActivity::class.java, started).setup().get().isFinishing)
        // Loading completes off the main thread, so the loop alternates between draining the
        // looper and sleeping, for up to ten seconds.
        val deadline = System.currentTimeMillis() + 10000
        while (!AppSettings.wordsLoaded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val expected = app.assets.open("english.txt").bufferedReader().readLines().toSet()
        assertTrue(AppSettings.wordsLoaded)
        // The size equals the count of distinct lines and the sets are equal, so no word is stored
        // twice.
        assertEquals(expected.size, AppSettings.words.size)
        assertEquals(expected, AppSettings.words.toSet())
    }
}
