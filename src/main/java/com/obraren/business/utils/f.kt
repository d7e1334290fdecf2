package com.obraren.business.utils

import unnamed.fej
import unnamed.fer

/** The app-wide holder of what the backend sent. */
class f private constructor() {
    /** The main tabs of the start config. */
    var mainTabBean: List<fer>? = null

    private var newUserCoinInfo: fej? = null

    fun getNewUserCoinInfo() = newUserCoinInfo

    fun setNewUserCoinInfo(info: fej?) {
        newUserCoinInfo = info
    }

    companion object {
        private val instance = f()

        @JvmStatic
        fun getInstance() = instance
    }
}
