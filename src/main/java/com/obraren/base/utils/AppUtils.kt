/*
 * Keeps the Context that App.onCreate sets; isDebug reads its debuggable flag and throws if called
 * before that.
 */
package com.obraren.base.utils

import android.content.Context
import android.content.pm.ApplicationInfo

object AppUtils {
    /** Set by the app at start. */
    lateinit var context: Context

    fun isDebug() = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
