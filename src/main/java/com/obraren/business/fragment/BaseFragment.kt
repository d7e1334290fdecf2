/*
 * Base of the app's pages: on create it has ARouter fill the @Autowired fields from the arguments.
 * It also offers tab selection and back key hooks, which by default do nothing or, for the back
 * key, return false.
 */
package com.obraren.business.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

open class BaseFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the @Autowired fields from the arguments.
        ARouter.getInstance().inject(this)
    }

    /** Called when this page becomes the current tab. */
    open fun onSelected() {}

    /** Called when this page stops being the current tab. */
    open fun onUnSelected() {}

    /** Returns true when the page consumed the back key. */
    open fun onBackPressed() = false
}
