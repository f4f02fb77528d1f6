package com.ralbeVio.iphonekeyboard.keyboardUI

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.inputmethod.InputMethodManager

import b.b.c.j
import b.p.e_2
import b.p.r

import app.ads.AdCallback
import app.ads.AdManager
import app.ads.AdPrefs

import c.d.b.b.a.m
import c.d.b.b.a.f_2
import c.d.b.b.h.a.rv2
import c.d.d.a0.o
import c.d.d.a0.p
import c.d.d.a0.q.d_2
import c.d.d.a0.q.l
import c.d.d.g_2
import app.keyboard.common.callback.AppOpenCallback
import app.keyboard.common.callback.InterstitialCallback

import com.ralbeVio.iphonekeyboard.CustomKeyBoardView.SimpleIME
import com.ikeyboard.keyboard.R

@SuppressLint("WrongConstant")
class SplashScreenActivity : j() {
    var prefsStore: AdPrefs?=null
    var remoteConfig: c.d.d.a0.j? = null

    /**
     * Opens HomeActivity only when this package's IME is both enabled and the current default;
     * otherwise it opens StartActivity. The enabled test is a substring match of the package name
     * in the list's text. finish() keeps the splash screen out of the back stack.
     */
    fun navigateNext() {

        val imeManager =
            getSystemService("input_method") as InputMethodManager
        val myPackageName = applicationContext.packageName
        val enableKeyboardIntent =
            if (imeManager.enabledInputMethodList.toString().contains(myPackageName)) {
                val componentName =
                    ComponentName(applicationContext, SimpleIME::class.java)
                val curInputMethodId =
                    Settings.Secure.getString(
                        applicationContext.contentResolver,
                        Settings.Secure.DEFAULT_INPUT_METHOD
                    )
                // An ill-formed id does not equal componentName, so StartActivity is chosen.
                val enabled =
                    componentName == ComponentName.unflattenFromString(curInputMethodId)
                if (enabled)
                Intent(applicationContext, HomeActivity::class.java)
                else
                    Intent(this,StartActivity::class.java)
            } else {
                Intent(this,StartActivity::class.java)
            }

        startActivity(enableKeyboardIntent)
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splashscreenactivity)

        // Cleared before any AdManager.getInstance() call below.
        AdManager.instance = null
        prefsStore  = AdPrefs(this)

