package app.settings

import android.content.Context
import android.view.View
import android.widget.AdapterView
import app.ads.AdCallback
import app.ads.AdManager

/**
 * Theme grid click: an interstitial every "interstitial_theme_list_click_gap" clicks (ADS_PREFS),
 * then the preview of the clicked theme, whether or not an ad showed.
 */
class ThemeItemClickListener(val fragment: ThemeGalleryFragment) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val clickGap = fragment.requireActivity().getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE)
            .getLong("interstitial_theme_list_click_gap", 1L)
        if (clickGap > 0L && AdManager.getInstance().themeClickCount % clickGap == 0L) {
            AdManager.getInstance().showOrLoadInterstitial(fragment.requireActivity(), object : AdCallback {
                override fun onAdClosed() = showPreview(position)

                override fun onAdFailed() = showPreview(position)
            })
        } else {
            showPreview(position)
        }
        // Raised after the check, so the first click (count 0) shows an ad.
        AdManager.getInstance().themeClickCount += 1
    }

    /** Position i sets the i-th flag of showThemeDialog's preset chain and clears the others. */
    fun showPreview(position: Int) {
        with(fragment) {
            theme01Selected = position == 0
            theme02Selected = position == 1
            theme03Selected = position == 2
            theme04Selected = position == 3
            theme05Selected = position == 4
            theme06Selected = position == 5
            theme07Selected = position == 6
            theme08Selected = position == 7
            theme09Selected = position == 8
            theme10Selected = position == 9
            theme11Selected = position == 10
            theme12Selected = position == 11
            theme13Selected = position == 12
            theme14Selected = position == 13
            theme15Selected = position == 14
            theme16Selected = position == 15
            theme17Selected = position == 16
            theme18Selected = position == 17
            theme19Selected = position == 18
            theme20Selected = position == 19
            theme21Selected = position == 20
            showThemeDialog(position)
        }
    }
}
