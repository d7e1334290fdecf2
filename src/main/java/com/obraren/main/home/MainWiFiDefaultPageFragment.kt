/*
 * Shows a bundled local HTML page inside a BaseWebView. The WebView gets its full feature setup in
 * onViewCreated, with debug mode taken from AppUtils. The page itself is loaded only when lazyInit
 * runs, so creating the fragment alone fetches nothing.
 */
package com.obraren.main.home

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.base.utils.AppUtils
import com.obraren.business.fragment.LazyAndroidXFragment
import com.obraren.business.view.BaseWebView
import com.obraren.business.web.WebViewUtils
import com.obraren.main.R

@Route(path = "/main/main/MainWiFiDefaultPageFragment")
class MainWiFiDefaultPageFragment : LazyAndroidXFragment() {

    override fun layoutResID(): Int {
        return R.layout.fragment_main_wifi_default_page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //WebView全功能初始化
        WebViewUtils.setFullFunctionForWebView(activity, requireView().findViewById<BaseWebView>(R.id.web_view), AppUtils.isDebug())
    }

    override fun lazyInit() {
        requireView().findViewById<BaseWebView>(R.id.web_view).loadUrl("file:///android_asset/wificonnection/wifi.html")
    }
}
