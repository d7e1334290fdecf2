/*
 * A pager page; of its members, CommonFragmentAdapter calls only fragment().
 */
package com.obraren.business.adapter

import androidx.fragment.app.Fragment

/** A page of CommonFragmentAdapter. */
interface TabItem {
    fun fragment(): Fragment?

    fun title(): String

    fun index(): Int

    fun tabId(): Int
}
