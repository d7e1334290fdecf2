/*
 * Holds one main tab's child fragment (may be null), title, position in the original tab list and
 * tab id, and returns each unchanged through TabItem.
 */
package com.obraren.main.home

import androidx.fragment.app.Fragment
import com.obraren.business.adapter.TabItem

class MainTabItem(private val fragmentValue: Fragment?, private val titleValue: String, private val indexValue: Int, private val tabIdValue: Int) : TabItem {
    override fun fragment(): Fragment? {
        return fragmentValue
    }

    override fun title(): String {
        return titleValue
    }

    override fun index(): Int {
        return indexValue
    }

    override fun tabId(): Int {
        return tabIdValue
    }
}
