package app.keyboard.common.ringtone

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.config.AppConstants
import app.config.RingtoneDownloadTask

import com.ikeyboard.keyboard.R
import com.ralbeVio.iphonekeyboard.keyboardUI.RingtoneActivity

/**
 * Lists the tones. Tapping a tone plays its preview from the assets with
 * RingtoneActivity.currentPlayer and opens its child row with the uses ringtone, notification,
 * alarm and contact; tapping it again stops the preview and closes the row.
 */
class RingtoneAdapter(val activity: RingtoneActivity, val items: List<RingtoneItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        // The file playing, "" when none.
        @JvmField
        var currentFile = ""
    }

    // The tone rows, with the children of the one playing right after it.
    fun rows() = items.flatMap { if (it.file == currentFile) listOf(it) + it.children else listOf(it) }

    override fun getItemCount() = rows().size

    override fun getItemViewType(position: Int) = rows()[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.ringtone_item else R.layout.ringtone_child_item
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = rows()[position]
        val view = holder.itemView
        if (item.type == 0) {
            view.findViewById<TextView>(R.id.txtName).text = item.name
            view.findViewById<TextView>(R.id.txtPlay).text = if (item.file == currentFile) "Stop" else "Play"
            view.setOnClickListener { togglePreview(item) }
        } else {
            view.findViewById<View>(R.id.btnRingtone).setOnClickListener { use(item, RingtoneManager.TYPE_RINGTONE) }
            view.findViewById<View>(R.id.btnNotification).setOnClickListener { use(item, RingtoneManager.TYPE_NOTIFICATION) }
            view.findViewById<View>(R.id.btnAlarm).setOnClickListener { use(item, RingtoneManager.TYPE_ALARM) }
            view.findViewById<View>(R.id.btnContact).setOnClickListener { use(item, 100) }
        }
    }

    fun togglePreview(item: RingtoneItem) {
        val player = RingtoneActivity.currentPlayer
        player.reset()
        if (item.file == currentFile) {
            currentFile = ""
        } else {
            val fd = activity.assets.openFd(item.file)
            player.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
            fd.close()
            player.prepare()
            player.start()
            currentFile = item.file
        }
        notifyDataSetChanged()
    }

    /**
     * Keeps the choice in AppConstants, then asks for what is missing (RingtoneActivity's result
     * handlers go on from there) or saves the tone at once.
     */
    fun use(item: RingtoneItem, type: Int) {
        AppConstants.ringtoneFile = item.file
        AppConstants.ringtoneName = item.name
        AppConstants.ringtoneType = type
        val granted = PackageManager.PERMISSION_GRANTED
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != granted) {
            // Before Android 10 the tone is written as a file on the shared storage.
            activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 5)
        } else if (type == 100) {
            if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) == granted && activity.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == granted) {
                RingtoneDownloadTask(item.file, item.name, null, type, activity).execute("")
            } else {
                activity.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), 1)
            }
        } else if (Settings.System.canWrite(activity)) {
            RingtoneDownloadTask(item.file, item.name, null, type, activity).execute("")
        } else {
            activity.startActivityForResult(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName)), 3)
        }
    }
}
