/*
 * Feeds a ViewPager from a TabItem list: the page count is the list size, and each position asks
 * its item for a fragment, falling back to a blank Fragment when the item gives null.
 */
package com.obraren.business.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** One page per item; an item without a fragment shows an empty page. */
class CommonFragmentAdapter<T : TabItem>(fragmentManager: FragmentManager, behavior: Int, private val list: List<T>) :
    FragmentPagerAdapter(fragmentManager, behavior) {
    override fun getItem(position: Int) = list[position].fragment() ?: Fragment()

    override fun getCount() = list.size
}
