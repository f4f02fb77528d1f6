/*
 * Runs the home screen of a keyboard app: onCreate loads two native ads and a banner, then shows a
 * privacy agreement dialog unless the stored ISAGREE flag is true, in which case it calls
 * setupViews directly. setupViews points AppSettings.dictionary at the app's files directory,
 * queues background dictionary work, and wires the menu buttons, three of which open their screen
 * only after an interstitial closes or fails. Every onResume sends the user to StartActivity
 * unless this app's SimpleIME is enabled and is the default input method. DictionaryLoadTask
 * copies the bundled English word list to disk and refills the shared AppSettings.bwordslist from
 * contacts, the user dictionary and that asset.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.provider.UserDictionary
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import app.ads.AdCallback
import app.ads.AdManager
import app.ads.AdPrefs
import app.config.AppSettings

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import app.keyboard.core.tasks.DictionaryLoader
import app.keyboard.core.home.AcceptClickListener
import app.keyboard.core.home.CancelClickListener
import app.keyboard.core.home.CopyDictionaryTask

import com.google.android.gms.ads.nativead.NativeAdView
import com.ralbeVio.iphonekeyboard.CustomKeyBoardView.SimpleIME
import com.ralbeVio.iphonekeyboard.common.CustomTextView
import com.ikeyboard.keyboard.R

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * On the agreement path, onCreate does not call setupViews, so the button fields stay unassigned
 * until something else runs it.
 */
@SuppressLint("WrongConstant")
class HomeActivity : AppCompatActivity() {
    /**
     * Assigned only in setupViews; reading any of these button fields before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var themeStoreButton: ImageView
    lateinit var wallpaperButton: ImageView
    lateinit var ringtoneButton: ImageView
    lateinit var shareButton: ImageView
    lateinit var rateUsButton: ImageView
    lateinit var privacyButton: ImageView
    /**
     * Each native ad container has its own nativeAdView and txtLoading children, so the same ids
     * are looked up inside each container rather than on the activity.
     */
    lateinit var nativeAdLayout1: View
    lateinit var nativeAdLayout2: View
    /**
     * Assigned only when the agreement flag is false; on the other path it stays uninitialized.
     */
    lateinit var agreeDialog: AlertDialog

    fun setupViews() {
        themeStoreButton = findViewById(R.id.imgThemeStore)
        wallpaperButton = findViewById(R.id.imgWallpaper)
        ringtoneButton = findViewById(R.id.imgRingtone)
        shareButton = findViewById(R.id.imgShareApp)
        rateUsButton = findViewById(R.id.imgRateUs)
        privacyButton = findViewById(R.id.imgPrivacy)

        // Must be set before the path building below and before DictionaryLoadTask runs, since
        // both read AppSettings.dictionary.
        AppSettings.dictionary = filesDir.absolutePath
        // The user's dictionary is only queued when the shared word list is still empty, so a
        // populated list from an earlier load is not reloaded.
        if (AppSettings.bwordslist.size < 1) {
            try {
                // The name is cut at the first "(" or, failing that, at the first dot, e.g.
                // "English(US)" becomes "English" and "English.txt" becomes "English", before
                // ".txt" is appended.
                var userDict = AppSettings.current
                if (userDict.contains("(")) {
                    val index = userDict.indexOf("(")
                    userDict = userDict.substring(0, index)
                } else if (userDict.lastIndexOf(".") >= 0) {
                    val index = userDict.indexOf(".")
                    userDict = userDict.substring(0, index)
                }
                // Resolves to <filesDir>/dictionaries/<name>.txt; nothing is queued when that file
                // is absent.
                val userDictFile = File(AppSettings.dictionary + "/" + "dictionaries" + "/" + userDict + ".txt")
                if (userDictFile.exists()) {
                    DictionaryLoader(applicationContext).execute(userDictFile)
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }

        // Creates the dictionaries folder so the English.txt target below has an existing parent.
        val dir = File("${AppSettings.dictionary}/dictionaries")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val userDictFile = File(dir.absolutePath + "/" + "English" + ".txt")
        // The copy task is queued only when English.txt is missing; DictionaryLoadTask also writes
        // that same file when it is absent.
        if (!userDictFile.exists()) {
            CopyDictionaryTask(this@HomeActivity, userDictFile).execute()
        }

        // AppSettings.load guards against starting the loader again; the task itself sets it to
        // true.
        if (!AppSettings.load) {
            val task = DictionaryLoadTask(this@HomeActivity)
            task.execute("load")
        }

        // The same screen is opened whether the interstitial closes or fails, so navigation never
        // depends on the ad outcome; the same pattern is used for the wallpaper and ringtone
        // buttons.
        themeStoreButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AdManager.getInstance()
                    .showOrLoadInterstitial(this@HomeActivity, object : AdCallback {
                        override fun onAdClosed() {
                            startActivity(
                                Intent(
                                    this@HomeActivity,
                                    MainActivityWithFragment::class.java
                                )
                            )
                        }

                        override fun onAdFailed() {
                            startActivity(
                                Intent(
                                    this@HomeActivity,
                                    MainActivityWithFragment::class.java
                                )
                            )
                        }
                    })
            }
        })

        wallpaperButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AdManager.getInstance()
                    .showOrLoadInterstitial(this@HomeActivity, object : AdCallback {
                        override fun onAdClosed() {
                            startActivity(
                                Intent(
                                    this@HomeActivity,
                                    WallpaperActivity::class.java
                                )
                            )
                        }

                        override fun onAdFailed() {
                            startActivity(
                                Intent(
                                    this@HomeActivity,
                                    WallpaperActivity::class.java
                                )
                            )
                        }
                    })
            }
        })

        ringtoneButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AdManager.getInstance()
                    .showOrLoadInterstitial(this@HomeActivity, object : AdCallback {
                        override fun onAdClosed() {
                            startActivity(
                                Intent(
                                    this@HomeActivity,
                                    RingtoneActivity::class.java
                                )
                            )
                        }

                        override fun onAdFailed() {
                            startActivity(
                                Intent(
                                    this@HomeActivity,
                                    RingtoneActivity::class.java
                                )
                            )
                        }
                    })
            }
        })

        // Tries the market: scheme first and falls back to the web listing when no activity
        // handles it.
        rateUsButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val appPackageName = packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            }
        })

        // Sends plain text through ACTION_SEND without a chooser, so the system resolves the
        // target app itself.
        shareButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val shareIntent = Intent()
                shareIntent.setAction(Intent.ACTION_SEND)
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Download Samsung Keyboard Now : https://play.google.com/store/apps/details?id=com.ikeyboard.keyboard"
                )
                shareIntent.setType("text/plain")
                startActivity(shareIntent)
            }
        })

        // Opens the fixed privacy policy page in whatever app handles ACTION_VIEW for that URI.
        privacyButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://app-policy.example/2021/11/privacy-policy.html")
                    )
                )
            }
        })
    }

    /**
     * super.onBackPressed is never called, so pressing back does not finish the activity itself;
     * it always ends in the rate dialog, optionally after an interstitial.
     */
    override fun onBackPressed() {
        // AdPrefs.instance is created lazily here so the preference read below cannot hit a null
        // instance.
        if (AdPrefs.instance == null) {
            AdPrefs.instance = AdPrefs(this)
        }
        // The back interstitial is off unless the stored interstitial_back_enable flag is true; a
        // missing key counts as false.
        if (AdPrefs.instance!!.prefs
                .getBoolean("interstitial_back_enable", false)
        ) {
            AdManager.getInstance().showOrLoadInterstitial(this, object : AdCallback {
                override fun onAdClosed() {
                    showRateUsDialog()
                }

                override fun onAdFailed() {
                    showRateUsDialog()
                }
            })
        } else {
            showRateUsDialog()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.home_activity)
        nativeAdLayout1 = findViewById<View>(R.id.llNative1)
        nativeAdLayout2 = findViewById<View>(R.id.llNative2)

        // Ads are requested before the agreement check, so they load on both the dialog path and
        // the setupViews path.
        AdManager.getInstance().loadNativeAd(
            this,
            nativeAdLayout1.findViewById<NativeAdView>(R.id.nativeAdView),
            nativeAdLayout1.findViewById<TextView>(R.id.txtLoading)
        )
        AdManager.getInstance().loadNativeAd(
            this,
            nativeAdLayout2.findViewById<NativeAdView>(R.id.nativeAdView),
            nativeAdLayout2.findViewById<TextView>(R.id.txtLoading)
        )
        AdManager.getInstance().loadBanner(this, findViewById<ViewGroup>(R.id.bannerad))

        val agreeprefs = getSharedPreferences("PREF_PROFILE", MODE_PRIVATE)
        // A missing ISAGREE key reads as false, so a first launch always shows the agreement
        // dialog.
        val isAgree = agreeprefs.getBoolean("ISAGREE", false)
        if (!isAgree) {
            val agreebuilder = AlertDialog.Builder(this, R.style.MyAlertDialog)
            val inflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val agreeLayout = inflater.inflate(R.layout.agree_dialog, null)

            val txt2 = agreeLayout.findViewById<TextView>(R.id.txt2)
            txt2.text =
                "Protecting your privacy is important to us. We hope the following statement will " +
                        "help you understand how acmesoft deals with the personal identifiable information " +
                        "('PII') you may occasionally provide to us via Internet (the'Google Play'Platform)"
            val acceptBtn = agreeLayout.findViewById<TextView>(R.id.accept)
            val cancelBtn = agreeLayout.findViewById<TextView>(R.id.cancel)

            // Both listeners receive this activity, so whatever they do after the choice acts on
            // this screen.
            acceptBtn.setOnClickListener(AcceptClickListener(this))
            cancelBtn.setOnClickListener(CancelClickListener(this))

            agreebuilder.setView(agreeLayout)
            agreeDialog = agreebuilder.create()

            // Taps outside the dialog do not dismiss it, so the user has to use one of its
            // buttons.
            agreeDialog.setCanceledOnTouchOutside(false)
            // Any exception while preparing the window or showing the dialog is only printed,
            // leaving the screen without the dialog and without setupViews.
            try {
                val window: Window = agreeDialog.getWindow()!!
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                agreeDialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            setupViews()
        }
    }

    /**
     * Runs on every resume, so switching the keyboard off in system settings and coming back sends
     * the user to StartActivity.
     */
    public override fun onResume() {
        super.onResume()

        val imeManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val settingsPackageName = applicationContext.packageName
        // Enablement is judged by searching for the package name inside the text form of the
        // enabled input method list, not by comparing components.
        if (imeManager.getEnabledInputMethodList().toString()
                .contains(settingsPackageName, false)
        ) {
            // Compares this app's SimpleIME component with the default input method stored in
            // secure settings; an unparsable or absent setting gives null, which never matches, so
            // that case also goes to StartActivity.
            if (ComponentName(
                    applicationContext,
                    SimpleIME::class.java
                ) == ComponentName.unflattenFromString(
                    Settings.Secure.getString(
                        applicationContext
                            .contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD
                    )
                )
            ) {
            } else {
                startActivity(Intent(this@HomeActivity, StartActivity::class.java))
                finish()
            }
        } else {
            startActivity(Intent(this@HomeActivity, StartActivity::class.java))
            finish()
        }
    }

    /**
     * Builds a new Dialog on each call with a transparent window and no title; the title feature
     * must be requested before setContentView, which is why the order here matters.
     */
    fun showRateUsDialog() {
        val dialog = Dialog(this)
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_rateus)

        // The No choice closes every activity in this task with finishAffinity and then ends the
        // process.
        dialog.findViewById<CustomTextView>(R.id.txt_no)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog.dismiss()
                    finishAffinity()
                    System.exit(0)
                }
            })

        // The Yes text and the whole btn_rateusdialog layout do the same thing: dismiss, then open
        // the store listing with the same web fallback.
        dialog.findViewById<CustomTextView>(R.id.txt_yes)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog.dismiss()
                    val appPackageName = packageName
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$appPackageName")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                            )
                        )
                    }
                }
            })

        dialog.findViewById<RelativeLayout>(R.id.btn_rateusdialog)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dialog.dismiss()
                    val appPackageName = packageName
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$appPackageName")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                            )
                        )
                    }
                }
            })

        dialog.show()
    }

    /**
     * Copies the asset in 1024-byte chunks; a failure while reading shows a long toast, and a
     * failure while opening is only logged.
     */
    fun copyAssetToFile(fileName: String?, file: File) {
        try {
            // A null fileName throws NullPointerException here, which the IOException handler
            // below does not catch.
            val inputStream = assets.open(fileName!!)
            val fos = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var count = -1
            try {
                // read returns the number of bytes filled or -1 at the end, and only that many are
                // written; a 2500-byte asset is written as 1024, 1024 and 452 bytes.
                while (inputStream.read(buffer).also { count = it } != -1) {
                    fos.write(buffer, 0, count)
                }
            } catch (ignore: IOException) {
                Toast.makeText(applicationContext, "Failed To Copy English Dictionary", Toast.LENGTH_LONG).show()
            }
            fos.close()
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
    }

    /**
     * Appends words from contact display names and from the user dictionary to
     * AppSettings.bwordslist, splitting on single spaces and adding a piece only when the list
     * does not already contain it, so "Ann Lee" adds "Ann" and "Lee". Each source has its own try,
     * so a failure in the contacts query, for example when access is refused, still lets the user
     * dictionary be read.
     */
    fun loadWordsFromProviders() {
        try {
            val cursor =
                contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)!!
            // With zero contacts nothing is added and only a warning is logged.
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    // A contact with no display name is skipped.
                    val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) ?: continue
                    if (name.contains(" ")) {
                        val words = name.split(" ".toRegex()).toTypedArray()
                        var i = 0
                        val last = words.size - 1
                        while (i <= last) {
                            // contains on the list scans it linearly, so each added word costs
                            // time proportional to the list's current size.
                            if (!AppSettings.bwordslist.contains(words[i])) {
                                AppSettings.bwordslist.add(words[i])
                            }
                            i += 1
                        }
                    } else if (!AppSettings.bwordslist.contains(name)) {
                        AppSettings.bwordslist.add(name)
                    }
                }
            } else {
                Log.w("msg", "Null")
            }
            cursor.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            // Words from the user dictionary are handled exactly like contact names, with the same
            // splitting and duplicate check.
            val cursor = contentResolver.query(UserDictionary.Words.CONTENT_URI, null, null, null, null)
            while (cursor!!.moveToNext()) {
                val word = cursor.getString(cursor.getColumnIndex(UserDictionary.Words.WORD))
                if (word.contains(" ")) {
                    val words = word.split(" ".toRegex()).toTypedArray()
                    var i = 0
                    val last = words.size - 1
                    while (i <= last) {
                        if (!AppSettings.bwordslist.contains(words[i])) {
                            AppSettings.bwordslist.add(words[i])
                        }
                        i += 1
                    }
                } else if (!AppSettings.bwordslist.contains(word)) {
                    AppSettings.bwordslist.add(word)
                }
            }
            cursor.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds a reference to the activity for asset access and for loadWordsFromProviders; the
     * string parameters are not read, and the result is always "load".
     */
    class DictionaryLoadTask(activity: HomeActivity) :
        AsyncTask<String, String, String>() {
        private val activity: HomeActivity

        init {
            this.activity = activity
        }

        public override fun onPreExecute() {
        }

        /**
         * Order matters: the asset is copied to disk first, then the list is cleared, then
         * provider words are added, and finally every asset line is appended, so contact and user
         * dictionary words come first in the list.
         */
        public override fun doInBackground(vararg params: String): String {
            try {
                val assetStream = activity.assets.open("english.txt")
                val dictFile = File(AppSettings.dictionary + "/dictionaries/" + "English" + ".txt")
                val parentDir = dictFile.parentFile
                if (!parentDir.exists()) {
                    parentDir.mkdirs()
                }
                // The copy happens only when English.txt is absent; otherwise the first asset
                // stream is opened just to be closed.
                if (!dictFile.exists()) {
                    FileOutputStream(dictFile).use { fos ->
                        val buffer = ByteArray(1024)
                        var count = -1
                        while (assetStream.read(buffer).also { count = it } != -1) {
                            fos.write(buffer, 0, count)
                        }
                        fos.flush()
                    }
                }
                assetStream.close()
                // The asset is opened a second time because the first stream was consumed by the
                // copy and then closed.
                val wordStream = activity.assets.open("english.txt")
                // load becomes true before the list is filled, so a setupViews running meanwhile
                // does not start a second loader.
                AppSettings.load = true
                // Clearing here drops any words loaded earlier, including a user dictionary queued
                // from setupViews that already finished.
                AppSettings.bwordslist.clear()

                activity.loadWordsFromProviders()
                BufferedReader(InputStreamReader(wordStream)).use { reader ->
                    while (true) {
                        // Each line is added as is, with no duplicate check, so blank lines and
                        // words already taken from contacts can appear twice.
                        val word = reader.readLine() ?: break
                        AppSettings.bwordslist.add(word)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return "load"
        }

        public override fun onProgressUpdate(vararg values: String) {
        }

        /**
         * Runs on the main thread after every completed run, so load ends up true even when
         * loading failed and setupViews will not retry it.
         */
        public override fun onPostExecute(result: String) {
            AppSettings.load = true
        }
    }

    companion object {
        /**
         * A compile-time constant exposed on the class as a static value of 0.
         */
        const val defaultFlag = 0
    }
}
