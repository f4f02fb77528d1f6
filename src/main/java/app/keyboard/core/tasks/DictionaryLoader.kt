package app.keyboard.core.tasks

import android.content.Context
import android.os.AsyncTask

import app.config.AppSettings

import java.io.File
import java.io.IOException

/** Adds each line of a saved dictionary file to AppSettings.bwordslist, in file order. */
class DictionaryLoader(context: Context) : AsyncTask<File, Void, Void?>() {
    override fun doInBackground(vararg files: File): Void? {
        try {
            files[0].bufferedReader().useLines { lines -> lines.forEach { AppSettings.bwordslist.add(it) } }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
}
