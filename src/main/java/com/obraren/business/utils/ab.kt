package com.obraren.business.utils

import android.util.Log
import org.json.JSONObject

/** A plain stand-in for the analytics service (an SDK this app lacks): it logs each event. */
object ab {
    fun track(event: String, properties: JSONObject) {
        Log.d("ab", "$event $properties")
    }
}
