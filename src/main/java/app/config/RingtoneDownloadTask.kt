/*
 * Runs in two steps. doInBackground inserts a new audio row into the external media store and
 * streams the asset into it, returning the row's uri or null on any failure. onPostExecute then
 * reports or applies that uri on the main thread. On Android 10 and later the row is placed by
 * relative folder; before that it gets an absolute path under the public storage folder, which is
 * created if missing. The folder and the ringtone, notification and alarm flags all follow type.
 */
package app.config

import android.content.ContentValues
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import com.ralbeVio.iphonekeyboard.keyboardUI.RingtoneActivity

import java.io.File

/**
 * Copies the tone `file` from the assets into the shared media store and makes it the default
 * for `type` (RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION or TYPE_ALARM). Type 100 is a
 * contact's ringtone: the new uri goes to AppConstants.ringtoneUri and the contact picker opens
 * (request 1, finished by RingtoneActivity.onActivityResult).
 */
class RingtoneDownloadTask(val file: String, val name: String, folder: String?, val type: Int, val activity: RingtoneActivity) : AsyncTask<String?, Void?, Uri?>() {

    override fun doInBackground(vararg params: String?): Uri? {
        // Notification and alarm get their own folders; ringtone, contact (100) and any other type
        // go to the ringtones folder.
        val dir = when (type) {
            RingtoneManager.TYPE_NOTIFICATION -> Environment.DIRECTORY_NOTIFICATIONS
            RingtoneManager.TYPE_ALARM -> Environment.DIRECTORY_ALARMS
            else -> Environment.DIRECTORY_RINGTONES
        }
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file)
        values.put(MediaStore.MediaColumns.TITLE, name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg")
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, type == RingtoneManager.TYPE_RINGTONE || type == 100)
        values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, type == RingtoneManager.TYPE_NOTIFICATION)
        values.put(MediaStore.Audio.AudioColumns.IS_ALARM, type == RingtoneManager.TYPE_ALARM)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
        } else {
            val target = Environment.getExternalStoragePublicDirectory(dir)
            target.mkdirs()
            values.put(MediaStore.MediaColumns.DATA, File(target, file).absolutePath)
        }
        return try {
            val resolver = activity.contentResolver
            // A null uri or stream becomes an exception here and is caught below, so the task
            // yields null instead of crashing.
            val uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)!!
            // Both streams are closed by use, even when the copy fails partway.
            resolver.openOutputStream(uri)!!.use { out -> activity.assets.open(file).use { it.copyTo(out) } }
            uri
        } catch (e: Exception) {
            Log.e("RingtoneDownloadTask", "saving $file", e)
            null
        }
    }

    override fun onPostExecute(uri: Uri?) {
        if (uri == null) {
            Toast.makeText(activity, "Could not save $name", Toast.LENGTH_LONG).show()
        } else if (type == 100) {
            AppConstants.ringtoneUri = uri.toString()
            activity.startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1)
        } else {
            RingtoneManager.setActualDefaultRingtoneUri(activity, type, uri)
            Toast.makeText(activity, "$name is set", Toast.LENGTH_LONG).show()
        }
    }
}
