/*
 * Declares the backend calls that callers reach through ARouter by path, each taking a listener
 * for the JSON answer and, in most cases, one for errors. Callers look the service up with
 * build(path).navigation() and a cast, as MainActivity and the tests do.
 */
package com.obraren.business.router.idiomactivityservice

import com.alibaba.android.arouter.facade.template.IProvider
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
import com.obraren.business.net.NetRequest
import org.json.JSONObject
import unnamed.CoinAward
import unnamed.WeixinLoginBean

/** The idiom activity module's calls, an ARouter provider. */
interface IIdiomActivityService : IProvider {
    /**
     * Takes no error listener, so a failed call gives this caller no callback at all.
     */
    fun newUserCoinInfo(listener: Listener<JSONObject>?)

    fun giveCoinAward(coinAward: CoinAward, listener: Listener<JSONObject>?, errorListener: ErrorListener?)

    fun moduleMine(listener: Listener<JSONObject>, errorListener: ErrorListener?)

    fun withdrawBindWechat(bean: WeixinLoginBean?, listener: Listener<JSONObject>?, errorListener: ErrorListener?)

    fun withdrawUpdateAccount(weixinLoginBean: WeixinLoginBean, listener: Listener<JSONObject>, errorListener: ErrorListener?)

    fun withToolModuleTab(listener: Listener<JSONObject>?, errorListener: ErrorListener?)

    fun withdrawToolBindWechat(bean: WeixinLoginBean?, listener: Listener<JSONObject>?, errorListener: ErrorListener?)

    fun getQiNiuConfig(listener: Listener<JSONObject>?, errorListener: ErrorListener?)

    /**
     * These three return their NetRequest. reqRetentionCallback takes no listeners, so a caller
     * can follow its answer only through the returned request.
     */
    fun appStart(listener: Listener<JSONObject>?, errorListener: ErrorListener?): NetRequest

    fun reqRetentionCallback(): NetRequest

    fun appInfo(listener: Listener<JSONObject>?, errorListener: ErrorListener?): NetRequest
}
