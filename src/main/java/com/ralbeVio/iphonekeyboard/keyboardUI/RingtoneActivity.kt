/*
 * Lists ringtones read from the "songs" SQLite table for one category and handles the steps around
 * applying one. On create, a stored "lastVersion" below 9 starts SeedSongsTask, which rewrites the
 * table in the background and then reloads the list and attaches the adapter again. loadSongs also
 * runs at once, so the adapter exists before onResume. A MediaPlayer in the companion object is
 * shared by every instance and paused in onPause. Permission and activity results with request
 * codes 1, 3 and 5 start a RingtoneDownloadTask, set a contact's custom ringtone or store a
 * "permission" flag.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.AsyncTask
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.ContactsContract
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.app.AppCompatActivity

import app.ads.AdManager
import app.config.AppConstants
import app.config.RingtoneDownloadTask

import app.keyboard.common.database.SongDatabaseHelper
import app.keyboard.common.database.SongRecord
import app.keyboard.common.database.SongStore
import app.keyboard.common.ringtone.RingtoneAdapter
import app.keyboard.common.ringtone.RingtoneItem

import com.google.android.gms.ads.nativead.NativeAdView
import com.ikeyboard.keyboard.R

import java.util.ArrayList

class RingtoneActivity : AppCompatActivity() {
    /**
     * Matched against the "category" column by loadSongs, which passes it as the string form of
     * the number, so the default 1 becomes "1".
     */
    var category = 1
    lateinit var recyclerView: RecyclerView
    /**
     * Replaced on every loadSongs call. It is lateinit, so it must be set before onResume calls
     * notifyDataSetChanged on it.
     */
    lateinit var songAdapter: RingtoneAdapter
    /**
     * Created and shown in SeedSongsTask.onPreExecute and dismissed in its onPostExecute.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Set in onCreate before SeedSongsTask is started, because onPostExecute writes "lastVersion"
     * through it.
     */
    lateinit var prefs: SharedPreferences
    companion object {
        /**
         * Shared across instances: each onCreate replaces it, and onPause pauses whichever player
         * is current.
         */
        lateinit var currentPlayer: MediaPlayer
    }

    // Rewrites the "songs" table with the bundled ringtones
    inner class SeedSongsTask(val activity: RingtoneActivity, context: Context) : AsyncTask<String?, Void?, String?>() {
        /**
         * Its dbHelper supplies the writable database that doInBackground clears.
         */
        var songStore = SongStore(context)

        override fun onPreExecute() {
            activity.progressDialog = ProgressDialog(activity)
            activity.progressDialog.setMessage("Please Wait")
            activity.progressDialog.show()
        }

        /**
         * Every row is deleted first, so a repeated seed leaves the 19 records once and not twice.
         * The argument strings are ignored, and the result is always null.
         */
        override fun doInBackground(vararg strArr: String?): String? {
            songStore.dbHelper.writableDatabase.delete("songs", null, null)
            songStore.addSong(SongRecord("opening","1","0","Opening"))
            songStore.addSong(SongRecord("xylophone","1","0","Xylophone"))
            songStore.addSong(SongRecord("applering","1","0","Marimba"))
            songStore.addSong(SongRecord("perfect","1","0","Perfect Stranger"))
            songStore.addSong(SongRecord("portland","1","0","iPhone Portland"))
            songStore.addSong(SongRecord("noflavor","1","0","No Flavor"))
            songStore.addSong(SongRecord("mrex","1","0","Opening Loved Mixed"))
            songStore.addSong(SongRecord("opening2","1","0","Openning MixDJ"))
            songStore.addSong(SongRecord("ormix","1","0","Open Remix"))

            songStore.addSong(SongRecord("im","1","0","IM The One"))
            songStore.addSong(SongRecord("il","1","0","Cax Tone"))
            songStore.addSong(SongRecord("opening1","1","0","Opening Mixup"))
            songStore.addSong(SongRecord("openingmix","1","0","Openning mixed"))
            songStore.addSong(SongRecord("atone","1","0","2016 Tone"))
            songStore.addSong(SongRecord("despacito","1","0","Despacito Tone"))
            songStore.addSong(SongRecord("gooff","1","0","Go Off Mixxo"))
            songStore.addSong(SongRecord("xo","1","0","XO Tourlife"))
            songStore.addSong(SongRecord("humble","1","0","Humble Tone"))
            songStore.addSong(SongRecord("iletme","1","0","iLet Me Love"))
            return null
        }

        /**
         * Runs on the main thread after seeding. Writing 9 only here means a seed that never
         * reaches this point is run again on the next onCreate. The list is reloaded and the new
         * adapter attached, because the adapter built in onCreate may predate the rows.
         */
        override fun onPostExecute(result: String?) {
            activity.progressDialog.dismiss()
            val editor =
                activity.prefs.edit()
            editor.putInt("lastVersion",9)
            editor.apply()
            activity.loadSongs()
            activity.recyclerView.setAdapter(activity.songAdapter)
            activity.songAdapter!!.notifyDataSetChanged()
        }
    }
    /**
     * Each matching row becomes a RingtoneItem built with 0 whose children list holds one
     * RingtoneItem built with 1, both with the same name and file. No rows gives an adapter over
     * an empty list. The new adapter is not attached here, so callers must call setAdapter
     * themselves.
     */
    fun loadSongs() {
        val db =
            SongDatabaseHelper(applicationContext)
        val columns = arrayOf(
            "id",
            "name",
            "category",
            "favourite",
            "showName"
        )

        var selectionQuery = "category= ?"
        val data ="" + category
        Log.w("msgt", "data $data")

        var selectionArgs = arrayOf(data)

        val database = db.readableDatabase
        val cursor = database.query(
            "songs", columns, selectionQuery,
            selectionArgs, null, null, null
        )
        val items = ArrayList<RingtoneItem>()

        if (cursor != null && cursor!!.moveToFirst()) {
            do {
                // Indexes follow the columns array: 4 is showName and 1 is name, which gets ".mp3"
                // appended, so "opening" becomes "opening.mp3".
                val showname = cursor!!.getString(4)
                val filename = cursor!!.getString(1)
                val item = RingtoneItem(0, showname, filename + ".mp3")
                val children = ArrayList<RingtoneItem>()
                item.children = children
                children.add(
                    RingtoneItem(
                        1,
                        showname, filename + ".mp3"
                    )
                )
                items.add(item)
            } while (cursor!!.moveToNext())
        }
        cursor?.close()
        database.close()

        songAdapter = RingtoneAdapter(this, items)
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ringtone_activity)
        AdManager.getInstance().loadBanner(this, findViewById<ViewGroup>(R.id.bannerad))
        AdManager.getInstance().populateNativeAd(
            this,
            findViewById<NativeAdView>(R.id.nativeAdView), findViewById<TextView>(R.id.txtLoading), false
        )
        findViewById<RelativeLayout>(R.id.btn_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // A missing "lastVersion" reads as 7, so the first launch seeds the table. After
        // onPostExecute stores 9, this check is false.
        if (9 > prefs.getInt("lastVersion", 7)) {
            SeedSongsTask(this, this).execute("")
        }
        // Gives onPause a player to pause even when nothing has been played. The player of an
        // earlier onCreate is released first; before the first one, reading it throws.
        runCatching { currentPlayer.release() }
        currentPlayer= MediaPlayer()
        currentPlayer!!.stop()
        recyclerView = findViewById(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager);
        // Runs without waiting for SeedSongsTask, so songAdapter is initialized before onResume
        // uses it.
        loadSongs()
        recyclerView.setAdapter(songAdapter);
    }

    /**
     * Code 1 starts the download with 100 as its fourth argument whenever grantResults has at
     * least one entry. An empty array, as after an interrupted request, starts nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            1 -> {
                if (grantResults!!.size > 0) {
                    RingtoneDownloadTask(AppConstants.ringtoneFile,
                        AppConstants.ringtoneName,null, 100,this).execute("")
                }
            }
            // Each granted entry records "permission" = true. A denied entry requests again with
            // code 5, which brings the result back here, until the user has denied it for good.
            5 -> {
                var a = 0
                while (a < permissions!!.size) {
                    if (grantResults!![a] == PackageManager.PERMISSION_GRANTED) {
                        val editor =
                            prefs.edit()
                        editor.putBoolean("permission",true)
                        editor.apply()
                    } else if (grantResults!![a] == PackageManager.PERMISSION_DENIED) {
                        // The request made again covers only WRITE_EXTERNAL_STORAGE, whichever
                        // permission the denied entry was for.
                        val permission = checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        val permissionsList =
                            ArrayList<String>()
                        if ((permission!= PackageManager.PERMISSION_GRANTED) && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) permissionsList.add(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        if (!permissionsList.isEmpty()) {
                            val permissionStrings: Array<String?> =
                                permissionsList.toTypedArray()

                            requestPermissions(permissionStrings, 5)
                        }
                    }
                    a++
                }
            }
            else -> super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }
    /**
     * Clears the shared RingtoneAdapter.currentFile and rebinds every row against the cleared
     * value.
     */
    override fun onResume() {
        super.onResume()
RingtoneAdapter.currentFile = ""
        songAdapter!!.notifyDataSetChanged()
        Log.d("Log", "" + category)


    }
    /**
     * For code 1 with RESULT_OK, the picked contact's _ID and DISPLAY_NAME are read, its
     * CUSTOM_RINGTONE is set to AppConstants.ringtoneUri, and a toast names the contact. A null
     * intent or an empty cursor throws, and the exception message is shown as a toast. For code 3,
     * the download starts only if Settings.System.canWrite now reports true.
     */
    @SuppressLint("WrongConstant","NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            try {
                if (resultCode == RESULT_OK) {
                    val uri = data!!.data
                    val cursor = contentResolver.query(uri!!, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null)
                    cursor!!.moveToFirst()
                    val contactId = cursor.getString(cursor!!.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                    val displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                    cursor.close()
                    val value = ContentValues()
                    value.put(ContactsContract.Contacts.CUSTOM_RINGTONE, AppConstants.ringtoneUri)
                    contentResolver.update(
                        ContactsContract.Contacts.CONTENT_URI,
                        value, ContactsContract.Contacts._ID + " = " + contactId, null)
                    Toast.makeText(this, AppConstants.ringtoneName + " " + getString(R.string.success_contact_ring) + " " + displayName, Toast.LENGTH_LONG).show()
                }
            } catch ( e: Exception) {
                Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
            }


        } else if (requestCode == 3) {
            if (Settings.System.canWrite(this)) {
                RingtoneDownloadTask(AppConstants.ringtoneFile,
                    AppConstants.ringtoneName,null,
                    AppConstants.ringtoneType,this).execute("")
            }

        }
    }
    /**
     * Starts HomeActivity without calling super, so this activity is not finished here.
     */
    override fun onBackPressed() {
        val myIntent = Intent(applicationContext, HomeActivity::class.java)
        startActivity(myIntent)
    }

    /**
     * currentPlayer is always set by onCreate, which runs before any onPause.
     */
    override fun onPause() {
        super.onPause()
        currentPlayer!!.pause()
    }
}
