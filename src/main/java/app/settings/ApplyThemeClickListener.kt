package app.settings

import android.app.Dialog
import android.view.View
import app.config.AppSettings

/** The preview's Apply button: saves the theme as "theme_no", moves the grid marker, closes the preview. */
class ApplyThemeClickListener(val fragment: ThemeGalleryFragment, val index: Int, val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.prefsEditor.putInt("theme_no", index).apply()
        AppSettings.selectedThemeIndex = index
        fragment.themeAdapter.notifyDataSetChanged()
        dialog.dismiss()
    }
}
