package com.keyboard.app.listeners

import android.widget.RelativeLayout
import android.widget.SeekBar
import app.config.AppSettings
import com.ralbeVio.iphonekeyboard.keyboardUI.KeyboardHeightActivity

/**
 * Resizes the keyboard preview as the user moves the bar and saves the height. Progress 25 is the
 * default height; each step is one percent of it. Moves made by the code (reset) are not applied.
 */
class KeyboardHeightSeekListener(private val activity: KeyboardHeightActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        AppSettings.keyboardHeight = activity.defaultHeight * (progress + 75) / 100
        AppSettings.progressDefault = progress
        activity.keyboardImage.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppSettings.keyboardHeight))
        activity.editor.putInt("keyboardHeight", AppSettings.keyboardHeight)
        activity.editor.putInt("progressDefault", progress)
        activity.editor.apply()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
