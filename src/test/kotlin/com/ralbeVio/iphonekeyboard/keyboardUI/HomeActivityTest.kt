/*
 * Tests HomeActivity: the agreement dialog that gates its buttons, and the word list it builds at
 * setup from contacts and dictionary files. It also covers the screens and intents opened by its
 * buttons and back press, and the return to StartActivity when another keyboard is current.
 * AsyncTasks run inline, and each test starts after StartActivityTest.enableKeyboard.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import app.ads.AdManager
import app.ads.AdPrefs
import app.config.AppSettings
import com.ikeyboard.keyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /** The phone's contacts: one person with a two-word name. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores every query argument and returns the same one-row name cursor, so HomeActivity
         * reads a single two-word contact name.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(ContactsContract.Contacts.DISPLAY_NAME)).apply { addRow(arrayOf("Zelda Quixote")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * PREF_PROFILE holds the ISAGREE flag, which decides whether the agreement dialog shows.
     */
    private val agreement get() = app.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // Resets the shared word state, so each test runs the setup path from scratch.
        AppSettings.bwordslist.clear()
        AppSettings.load = false
        AppSettings.dictionary = ""
        AppSettings.current = "English"
        AdManager.instance = null
        AdPrefs.instance = null
        // Runs AsyncTask work at once on the calling thread, so loading is done by the time setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        StartActivityTest.enableKeyboard()
    }

    private fun home(agreed: Boolean = true): HomeActivity {
        // Agreeing beforehand skips the dialog; with agreed false, an agreement stored by an
        // earlier step still holds.
        if (agreed) agreement.edit().putBoolean("ISAGREE", true).commit()
        // Idles the main looper so that work posted during setup has run.
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun click(home: HomeActivity, id: Int): Intent? {
        // Returns the activity started by the click, or null when the click starts none.
        home.findViewById<View>(id).performClick()
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun agreementIsAskedUntilAcceptedAndAcceptSetsUpTheButtons() {
        val refused = home(agreed = false)
        // Cancelling the agreement finishes the screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()
        assertTrue(refused.isFinishing)

        val first = home(agreed = false)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Before the agreement is accepted, the buttons start nothing.
        assertNull(click(first, R.id.imgWallpaper))
        dialog.findViewById<View>(R.id.accept).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(agreement.getBoolean("ISAGREE", false))
        assertEquals(WallpaperActivity::class.java.name, click(first, R.id.imgWallpaper)!!.component!!.className)

        val later = home(agreed = false)
        // The latest dialog is still the old one, so once ISAGREE is stored no new agreement
        // dialog appears.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        assertEquals(WallpaperActivity::class.java.name, click(later, R.id.imgWallpaper)!!.component!!.className)
    }

    @Test
    fun setupCopiesTheEnglishListAndBuildsTheWordsFromContactsAndIt() {
        // Registers the Contacts provider above under the contacts authority, so HomeActivity
        // reads one contact.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val home = home()
        val english = app.assets.open("english.txt").bufferedReader().readText()
        // The English asset is copied unchanged to dictionaries/English.txt.
        assertEquals(english, File(home.filesDir, "dictionaries/English.txt").readText())
        // The contact's name is split into single words.
        assertTrue(AppSettings.bwordslist.containsAll(listOf("Zelda", "Quixote")))
        assertTrue(AppSettings.bwordslist.containsAll(english.lines().filter { it.isNotEmpty() }))
    }

    @Test
    fun theSavedLanguageFileFillsAnEmptyWordList() {
        // The words come from English.txt even though current is English(US).
        AppSettings.load = true
        AppSettings.current = "English(US)"
        File(app.filesDir, "dictionaries").mkdirs()
        File(app.filesDir, "dictionaries/English.txt").writeText("alpha\nbeta\n")
        home()
        // Exactly the file's two lines in order, with nothing from contacts or the asset.
        assertEquals(listOf("alpha", "beta"), AppSettings.bwordslist)
    }

    @Test
    fun homeButtonsAndBackOpenTheirScreens() {
        val home = home()
        assertEquals(MainActivityWithFragment::class.java.name, click(home, R.id.imgThemeStore)!!.component!!.className)
        assertEquals(RingtoneActivity::class.java.name, click(home, R.id.imgRingtone)!!.component!!.className)
        val share = click(home, R.id.imgShareApp)!!
        // Share sends plain text that ends with the app's store details id.
        assertEquals(Intent.ACTION_SEND to "text/plain", share.action to share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${app.packageName}"))
        // Privacy opens an https page, and rate-us opens a market: link.
        assertEquals("https", click(home, R.id.imgPrivacy)!!.data!!.scheme)
        assertEquals("market", click(home, R.id.imgRateUs)!!.data!!.scheme)

        // Back shows a rate-us dialog, and its button also opens the market link.
        home.onBackPressed()
        val rateUs = ShadowDialog.getLatestDialog()
        assertTrue(rateUs.isShowing)
        rateUs.findViewById<View>(R.id.btn_rateusdialog).performClick()
        assertEquals("market", shadowOf(home).nextStartedActivity.data!!.scheme)

        // No store app: the store's web page opens instead.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${app.packageName}"))
        // Only the web store URL can now be resolved, and with checkActivities on, starting the
        // market intent fails, so the button falls back to the web page.
        shadowOf(app.packageManager).addResolveInfoForIntent(web,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        shadowOf(app).checkActivities(true)
        assertEquals(web.data, click(home, R.id.imgRateUs)!!.data)
    }

    @Test
    fun resumingWithAnotherKeyboardChosenGoesBackToSetup() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Another input method becomes current while the activity is paused, so the next resume
        // must start setup again and finish.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, "other.ime/.Ime")
        controller.pause().resume()
        assertEquals(StartActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        assertTrue(controller.get().isFinishing)
    }
}
