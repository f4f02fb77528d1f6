package app.keyboard.core.home

import android.os.AsyncTask

import com.ralbeVio.iphonekeyboard.keyboardUI.HomeActivity

import java.io.File

/** Copies the bundled english.txt to the given dictionary file in the background. */
class CopyDictionaryTask(private val home: HomeActivity, private val file: File) :
    AsyncTask<Void, Void, Void?>() {
    override fun doInBackground(vararg params: Void): Void? {
        home.copyAssetToFile("english.txt", file)
        return null
    }
}
