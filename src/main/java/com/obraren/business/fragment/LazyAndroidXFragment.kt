/*
 * Inflates the subclass's layout without attaching it, and runs lazyInit only on the first
 * onResume of each instance.
 */
package com.obraren.business.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

/** Inflates layoutResID() and calls lazyInit() once, when the page is first shown (resumed). */
abstract class LazyAndroidXFragment : BaseFragment() {
    /**
     * Kept per instance, not per view: if the view is destroyed and inflated again, lazyInit does
     * not run for the new view.
     */
    private var initialized = false

    abstract fun layoutResID(): Int

    abstract fun lazyInit()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(layoutResID(), container, false)

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            lazyInit()
        }
    }
}
