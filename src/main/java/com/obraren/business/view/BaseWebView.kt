/*
 * Adds nothing to WebView; @JvmOverloads gives Java both one- and two-argument constructors.
 */
package com.obraren.business.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
