package com.obraren.business.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.obraren.business.web.WebViewContainerFragment

/** A plain stand-in for the SceneSdk H5 page (an SDK this app lacks): it shows its htmlUrl. */
@Route(path = "/business/fragment/SceneSdkAndroidXFragment")
class SceneSdkAndroidXFragment : WebViewContainerFragment()
