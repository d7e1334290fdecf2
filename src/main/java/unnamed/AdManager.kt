/*
 * Only writes a debug log line, tagged AdManager, for each banner check.
 */
package unnamed

import android.util.Log

/** A plain stand-in for the ad service (an SDK this app lacks): it logs each check. */
object AdManager {
    fun checkAdBanner(title: String) {
        Log.d("AdManager", "checkAdBanner $title")
    }
}
