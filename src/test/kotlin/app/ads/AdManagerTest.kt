/*
 * Checks AdManager when no ad is filled. The interstitial request reports failure once and never a
 * close. After the main looper drains, the banner container, the native ad view and its loading
 * label are all hidden.
 */
package app.ads

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    @Test
    fun withNoFillTheInterstitialFailsAtOnceAndBannerAndNativeAdHide() {
        // Clearing the singleton makes getInstance return a new manager rather than one left by an
        // earlier test.
        AdManager.instance = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = FrameLayout(activity)
        val native = NativeAdView(activity)
        val loading = TextView(activity)
        var failed = 0
        var closed = 0
        AdManager.getInstance().loadBanner(activity, banner)
        AdManager.getInstance().loadNativeAd(activity, native, loading)
        AdManager.getInstance().showOrLoadInterstitial(activity, object : AdCallback {
            override fun onAdClosed() { closed++ }
            override fun onAdFailed() { failed++ }
        })
        // This runs before idling, so the failure callback must already have run inside
        // showOrLoadInterstitial.
        assertEquals(listOf(1, 0), listOf(failed, closed))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(banner, native, loading).map { it.visibility })
        // This is repeated after idling, so a callback from queued work would show up as a second
        // count.
        assertEquals(listOf(1, 0), listOf(failed, closed))
    }
}
