package app.keyboard.core.home

import android.content.Context
import android.view.View

import com.ralbeVio.iphonekeyboard.keyboardUI.HomeActivity

/** The agreement's Accept: remembers the agreement, closes the dialog and sets up the home screen. */
class AcceptClickListener(private val home: HomeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        home.getSharedPreferences("PREF_PROFILE", Context.MODE_PRIVATE).edit().putBoolean("ISAGREE", true).apply()
        home.agreeDialog.dismiss()
        home.setupViews()
    }
}
