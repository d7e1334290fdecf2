package com.obraren.main

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.base.utils.an
import unnamed.fgw

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        an.context = this
        ARouter.init(this)
        fgw.getInstance().init(this)
    }
}
