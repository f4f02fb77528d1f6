/*
 * Walks the app screen by screen. Each pass builds the activity named by the current intent, idles
 * the main looper, prints the visible view tree and then follows the first activity that screen
 * started. The seen set stops the walk at the first class shown twice, and a screen that starts
 * nothing ends it.
 */
package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import org.robolectric.RuntimeEnvironment
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's start under Robolectric, its Android host here: launches what the launcher would,
 * follows every activity the app starts and prints each screen. Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {

    @Test
    fun start() {
        // The host starts the manifest's content providers; Robolectric leaves that to its caller.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val app = RuntimeEnvironment.getApplication()
        // The manifest's launcher activity; null if the package has none, and then nothing is
        // shown.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val seen = HashSet<String>()
        // seen.add answers false for a class already shown, so a loop such as A to B to A stops.
        // The !! means only intents naming a class are followed.
        while (intent != null && seen.add(intent.component!!.className)) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("== Screen: ${cls.name}")
            print(activity.window.decorView, 0)
            // Only the first intent a screen started is followed; null when it started none.
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun print(view: View, depth: Int) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Views with no id (id -1) get no name, and so do views whose id the resources do not
        // know, since that lookup throws.
        val id = if (view.id > 0) try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" } else ""
        val text = if (view is TextView && view.text.isNotEmpty()) " \"${view.text}\"" else ""
        // Views with neither id nor text are not printed, but their children still are, one level
        // deeper, so indentation follows the real tree depth: a named TextView two levels down
        // prints after four spaces.
        if (id.isNotEmpty() || text.isNotEmpty()) println("  ".repeat(depth) + view.javaClass.simpleName + (if (id.isEmpty()) "" else " #$id") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
