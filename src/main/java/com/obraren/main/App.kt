/*
 * At process start, sets AppUtils.context and readies ARouter and Api before any route or request
 * is made.
 */
package com.obraren.main

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.base.utils.AppUtils
import unnamed.Api

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppUtils.context = this
        ARouter.init(this)
        Api.getInstance().init(this)
    }
}
