/*
 * Resolves a route path with ARouter; the as? cast turns any non-Fragment result into null.
 */
package com.obraren.main.router

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

object MainRouter {
    /** The fragment routed at this path, or null when none is. */
    fun buildFragment(path: String?) = ARouter.getInstance().build(path).navigation() as? Fragment
}
