/*
 * Shows a full-width search screen at the top of the display with the soft keyboard open. It
 * publishes whether it is showing through AppSettings.searchActive and the static activeInstance.
 * Pause, back, focus loss and destroy each clear the flag, and back and destroy also drop
 * activeInstance.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import app.config.AppSettings

import com.ikeyboard.keyboard.R

class SearchActivity : AppCompatActivity() {

    lateinit var searchInput: EditText

    companion object{
        /**
         * Set in onCreate and cleared on back or in onDestroy.
         */
        var activeInstance: Activity? = null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // The keyboard opens with the screen.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val winParam = this.window.attributes
        winParam.gravity = Gravity.TOP
        // The window spans the full width at the top.
        winParam.width = WindowManager.LayoutParams.MATCH_PARENT
        AppSettings.searchActive = true
        activeInstance =this
        searchInput=findViewById(R.id.edtTextForActivitySearch)
    }

    override fun onBackPressed() {
        AppSettings.searchActive = false
        activeInstance =null
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden before finish. moveTaskToBack then sends the whole task behind
        // other apps.
        imm.hideSoftInputFromWindow(searchInput.windowToken, 0)
        finish()
        moveTaskToBack(true)

    }

    override fun onDestroy() {
        AppSettings.searchActive = false
        activeInstance =null
        super.onDestroy()
    }

    override fun onPause() {
        AppSettings.searchActive = false
        super.onPause()
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Losing focus for any reason closes the screen, and onDestroy then clears the shared
        // state.
        if (!hasFocus) finish()
    }

}
