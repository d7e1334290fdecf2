/*
 * Starts the app on the local Backend and prints the tab titles, marking the selected one, then
 * the shown page's class and, if the page has a web_view, its last loaded URL. It asserts nothing.
 */
package com.obraren.main

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs the app on the backend stand-in and prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun launch() {
        val activity = startApp(Intent())
        val tabs = activity.findViewById<ViewGroup>(R.id.mainTabLayout)
        println("tabs: " + (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.joinToString { it.text.toString() + if (it.isSelected) " (shown)" else "" })
        val page = activity.shownPage()
        // The URL part is empty when the page has no web_view.
        println("page: ${page.javaClass.simpleName} " + (page.view?.findViewById<WebView>(R.id.web_view)?.let { shadowOf(it).lastLoadedUrl } ?: ""))
    }
}
