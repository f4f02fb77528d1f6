package app.settings

import android.app.Dialog
import android.view.View

/** The preview's Back button: closes the preview. */
class BackClickListener(val fragment: ThemeGalleryFragment, val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