        val defaultApp = g_2.b()
        defaultApp.a()
        remoteConfig = defaultApp.d.a(p::class.java).c()
        // Config settings with a zero minimum fetch interval
        val settingsBuilder = o.b_2()
        settingsBuilder.a = 0L
        val configSettings = o(settingsBuilder, null)
        val config = remoteConfig!!
        rv2.c(config.b, c.d.d.a0.a_2(config, configSettings))
        val fetchHandler = config.f
        val minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", l.i)
        // Every navigateNext call is inside this callback, so the splash screen stays until the
        // fetch completes. When task.l() is false, nothing is stored and navigation continues at
        // once.
        fetchHandler.e.b().f(fetchHandler.c_4, d_2(fetchHandler, minimumFetchInterval))
            .m(c.d.d.a0.b_2.a)
            .n(config.b, c.d.d.a0.c_2(config))
            .b(this) { task ->
                if (task.l()) {
                    val inters_config = remoteConfig!!.a("interstitial_enable_splash")
                    val apg_open = remoteConfig!!.a("app_open_enable_splash")
                    // commit() writes each value synchronously. This matters because
                    // "adm_interstitial" and "app_open" are read back from prefs further down.
                    val editor =prefsStore!!.editor
                    editor.putString("adm_native", remoteConfig!!.c("native_id")).commit()
                    editor.putString("adm_bannerid", remoteConfig!!.c("banner_id")).commit()
                    editor.putString("adm_interstitial", remoteConfig!!.c("interstitial_id")).commit()
                    editor.putString("app_open", remoteConfig!!.c("app_open")).commit()

                    // A gap of 0 is stored as 1, so remote 0 gives 1 and remote 3 gives 3.
                    val onClick_value =remoteConfig!!.b("interstitial_theme_list_click_gap")
                    if (onClick_value !=0L) {
                        editor.putLong("interstitial_theme_list_click_gap", onClick_value).commit()
                    } else {
                        editor.putLong("interstitial_theme_list_click_gap",1).commit()
                    }
                    val wallpaper_click =remoteConfig!!.b("interstitial_wallpaper_list_click_gap")
                    if (wallpaper_click !=0L) {
                        editor.putLong("interstitial_wallpaper_list_click_gap", wallpaper_click).commit()
                    } else {
                        editor.putLong("interstitial_wallpaper_list_click_gap",1).commit()
                    }
                    val bottnNav_click =remoteConfig!!.b("interstitial_bottom_tab_click_gap")
                    if (bottnNav_click !=0L) {
                        editor.putLong("interstitial_bottom_tab_click_gap", bottnNav_click).commit()
                    } else {
                        editor.putLong("interstitial_bottom_tab_click_gap",1).commit()
                    }
                    editor.putBoolean("interstitial_back_enable",remoteConfig!!.a("interstitial_enable_back_press")).commit()
                    AdManager.getInstance().themeClickCount = remoteConfig!!.b("inters_theme_list_click_initial_val")
                    AdManager.getInstance().wallpaperClickCount = remoteConfig!!.b("inters_wallpaper_list_click_initial_val")
                    AdManager.getInstance().bottomTabClickCount = remoteConfig!!.b("inters_bottom_tab_click_initial_val")

                    // Both callbacks are empty, so this call never triggers navigation. Navigation
                    // comes only from the branches below.
                    AdManager.getInstance().showOrLoadInterstitial(this, object :
                        AdCallback {
                        override fun onAdFailed() {
                        }

                        override fun onAdClosed() {
                        }
                    })

                    // The interstitial flag takes priority over app open. With the flag on and no
                    // network, navigation happens at once.
                    if (inters_config) {
                        if (AdManager.getInstance().isNetworkAvailable(this)) {
                            val adRequest = f_2(f_2.a_2())
                            c.d.b.b.a.y.a_2.a(
                                this,
                                prefsStore!!.prefs.getString("adm_interstitial", ""),
                                adRequest,
                                object : c.d.b.b.a.y.b_2() {
                                    override fun a(adError: m) {
                                        navigateNext()
                                    }
                                    override fun b(interstitialAd: c.d.b.b.a.y.a_2) {
                                        interstitialAd.b(InterstitialCallback(this))
                                        // Show only while the app process is at least started
                                        if (r.s.p.b_4.compareTo(e_2.b_2.STARTED) >= 0) {
                                            interstitialAd.d(this@SplashScreenActivity)
                                        } else {
                                                navigateNext(
                                                )
                                        }
                                    }

                                })

                        } else {
                            navigateNext()
                            return@b
                        }
                    }
                    else  if (AdManager.getInstance().isNetworkAvailable(this) && apg_open)
                    {
                        val request = f_2(f_2.a_2())
                        c.d.b.b.a.u.a_2.a(
                            this,
                            prefsStore!!.prefs.getString("app_open", ""),
                            request,
                            1,
                            object :
                                c.d.b.b.a.u.a_2.a_3() {
                                override fun a(loadAdError: m) {
                                    navigateNext()
                                }

                                override fun b(ad: c.d.b.b.a.u.a_2) {
                                    ad.b(AppOpenCallback(this))
                                    ad.c(this@SplashScreenActivity)
                                }
                            })
                    }

                    else {
                        navigateNext()
                        return@b
                    }
                } else {
                    navigateNext()
                    return@b
                }
            }
    }
    /**
     * Empty on purpose: back is ignored, so the splash cannot be left before navigateNext runs.
     */
    override fun onBackPressed() {

    }
}
