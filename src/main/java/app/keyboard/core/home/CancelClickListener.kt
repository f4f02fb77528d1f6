package app.keyboard.core.home

import android.view.View

import com.ralbeVio.iphonekeyboard.keyboardUI.HomeActivity

/** The agreement's Cancel: closes the dialog and leaves the app. */
class CancelClickListener(private val home: HomeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        home.agreeDialog.dismiss()
        home.finish()
    }
}
