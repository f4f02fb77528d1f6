/*
 * Drives RingtoneActivity under Robolectric through its tone list, preview playback, storage and
 * contacts permission answers, and the write-settings round trip that makes a tone the default
 * ringtone. setUp runs every AsyncTask inline and gives any media source a 1000 ms clip. It also
 * clears two static values that outlive a single activity, so each test begins with no current
 * file and no saved ringtone URI. start and row idle the main looper before reading views, because
 * list updates and click results arrive as posted messages.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.config.AppConstants
import app.keyboard.common.database.SongDatabaseHelper
import app.keyboard.common.ringtone.RingtoneAdapter
import com.ikeyboard.keyboard.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class RingtoneActivityTest {
    @Before
    fun setUp() {
        // Runs each AsyncTask at once on the calling thread, so the tone list is filled by the
        // time start returns.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // Without this provider Robolectric's media player has no info for the tone files;
        // MediaInfo(1000, 0) gives every source a 1000 ms length and no preparation delay, so a
        // preview starts at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        RingtoneAdapter.currentFile = ""
        AppConstants.ringtoneUri = ""
    }

    fun start(): RingtoneActivity {
        // setup takes the activity through create, start and resume and makes it visible; idling
        // then delivers whatever those steps posted to the main looper.
        val activity = Robolectric.buildActivity(RingtoneActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    fun row(activity: RingtoneActivity, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails if the RecyclerView has not laid out a row at that position.
        return activity.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun firstStartSeedsTheTonesOnceAndListsThem() {
        // The seed ends after onCreate, as on a phone.
        val seeds = ArrayList<Runnable>()
        // Holds each AsyncTask's work in seeds instead of running it, so the activity is checked
        // before its first seed finishes.
        ShadowPausedAsyncTask.overrideExecutor { seeds.add(it) }
        val first = start()
        assertEquals(0, first.recyclerView.adapter!!.itemCount)
        // Running the held work and then idling lets the task's result, posted back to the main
        // thread, reach the list.
        seeds.forEach { it.run() }
        shadowOf(Looper.getMainLooper()).idle()
        // Back to inline execution for the later start.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        assertEquals(19, first.recyclerView.adapter!!.itemCount)
        assertEquals("Opening", row(first, 0).findViewById<TextView>(R.id.txtName).text)
        // Removes one seeded tone: 19 rows minus the one named xo leaves 18, and the later start
        // shows 18, so it lists the stored rows without seeding them again.
        SongDatabaseHelper(first).writableDatabase.delete("songs", "name = ?", arrayOf("xo"))
        assertEquals(18, start().recyclerView.adapter!!.itemCount)
    }

    @Test
    fun aToneRowPlaysItsPreviewAndASecondTapStopsIt() {
        val activity = start()
        // Tapping row 1 previews its tone; the adapter records xylophone.mp3 as the current file
        // and the row's label turns to Stop.
        row(activity, 1).performClick()
        assertTrue(RingtoneActivity.currentPlayer.isPlaying)
        assertEquals("xylophone.mp3", RingtoneAdapter.currentFile)
        assertEquals("Stop", row(activity, 1).findViewById<TextView>(R.id.txtPlay).text)
        // The action buttons show on the row below the tapped tone, here row 2.
        assertEquals("Ringtone", row(activity, 2).findViewById<TextView>(R.id.btnRingtone).text)
        row(activity, 1).performClick()
        assertFalse(RingtoneActivity.currentPlayer.isPlaying)
        // Playing and stopping a preview leaves the list at its 19 rows.
        assertEquals(19, activity.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun aDeniedStorageRequestIsAskedAgainUntilDeniedForGood() {
        val activity = start()
        val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE
        // With a rationale still to show, the denial is not final, so the activity asks again with
        // the same request code 5.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(storage, true)
        activity.onRequestPermissionsResult(5, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_DENIED))
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(5, asked.requestCode)

        // Without a rationale the denial is final: no new request is made, so the last request is
        // still the very same object.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(storage, false)
        activity.onRequestPermissionsResult(5, arrayOf(storage), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertSame(asked, shadowOf(activity).lastRequestedPermission)
    }

    /**
     * Sets the AppOps mode for writing system settings for this app's uid and package:
     * MODE_ERRORED refuses it, MODE_ALLOWED grants it.
     */
    fun allowWriteSettings(activity: RingtoneActivity, mode: Int) = shadowOf(activity.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.packageName, mode)

    @Test
    fun settingARingtoneAsksForWriteSettingsThenMakesItTheDefault() {
        val activity = start()
        allowWriteSettings(activity, AppOpsManager.MODE_ERRORED)
        // Row 0 shows Opening, the tone whose opening.mp3 bytes end up as the default; its
        // ringtone button sits on row 1.
        row(activity, 0).performClick()
        row(activity, 1).findViewById<View>(R.id.btnRingtone).performClick()
        // Without the permission the activity opens the system write-settings screen for a result,
        // with request code 3, instead of saving.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.intent.action)
        assertEquals(3, asked.requestCode)

        allowWriteSettings(activity, AppOpsManager.MODE_ALLOWED)
        // Delivering RESULT_OK after the grant resumes the save; idling runs its posted part.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The default ringtone URI must point at a copy whose bytes equal the opening.mp3 asset.
        val saved = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE)
        assertArrayEquals(activity.assets.open("opening.mp3").readBytes(), activity.contentResolver.openInputStream(saved!!)!!.readBytes())
    }

    @Test
    fun theContactUseAsksForContactsThenSetsThePickedContactsRingtone() {
        val activity = start()
        row(activity, 0).performClick()
        row(activity, 1).findViewById<View>(R.id.btnContact).performClick()
        val contacts = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // The contact button first asks for both contacts permissions under request code 1.
        assertEquals(1, shadowOf(activity).lastRequestedPermission.requestCode)

        shadowOf(activity.application).grantPermissions(*contacts)
        // After the grant the activity opens a contact picker; by then ringtoneUri already holds a
        // URI under the external audio media store, the tone the contact will get.
        activity.onRequestPermissionsResult(1, contacts, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        assertTrue(AppConstants.ringtoneUri.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()))

        val contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "42")
        // A one-row cursor for contact 42: the _ID column reads as column 0, giving "42", and any
        // other column reads as column 1, giving "Ann".
        shadowOf(activity.contentResolver).setCursor(contact, object : BaseCursor() {
            override fun moveToFirst() = true
            override fun getColumnIndexOrThrow(column: String) = if (column == ContactsContract.Contacts._ID) 0 else 1
            override fun getString(index: Int) = if (index == 0) "42" else "Ann"
            override fun close() {}
        })
        // Returning the picked contact's URI makes the activity write the ringtone: the last
        // update must set CUSTOM_RINGTONE to ringtoneUri for the row whose _id is 42.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(contact))
        val update = shadowOf(activity.contentResolver).updateStatements.last()
        assertEquals(AppConstants.ringtoneUri, update.contentValues.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE))
        assertEquals(ContactsContract.Contacts._ID + " = 42", update.where)
    }
}
