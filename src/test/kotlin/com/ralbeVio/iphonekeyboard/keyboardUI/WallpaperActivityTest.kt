/*
 * Checks the wallpaper grid and the single-wallpaper screen under Robolectric. setUp clears the
 * AdManager singleton so no ad state carries over from an earlier test. It also runs AsyncTasks
 * inline and registers PicassoProvider, which gives Picasso its context. The grid test polls until
 * Picasso's background decoding has filled all twelve cells. The WallpaperSetActivity tests open
 * one wallpaper by its drawable id in the POSITION extra and exercise download, set and share.
 */
package com.ralbeVio.iphonekeyboard.keyboardUI

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import app.ads.AdManager
import com.ikeyboard.keyboard.R
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WallpaperActivityTest {
    /**
     * A getter, so each use reads the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AdManager.instance = null
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * A 1000 dp tall screen lets the grid lay out all twelve cells at once, since GridView only
     * creates child views for cells on screen.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    fun gridShowsTheTwelveWallpapersAndAClickOpensOne() {
        val activity = Robolectric.buildActivity(WallpaperActivity::class.java).setup().get()
        val grid = activity.findViewById<GridView>(R.id.grid)
        fun cells() = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<ImageView>(R.id.album_image) }
        // Picasso decodes off the main thread: each pass sleeps 10 ms for that work, then advances
        // the main looper 100 ms so finished images are delivered; after 100 passes the asserts
        // below fail instead of waiting forever.
        var waits = 0
        while (!(grid.childCount == 12 && cells().all { it.drawable.javaClass.simpleName == "PicassoDrawable" }) && waits++ < 100) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // Each cell holds the wallpaper Picasso decoded, fitted and cropped to the cell (the
        // placeholder and the error image are plain drawables).
        assertEquals(12, grid.childCount)
        cells().forEach {
            assertEquals("PicassoDrawable", it.drawable.javaClass.simpleName)
            val bitmap = (it.drawable as BitmapDrawable).bitmap
            assertEquals(it.width to it.height, bitmap.width to bitmap.height)
        }

        // Position 4 opens WallpaperSetActivity with wallpaper_05's drawable id, so positions
        // count from 0 and names from 1; position 1 gives wallpaper_02 below.
        grid.performItemClick(grid.getChildAt(4), 4, 0)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperSetActivity::class.java.name, opened.component!!.className)
        assertEquals(R.drawable.wallpaper_05, opened.getIntExtra("POSITION", 0))

        // A stored gap of 0 turns the ads off and still opens the wallpaper.
        app.getSharedPreferences("ADS_PREFS", 0).edit().putLong("interstitial_wallpaper_list_click_gap", 0L).commit()
        // The gap was committed synchronously, so this click already reads 0.
        grid.performItemClick(grid.getChildAt(1), 1, 0)
        assertEquals(R.drawable.wallpaper_02, shadowOf(activity).nextStartedActivity.getIntExtra("POSITION", 0))
    }

    @Test
    fun wallpaperActionsDownloadSetAndShare() {
        // POSITION carries a drawable resource id, not a grid index.
        val intent = Intent(app, WallpaperSetActivity::class.java).putExtra("POSITION", R.drawable.wallpaper_03)
        val activity = Robolectric.buildActivity(WallpaperSetActivity::class.java, intent).setup().get()

        activity.findViewById<View>(R.id.btn_download).performClick()
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "iPhone Keyboard Wallpaper")
        // single fails unless the download left exactly one file in that folder.
        val saved = folder.listFiles()!!.single()
        assertTrue(saved.name.endsWith(".jpg"))
        // Every JPEG stream opens with the start-of-image marker FF D8, so the file holds JPEG
        // data, not just a .jpg name.
        assertEquals(listOf(0xFF, 0xD8), saved.readBytes().take(2).map { it.toInt() and 0xFF })

        activity.findViewById<View>(R.id.btn_setwallpaper).performClick()
        // Idling lets any posted part of setting the wallpaper finish before the system wallpaper
        // is compared, pixel for pixel, with the shown bitmap.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = (activity.imageView.drawable as BitmapDrawable).bitmap
        assertTrue(shown.sameAs(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)))

        activity.findViewById<View>(R.id.btn_share).performClick()
        // Share goes through a chooser wrapping an ACTION_SEND intent that carries the image as
        // EXTRA_STREAM.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun aShareTheMediaStoreRefusesSharesNothing() {
        // Its insert answers null, as a media store that refuses the image does.
        Robolectric.setupContentProvider(HomeActivityTest.Contacts::class.java, MediaStore.AUTHORITY)
        // The share needs a media store URI for the image; with none, no chooser is started.
        val intent = Intent(app, WallpaperSetActivity::class.java).putExtra("POSITION", R.drawable.wallpaper_03)
        val activity = Robolectric.buildActivity(WallpaperSetActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.btn_share).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
