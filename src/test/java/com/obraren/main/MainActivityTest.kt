/*
 * Holds shared test helpers and activity tests. waitFor polls the main looper, startApp boots the
 * app against the local Backend and waits for the pager to get an adapter, and shownPage finds the
 * resumed child page. The tests check the four tabs, the first page's web view setup, the back key
 * finishing the activity, and the tabID extra choosing a tab.
 */
package com.obraren.main

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import com.obraren.main.home.MainTabFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Backend

/** Runs the main looper until what() gives a value, for at most 10 s. */
fun <T> waitFor(what: () -> T?): T {
    // 200 rounds with 50 ms sleeps give the 10 s limit; each round first runs posted main-thread
    // work, such as Volley's answers.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        // This return leaves waitFor itself, not just the lambda.
        what()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

/** Starts the backend stand-in and the app, and waits for the tabs. */
fun startApp(intent: Intent): MainActivity {
    Backend.start()
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    // Null until the pager view exists and has an adapter.
    waitFor { activity.findViewById<ViewPager>(R.id.viewPager)?.adapter }
    return activity
}

fun MainActivity.shownPage() =
    (supportFragmentManager.fragments.single() as MainTabFragment).childFragmentManager.fragments.single { it.isResumed }

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun showsTheConfigTabsWithTheWiFiPageAndHandsOnTheBackKey() {
        val activity = startApp(Intent())
        assertEquals(4, activity.findViewById<ViewGroup>(R.id.mainTabLayout).childCount)
        val webView = activity.shownPage().requireView().findViewById<WebView>(R.id.web_view)
        assertEquals("file:///android_asset/wificonnection/wifi.html", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled && shadowOf(webView).webViewClient != null)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun showsTheTabOfTheTabIdExtra() {
        // tabID 4 is the index of the last config tab, which sits at pager position 3.
        val activity = startApp(Intent().putExtra("tabID", 4))
        assertEquals(3, activity.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertEquals("SceneSdkAndroidXFragment", activity.shownPage().javaClass.simpleName)
    }
}
