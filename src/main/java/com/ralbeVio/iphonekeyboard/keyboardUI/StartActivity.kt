package com.ralbeVio.iphonekeyboard.keyboardUI

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity

import com.ralbeVio.iphonekeyboard.CustomKeyBoardView.SimpleIME
import com.ikeyboard.keyboard.R

/**
 * Keyboard setup: step 1 enables the keyboard in the system settings, step 2 picks it as the
 * current input method. Once both hold, HomeActivity opens and this screen finishes.
 */
class StartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        findViewById<View>(R.id.btn_enable).setOnClickListener {
            startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
        }
        findViewById<View>(R.id.btn_choose).setOnClickListener {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
        }
    }

    override fun onResume() {
        super.onResume()
        navigateNext()
    }

    // The picker is a dialog over this screen: closing it gives the focus back without a resume.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            navigateNext()
        }
    }

    fun navigateNext() {
        val imeManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val enabled = imeManager.enabledInputMethodList.toString().contains(packageName)
        val curInputMethodId = Settings.Secure.getString(contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD) ?: ""
        val selected = ComponentName(this, SimpleIME::class.java) == ComponentName.unflattenFromString(curInputMethodId)
        if (enabled && selected && !isFinishing) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
    }
}
