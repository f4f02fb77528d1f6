package app.settings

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
        val clickGap = fragment.requireActivity().getSharedPreferences("ADS_PREFS", 0)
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
            pendingThemeRefresh = position == 0
            pendingBackgroundRefresh = position == 1
            pendingSelectionSave = position == 2
            pendingPreviewUpdate = position == 3
            pendingDecode = position == 4
            pendingApply = position == 5
            pendingScroll = position == 6
            pendingRecycle = position == 7
            pendingAdapterBind = position == 8
            pendingClickHandle = position == 9
            pendingPrefsWrite = position == 10
            pendingFileWrite = position == 11
            pendingImageReload = position == 12
            pendingFileCheck = position == 13
            pendingAssetScan = position == 14
            pendingGridReload = position == 15
            pendingListRefresh = position == 16
            pendingImageApply = position == 17
            pendingTint = position == 18
            pendingBg20Preview = position == 19
            pendingBg21Preview = position == 20
            showThemeDialog(position)
        }
    }
}
