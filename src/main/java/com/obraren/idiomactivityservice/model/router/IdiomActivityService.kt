package com.obraren.idiomactivityservice.model.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
import com.obraren.business.net.f
import com.obraren.business.router.idiomactivityservice.IIdiomActivityService
import org.json.JSONException
import org.json.JSONObject
import unnamed.CoinAward
import unnamed.CoinInfo
import unnamed.WeixinLoginBean
import unnamed.fgw

/**
 * ARouter finds this provider by this path, so it must match the path callers use to look it up.
 */
@Route(path = "/idiomactivityservice/provider/IdiomActivityService")
class IdiomActivityService : IIdiomActivityService {

    override fun init(context: Context?) {

    }

    /**
     * Wraps the caller's listener so the "data" field of a successful response is parsed into CoinInfo
     * and stored before the caller sees the response.
     */
    private class NewUserCoinInfoListener(val listener: Listener<JSONObject>?) : Listener<JSONObject> {
        override fun onResponse(response: JSONObject?) {
            var data = response?.optString("data")
            var newUserCoinInfo = JSON.parseObject(data, CoinInfo::class.java)
            com.obraren.business.utils.f.getInstance().setNewUserCoinInfo(newUserCoinInfo)
            // The caller is notified only after the value has been stored, so its callback can
            // already read it.
            listener?.onResponse(response)
        }
    }

    override fun newUserCoinInfo(listener: Listener<JSONObject>?) {
        // Errors go to an empty error listener, so a failed request never reaches the caller. The
        // caller's listener fires only on success.
        fgw.getInstance().newUserCoinInfo(NewUserCoinInfoListener(listener),
                ErrorListener { })
    }

    override fun giveCoinAward(coinAward: CoinAward, listener: Listener<JSONObject>?, errorListener: ErrorListener?) {
        // The remaining methods forward their arguments unchanged to fgw.
        fgw.getInstance().giveCoinAward(coinAward, listener, errorListener)
    }

    override fun moduleMine(listener: Listener<JSONObject>, errorListener: ErrorListener?) {
        return fgw.getInstance().moduleMine(listener, errorListener)
    }

    override fun withdrawBindWechat(bean: WeixinLoginBean?, listener: Listener<JSONObject>?, errorListener: ErrorListener?) {
        fgw.getInstance().withdrawBindWechat(bean, listener, errorListener)
    }

    override fun withdrawUpdateAccount(weixinLoginBean: WeixinLoginBean, listener: Listener<JSONObject>, errorListener: ErrorListener?) {
        fgw.getInstance().withdrawUpdateAccount(weixinLoginBean, listener, errorListener)
    }

    override fun withToolModuleTab(listener: Listener<JSONObject>?, errorListener: ErrorListener?) {
        fgw.getInstance().withToolModuleTab(listener, errorListener)
    }

    override fun withdrawToolBindWechat(bean: WeixinLoginBean?, listener: Listener<JSONObject>?, errorListener: ErrorListener?) {
        fgw.getInstance().withdrawToolBindWechat(bean, listener, errorListener)
    }

    override fun getQiNiuConfig(listener: Listener<JSONObject>?, errorListener: ErrorListener?) {
        fgw.getInstance().getQiNiuConfig(listener, errorListener)
    }

    override fun appStart(listener: Listener<JSONObject>?, errorListener: ErrorListener?): f {
        return fgw.getInstance().appStart(listener, errorListener)
    }

    @Throws(JSONException::class)
    override fun reqRetentionCallback(): f {
        return fgw.getInstance().reqRetentionCallback()
    }

    override fun appInfo(listener: Listener<JSONObject>?, errorListener: ErrorListener?): f {
        return fgw.getInstance().appInfo(listener, errorListener)
    }
}
