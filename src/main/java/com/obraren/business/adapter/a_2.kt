package com.obraren.business.adapter

import androidx.fragment.app.Fragment

/** A page of CommonFragmentAdapter. */
interface a_2 {
    fun fragment(): Fragment?

    fun title(): String

    fun index(): Int

    fun tabId(): Int
}
