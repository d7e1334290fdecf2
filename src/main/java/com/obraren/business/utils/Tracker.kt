/*
 * Logs each event name and its JSON properties at debug level under tag Tracker; tests read that
 * tag.
 */
package com.obraren.business.utils

import android.util.Log
import org.json.JSONObject

/** A plain stand-in for the analytics service (an SDK this app lacks): it logs each event. */
object Tracker {
    fun track(event: String, properties: JSONObject) {
        Log.d("Tracker", "$event $properties")
    }
}
