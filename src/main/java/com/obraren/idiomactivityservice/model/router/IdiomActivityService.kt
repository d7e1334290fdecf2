/*
 * Implements IIdiomActivityService as an ARouter provider that hands each request to the Api
 * singleton and keeps no state of its own. Most methods pass the caller's listener and error
 * listener to Api unchanged. newUserCoinInfo is the exception: it wraps the caller's listener so
 * the response's "data" field is parsed into CoinInfo and saved in AppData before the caller is
 * notified. appStart, reqRetentionCallback and appInfo also return the NetRequest that Api builds.
 */
package com.obraren.idiomactivityservice.model.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
import com.obraren.business.net.NetRequest
import com.obraren.business.router.idiomactivityservice.IIdiomActivityService
import org.json.JSONException
import org.json.JSONObject
import unnamed.Api
import unnamed.CoinAward
import unnamed.CoinInfo
import unnamed.WeixinLoginBean

/**
 * ARouter looks this provider up by this path, so the path must match the one callers build.
 */
@Route(path = "/idiomactivityservice/provider/IdiomActivityService")
class IdiomActivityService : IIdiomActivityService {

    /**
     * Nothing is prepared here, so the request methods need no earlier setup call.
     */
    override fun init(context: Context?) {

    }

    /**
     * Wraps the caller's listener so the "data" field of a successful response is parsed into CoinInfo
     * and stored before the caller sees the response.
     */
    private class NewUserCoinInfoListener(val listener: Listener<JSONObject>?) : Listener<JSONObject> {
        /**
         * AppData is updated before the wrapped listener runs, so a caller reading AppData inside
         * its own callback already sees the new CoinInfo.
         */
        override fun onResponse(response: JSONObject?) {
            var data = response?.optString("data")
            var newUserCoinInfo = JSON.parseObject(data, CoinInfo::class.java)
            com.obraren.business.utils.AppData.getInstance().setNewUserCoinInfo(newUserCoinInfo)
            listener?.onResponse(response)
        }
    }

    override fun newUserCoinInfo(listener: Listener<JSONObject>?) {
        // The ErrorListener passed to Api has an empty body, so on a failed request neither
        // AppData nor the caller's listener is told anything.
        Api.getInstance().newUserCoinInfo(NewUserCoinInfoListener(listener),
                ErrorListener { })
    }

    override fun giveCoinAward(coinAward: CoinAward, listener: Listener<JSONObject>?, errorListener: ErrorListener?) {
        // The remaining methods forward their arguments unchanged to Api.
        Api.getInstance().giveCoinAward(coinAward, listener, errorListener)
    }

    override fun moduleMine(listener: Listener<JSONObject>, errorListener: ErrorListener?) {
        return Api.getInstance().moduleMine(listener, errorListener)
    }

    override fun withdrawBindWechat(bean: WeixinLoginBean?, listener: Listener<JSONObject>?, errorListener: ErrorListener?) {
        Api.getInstance().withdrawBindWechat(bean, listener, errorListener)
    }

    override fun withdrawUpdateAccount(weixinLoginBean: WeixinLoginBean, listener: Listener<JSONObject>, errorListener: ErrorListener?) {
        Api.getInstance().withdrawUpdateAccount(weixinLoginBean, listener, errorListener)
    }

    override fun withToolModuleTab(listener: Listener<JSONObject>?, errorListener: ErrorListener?) {
        Api.getInstance().withToolModuleTab(listener, errorListener)
    }

    override fun withdrawToolBindWechat(bean: WeixinLoginBean?, listener: Listener<JSONObject>?, errorListener: ErrorListener?) {
        Api.getInstance().withdrawToolBindWechat(bean, listener, errorListener)
    }

    override fun getQiNiuConfig(listener: Listener<JSONObject>?, errorListener: ErrorListener?) {
        Api.getInstance().getQiNiuConfig(listener, errorListener)
    }

    /**
     * Unlike the listener-only methods, this one returns the NetRequest that Api created.
     */
    override fun appStart(listener: Listener<JSONObject>?, errorListener: ErrorListener?): NetRequest {
        return Api.getInstance().appStart(listener, errorListener)
    }

    /**
     * Lets Java callers see that a JSONException raised inside Api's reqRetentionCallback
     * propagates out of this method.
     */
    @Throws(JSONException::class)
    override fun reqRetentionCallback(): NetRequest {
        return Api.getInstance().reqRetentionCallback()
    }

    override fun appInfo(listener: Listener<JSONObject>?, errorListener: ErrorListener?): NetRequest {
        return Api.getInstance().appInfo(listener, errorListener)
    }
}
