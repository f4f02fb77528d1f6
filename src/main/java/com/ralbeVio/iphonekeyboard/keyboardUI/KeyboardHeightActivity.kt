/*
 * Lets the user set the keyboard height on a screen that previews the keyboard image for the saved
 * theme. onCreate computes a fallback height of one third of the screen and reads theme and height
 * state from the default shared preferences and the AppSettings object. It then sizes the preview
 * from AppSettings.keyboardHeight. Slider changes go to a KeyboardHeightSeekListener built with
 * this activity. The reset button writes the fallback height and slider position back to both
 * AppSettings and the preferences.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity

import app.config.AppSettings

import com.keyboard.app.listeners.KeyboardHeightSeekListener

import com.ikeyboard.keyboard.R

class KeyboardHeightActivity : AppCompatActivity() {
    /**
     * Taken once in onCreate from prefs; the reset button reuses it and commits with apply(),
     * which writes in the background.
     */
    lateinit var editor: SharedPreferences.Editor
    lateinit var heightSeekBar: SeekBar
    lateinit var keyboardImage: ImageView
    /**
     * Fallback height in pixels, set in onCreate before anything reads it.
     */
    var defaultHeight = 0
    lateinit var prefs: SharedPreferences
    lateinit var resetButton: RelativeLayout

    /**
     * Hands the system back press to the dispatcher, the same path the on-screen back button
     * takes.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.keyboardheight_activity)
        val windowManager = applicationContext.getSystemService(WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        defaultDisplay.getMetrics(displayMetrics)
        // FLAG_FULLSCREEN hides the status bar while
        // this screen is open.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Uses a third of the full display height, so a 2400 px tall screen gives 800 px; this is
        // the height used on first use and after reset.
        defaultHeight = displayMetrics.heightPixels / 3
        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        editor = prefs.edit()
        findViewById<View>(R.id.btn_back).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        keyboardImage = findViewById(R.id.imglivekeyboard)
        resetButton = findViewById(R.id.btn_resetkeyboard)
        heightSeekBar = findViewById(R.id.seekBarHeight)
        // theme_no values 0 to 20 pick kbd01 to kbd21 in order; any other value matches no branch,
        // and no background is set here.
        when (prefs.getInt("theme_no", 0)) {
            0 -> keyboardImage.setBackgroundResource(R.drawable.kbd01)
            1 -> keyboardImage.setBackgroundResource(R.drawable.kbd02)
            2 -> keyboardImage.setBackgroundResource(R.drawable.kbd03)
            3 -> keyboardImage.setBackgroundResource(R.drawable.kbd04)
            4 -> keyboardImage.setBackgroundResource(R.drawable.kbd05)
            5 -> keyboardImage.setBackgroundResource(R.drawable.kbd06)
            6 -> keyboardImage.setBackgroundResource(R.drawable.kbd07)
            7 -> keyboardImage.setBackgroundResource(R.drawable.kbd08)
            8 -> keyboardImage.setBackgroundResource(R.drawable.kbd09)
            9 -> keyboardImage.setBackgroundResource(R.drawable.kbd10)
            10 -> keyboardImage.setBackgroundResource(R.drawable.kbd11)
            11 -> keyboardImage.setBackgroundResource(R.drawable.kbd12)
            12 -> keyboardImage.setBackgroundResource(R.drawable.kbd13)
            13 -> keyboardImage.setBackgroundResource(R.drawable.kbd14)
            14 -> keyboardImage.setBackgroundResource(R.drawable.kbd15)
            15 -> keyboardImage.setBackgroundResource(R.drawable.kbd16)
            16 -> keyboardImage.setBackgroundResource(R.drawable.kbd17)
            17 -> keyboardImage.setBackgroundResource(R.drawable.kbd18)
            18 -> keyboardImage.setBackgroundResource(R.drawable.kbd19)
            19 -> keyboardImage.setBackgroundResource(R.drawable.kbd20)
            20 -> keyboardImage.setBackgroundResource(R.drawable.kbd21)
        }
        // Progress runs from 0 to 100.
        heightSeekBar.setMax(100)
        // -1 means no height has been chosen yet
        if (AppSettings.keyboardHeight == -1) {
            // On first use the fallback is stored only in AppSettings; this path writes nothing to
            // the preferences.
            AppSettings.keyboardHeight = defaultHeight
            heightSeekBar.setProgress(25)
        } else {
            heightSeekBar.setProgress(AppSettings.progressDefault)
        }
        // The preview spans the full width and only its height follows the
        // setting.
        keyboardImage.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppSettings.keyboardHeight))
        // The listener is set after the starting setProgress calls, so they do not reach it; the
        // reset button's later setProgress does.
        heightSeekBar.setOnSeekBarChangeListener(KeyboardHeightSeekListener(this))
        resetButton.setOnClickListener {
            // 25 is the default height's place on the bar, as on first use.
            val progress = 25
            // State is updated and saved before setProgress below, so the listener, which that
            // call can trigger, sees the reset values.
            AppSettings.keyboardHeight = defaultHeight
            keyboardImage.setLayoutParams(
                RelativeLayout.LayoutParams(
                    -1,
                    AppSettings.keyboardHeight
                )
            )
            AppSettings.progressDefault = progress
            editor.putInt("keyboardHeight", AppSettings.keyboardHeight)
            editor.putInt("progressDefault", progress)
            editor.apply()
            heightSeekBar.setProgress(progress)
        }
    }
}
