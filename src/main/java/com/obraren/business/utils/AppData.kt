/*
 * A single process-wide holder of backend results: MainActivity stores the parsed main tabs here
 * before it routes the tab page, and the new user's coin info sits behind a getter and setter.
 */
package com.obraren.business.utils

import unnamed.CoinInfo
import unnamed.TabBean

/** The app-wide holder of what the backend sent. */
class AppData private constructor() {
    /** The main tabs of the start config. */
    var mainTabBean: List<TabBean>? = null

    private var newUserCoinInfo: CoinInfo? = null

    fun getNewUserCoinInfo() = newUserCoinInfo

    fun setNewUserCoinInfo(info: CoinInfo?) {
        newUserCoinInfo = info
    }

    companion object {
        private val instance = AppData()

        @JvmStatic
        fun getInstance() = instance
    }
}
