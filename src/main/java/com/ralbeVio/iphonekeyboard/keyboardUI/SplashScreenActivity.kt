/*
 * Keeps the splash screen up until Firebase Remote Config has been fetched. It then stores ad unit
 * ids, click gaps and a back-press flag in AdPrefs, seeds the AdManager click counters, and may
 * load an ad. An interstitial flag of true takes precedence over the app-open flag. A failed
 * fetch, no network, a failed load or disabled flags lead straight to navigateNext. Once an ad is
 * shown, this class does not call navigateNext itself; the ad's callback object receives the
 * activity instead.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import app.ads.AdCallback
import app.ads.AdManager
import app.ads.AdPrefs
import app.config.AppSettings

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.keyboard.common.callback.AppOpenCallback
import app.keyboard.common.callback.InterstitialCallback

import com.ralbeVio.iphonekeyboard.CustomKeyBoardView.SimpleIME
import com.ikeyboard.keyboard.R

@SuppressLint("WrongConstant")
class SplashScreenActivity : AppCompatActivity() {
    /**
     * Its editor receives the fetched values, and its prefs are read back to get the ad unit ids.
     */
    var prefsStore: AdPrefs?=null
    var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * The enabled test is a substring search for the package name in the text of the enabled input
     * method list. The default test compares SimpleIME's component with the id in
     * DEFAULT_INPUT_METHOD. For example, if this keyboard is enabled but another one is the
     * default, the result is StartActivity. finish removes the splash from the back stack.
     */
    fun navigateNext() {

        val imeManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val myPackageName = applicationContext.packageName
        val nextIntent =
            if (imeManager.enabledInputMethodList.toString().contains(myPackageName)) {
                val componentName =
                    ComponentName(applicationContext, SimpleIME::class.java)
                val curInputMethodId =
                    Settings.Secure.getString(
                        applicationContext.contentResolver,
                        Settings.Secure.DEFAULT_INPUT_METHOD
                    )
                val enabled =
                    componentName == ComponentName.unflattenFromString(curInputMethodId)
                if (enabled)
                Intent(applicationContext, HomeActivity::class.java)
                else
                    Intent(this,StartActivity::class.java)
            } else {
                Intent(this,StartActivity::class.java)
            }

        startActivity(nextIntent)
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splashscreenactivity)
        AppSettings.init(applicationContext)

        AdManager.instance = null
        prefsStore  = AdPrefs(this)

        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Config settings with a zero minimum fetch interval
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        // A zero interval lets every launch fetch from the backend instead of reusing values
        // cached within a throttle window.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L)
        val configSettings = settingsBuilder.build()
        val config = remoteConfig!!
        config.setConfigSettingsAsync(configSettings)
        // Every navigateNext call is inside this callback, so the splash screen stays until the
        // fetch completes. When task.isSuccessful is false, nothing is stored and navigation continues at
        // once.
        config.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Both flags are read before anything is stored, and together they choose the
                    // ad branch below.
                    val interstitialEnabled = remoteConfig!!.getBoolean("interstitial_enable_splash")
                    val appOpenEnabled = remoteConfig!!.getBoolean("app_open_enable_splash")
                    // Each put is followed by its own commit, so every value is written
                    // synchronously before the next one is added.
                    val editor =prefsStore!!.editor
                    editor.putString("adm_native", remoteConfig!!.getString("native_id")).commit()
                    editor.putString("adm_bannerid", remoteConfig!!.getString("banner_id")).commit()
                    editor.putString("adm_interstitial", remoteConfig!!.getString("interstitial_id")).commit()
                    editor.putString("app_open", remoteConfig!!.getString("app_open")).commit()

                    // A gap of 0, which is also what getLong returns for a missing key, is stored
                    // as 1. Any other value, such as 3, is stored unchanged.
                    val themeClickGap =remoteConfig!!.getLong("interstitial_theme_list_click_gap")
                    if (themeClickGap !=0L) {
                        editor.putLong("interstitial_theme_list_click_gap", themeClickGap).commit()
                    } else {
                        editor.putLong("interstitial_theme_list_click_gap",1).commit()
                    }
                    val wallpaperClickGap =remoteConfig!!.getLong("interstitial_wallpaper_list_click_gap")
                    if (wallpaperClickGap !=0L) {
                        editor.putLong("interstitial_wallpaper_list_click_gap", wallpaperClickGap).commit()
                    } else {
                        editor.putLong("interstitial_wallpaper_list_click_gap",1).commit()
                    }
                    val bottomTabClickGap =remoteConfig!!.getLong("interstitial_bottom_tab_click_gap")
                    if (bottomTabClickGap !=0L) {
                        editor.putLong("interstitial_bottom_tab_click_gap", bottomTabClickGap).commit()
                    } else {
                        editor.putLong("interstitial_bottom_tab_click_gap",1).commit()
                    }
                    editor.putBoolean("interstitial_back_enable",remoteConfig!!.getBoolean("interstitial_enable_back_press")).commit()
                    // The three counters start from remote values; a missing key gives 0.
                    AdManager.getInstance().themeClickCount = remoteConfig!!.getLong("inters_theme_list_click_initial_val")
                    AdManager.getInstance().wallpaperClickCount = remoteConfig!!.getLong("inters_wallpaper_list_click_initial_val")
                    AdManager.getInstance().bottomTabClickCount = remoteConfig!!.getLong("inters_bottom_tab_click_initial_val")

                    // Called on every successful fetch with empty callbacks, whichever branch
                    // follows.
                    AdManager.getInstance().showOrLoadInterstitial(this, object :
                        AdCallback {
                        override fun onAdFailed() {
                        }

                        override fun onAdClosed() {
                        }
                    })

                    if (interstitialEnabled) {
                        if (AdManager.getInstance().isNetworkAvailable(this)) {
                            val adRequest = AdRequest.Builder().build()
                            // The unit id is read back from what was just committed. If the entry
                            // is missing, the id is an empty string.
                            InterstitialAd.load(
                                this,
                                prefsStore!!.prefs.getString("adm_interstitial", ""),
                                adRequest,
                                object : InterstitialAdLoadCallback() {
                                    override fun onAdFailedToLoad(adError: LoadAdError) {
                                        navigateNext()
                                    }
                                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                        // If the ad finishes loading after the process has dropped
                                        // below STARTED, it is not shown, and navigation continues
                                        // instead.
                                        interstitialAd.fullScreenContentCallback = InterstitialCallback(this@SplashScreenActivity)
                                        // Show only while the app process is at least started
                                        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                            interstitialAd.show(this@SplashScreenActivity)
                                        } else {
                                                navigateNext(
                                                )
                                        }
                                    }

                                })

                        } else {
                            navigateNext()
                            return@addOnCompleteListener
                        }
                    }
                    else  if (AdManager.getInstance().isNetworkAvailable(this) && appOpenEnabled)
                    {
                        // Reached only when the interstitial flag is false, and only if there is
                        // network and the app-open flag is true.
                        val request = AdRequest.Builder().build()
                        AppOpenAd.load(
                            this,
                            prefsStore!!.prefs.getString("app_open", ""),
                            request,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            object :
                                AppOpenAd.AppOpenAdLoadCallback() {
                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    navigateNext()
                                }

                                // Unlike the interstitial, this ad is shown without checking the
                                // process lifecycle.
                                override fun onAdLoaded(ad: AppOpenAd) {
                                    ad.fullScreenContentCallback = AppOpenCallback(this@SplashScreenActivity)
                                    ad.show(this@SplashScreenActivity)
                                }
                            })
                    }

                    else {
                        navigateNext()
                        return@addOnCompleteListener
                    }
                } else {
                    navigateNext()
                    return@addOnCompleteListener
                }
            }
    }
    /**
     * Empty and without super, so back does nothing while the splash decides where to go.
     */
    override fun onBackPressed() {

    }
}
