/*
 * Fetches the start config, stores its main tabs in AppData, and then puts the routed
 * MainTabFragment over the whole content area, passing on the launch intent's tabID extra. The
 * back key goes to that fragment first.
 */
package com.obraren.main

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.obraren.business.router.idiomactivityservice.IIdiomActivityService
import com.obraren.business.utils.AppData
import com.obraren.main.home.MainTabFragment
import unnamed.TabBean

/** Asks the backend for the start config, then shows the main tabs. */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val service = ARouter.getInstance().build("/idiomactivityservice/provider/IdiomActivityService").navigation() as IIdiomActivityService
        service.appStart({
            // The answer's mainTab array is read back as JSON text and parsed by fastjson into
            // TabBeans; the backend's four entries give a four-item list. This runs before the
            // fragment is routed, so the list is in place when the fragment is built.
            AppData.getInstance().mainTabBean = JSON.parseArray(it.getJSONObject("data").getString("mainTab"), TabBean::class.java)
            val fragment = ARouter.getInstance().build("/main/main/MainTabFragment")
                .withInt("tabID", intent.getIntExtra("tabID", -1)).navigation() as MainTabFragment
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }, null)
    }

    override fun onBackPressed() {
        // A null result, when no tab page is shown yet, or false, when the page did not consume
        // the key, falls back to the default handling, which finishes the activity.
        if ((supportFragmentManager.findFragmentById(android.R.id.content) as MainTabFragment?)?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
