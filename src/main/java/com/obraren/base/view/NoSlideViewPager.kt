/*
 * Returns false from both touch hooks, so a swipe never changes the page while child views still
 * get their touches; pages change only when code sets currentItem, as a MainTabLayout tap does.
 */
package com.obraren.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager that does not page by swiping. */
class NoSlideViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onTouchEvent(ev: MotionEvent?) = false

    override fun onInterceptTouchEvent(ev: MotionEvent?) = false
}
