/*
 * A routed page whose whole view is a new web view. ARouter fills htmlUrl from the arguments in
 * BaseFragment.onCreate, and onCreateView sets the view up and loads that URL.
 */
package com.obraren.business.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.base.utils.AppUtils
import com.obraren.business.fragment.BaseFragment
import com.obraren.business.view.BaseWebView

/** The common web page: shows its htmlUrl in a web view. */
@Route(path = "/web/CommonWebViewFragment")
open class WebViewContainerFragment : BaseFragment() {
    @JvmField
    @Autowired
    var htmlUrl = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        BaseWebView(requireContext()).also {
            WebViewUtils.setFullFunctionForWebView(activity, it, AppUtils.isDebug())
            it.loadUrl(htmlUrl)
        }
}
