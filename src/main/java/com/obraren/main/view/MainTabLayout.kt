/*
 * Builds one equal-width text tab per TabBean and drives a ViewPager: a tap sets the pager's
 * current item, and onSelected recolours the tabs. A tap does not recolour anything itself;
 * highlighting changes only when onSelected is called.
 */
package com.obraren.main.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import unnamed.TabBean

/** The bottom tab bar: a tab per item of the tab list; a tap shows that tab's page. */
class MainTabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Read at tap time by each listener, and at build time for the first highlight, so set it
     * before updateTabLayoutFromNet.
     */
    private var viewPager: ViewPager? = null

    fun setViewPager(pager: ViewPager) {
        viewPager = pager
    }

    fun updateTabLayoutFromNet(tabs: List<TabBean>) {
        removeAllViews()
        // A tab's position is its place in the list, not TabBean.index.
        for ((position, tab) in tabs.withIndex()) {
            val tabView = TextView(context)
            tabView.text = tab.title
            tabView.gravity = Gravity.CENTER
            tabView.setOnClickListener { viewPager?.currentItem = position }
            // Width 0 with weight 1 splits the bar equally, so four tabs get a quarter each.
            addView(tabView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // With no pager set, the first tab is highlighted.
        onSelected(viewPager?.currentItem ?: 0)
    }

    /** Highlights the tab at this position. */
    fun onSelected(position: Int) {
        for (i in 0 until childCount) {
            // Every child is expected to be a TextView, as updateTabLayoutFromNet adds; a position
            // outside the children highlights none.
            val tabView = getChildAt(i) as TextView
            tabView.isSelected = i == position
            tabView.setTextColor(if (i == position) Color.RED else Color.DKGRAY)
        }
    }
}
