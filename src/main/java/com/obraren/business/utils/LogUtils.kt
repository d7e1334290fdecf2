/*
 * Writes debug messages to logcat under the fixed tag LogUtils.
 */
package com.obraren.business.utils

import android.util.Log

object LogUtils {
    fun d(msg: String) {
        Log.d("LogUtils", msg)
    }
}
