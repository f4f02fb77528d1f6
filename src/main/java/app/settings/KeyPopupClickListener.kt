/*
 * Gives each preview key of the theme gallery the same press effect. The popup image and label
 * become visible, and a task posted to the main looper hides both after POPUP_MILLIS. The per-key
 * subclasses pass their arguments straight through and add nothing, so every key behaves the same.
 */
package app.settings

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** A preview key press: shows the key's popup image and label for a moment. */
open class KeyPopupClickListener(val fragment: ThemeGalleryFragment, val popup: ImageView, val label: TextView) :
    View.OnClickListener {
    /**
     * Both views are shown whatever state they were in, so a tap while a hide is pending shows
     * them again until that earlier hide runs.
     */
    override fun onClick(view: View?) {
        popup.visibility = View.VISIBLE
        label.visibility = View.VISIBLE
        // A new Handler on the main looper is made for each click, so the hide runs on the UI
        // thread. Each press posts its own hide, so pressing again within 250 ms still hides the
        // popup 250 ms after the first press, not the last.
        Handler(Looper.getMainLooper()).postDelayed({
            // Both views go back to GONE, so they take no layout space, rather than INVISIBLE.
            popup.visibility = View.GONE
            label.visibility = View.GONE
        }, POPUP_MILLIS)
    }

    companion object {
        /**
         * The delay in milliseconds between showing and hiding the popup.
         */
        const val POPUP_MILLIS = 250L
    }
}

/**
 * This class and those after it differ only in name; each behaves exactly like
 * KeyPopupClickListener.
 */
class KeyQClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyWClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyEClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyRClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyTClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyYClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyUClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyIClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyOClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyPClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyAClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeySClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyDClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyFClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyGClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyHClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyJClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyKClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyLClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyZClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyXClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyCClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyVClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyBClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyNClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyMClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyCommaClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
class KeyDotClickListener(f: ThemeGalleryFragment, p: ImageView, l: TextView) : KeyPopupClickListener(f, p, l)
