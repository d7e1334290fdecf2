package com.obraren.business.net

import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/** A request to the backend: the body is POSTed as JSON and the answer is a JSON object. */
class NetRequest(url: String, body: JSONObject?, listener: Listener<JSONObject>?, errorListener: ErrorListener?) :
    JsonObjectRequest(Method.POST, url, body, listener, errorListener)
