/*
 * Sends every backend call as a JSON POST through one Volley queue. init must run first (App does
 * this), building the queue and reading the base URL from resources. Each public method appends
 * its path to that base URL and passes its bean, serialised by fastjson, as the body. Volley
 * delivers answers and errors to the given listeners on the main thread.
 */
package unnamed

import android.content.Context
import com.alibaba.fastjson.JSON
import com.android.volley.RequestQueue
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
import com.android.volley.toolbox.Volley
import com.obraren.business.net.NetRequest
import com.obraren.main.R
import org.json.JSONObject

/** The network layer: sends each call to the backend with Volley, the given bean as its body. */
class Api private constructor() {
    /**
     * lateinit: calling any request method before init throws.
     */
    private lateinit var queue: RequestQueue
    private lateinit var baseUrl: String

    fun init(context: Context) {
        queue = Volley.newRequestQueue(context)
        // Paths are appended without a separator, so this value must end with a slash for a path
        // such as app/start.
        baseUrl = context.getString(R.string.backend_url)
    }

    private fun send(path: String, bean: Any?, listener: Listener<JSONObject>?, errorListener: ErrorListener?): NetRequest {
        // A null bean sends no body; otherwise fastjson writes the bean as text and org.json
        // parses it. For example, a CoinAward with coin 5 becomes {"coin":5}.
        val body = bean?.let { JSONObject(JSON.toJSONString(it)) }
        // Queued at once; the request is also returned so callers can keep it.
        return NetRequest(baseUrl + path, body, listener, errorListener).also { queue.add(it) }
    }

    fun newUserCoinInfo(listener: Listener<JSONObject>?, errorListener: ErrorListener?) = send("coin/newUserCoinInfo", null, listener, errorListener)

    fun giveCoinAward(coinAward: CoinAward, listener: Listener<JSONObject>?, errorListener: ErrorListener?) = send("coin/giveCoinAward", coinAward, listener, errorListener)

    /**
     * Unlike the other calls, this one returns Unit rather than the request.
     */
    fun moduleMine(listener: Listener<JSONObject>, errorListener: ErrorListener?) {
        send("module/mine", null, listener, errorListener)
    }

    fun withdrawBindWechat(bean: WeixinLoginBean?, listener: Listener<JSONObject>?, errorListener: ErrorListener?) = send("withdraw/bindWechat", bean, listener, errorListener)

    fun withdrawUpdateAccount(bean: WeixinLoginBean, listener: Listener<JSONObject>, errorListener: ErrorListener?) = send("withdraw/updateAccount", bean, listener, errorListener)

    fun withToolModuleTab(listener: Listener<JSONObject>?, errorListener: ErrorListener?) = send("tool/moduleTab", null, listener, errorListener)

    fun withdrawToolBindWechat(bean: WeixinLoginBean?, listener: Listener<JSONObject>?, errorListener: ErrorListener?) = send("withdraw/toolBindWechat", bean, listener, errorListener)

    fun getQiNiuConfig(listener: Listener<JSONObject>?, errorListener: ErrorListener?) = send("config/qiniu", null, listener, errorListener)

    fun appStart(listener: Listener<JSONObject>?, errorListener: ErrorListener?) = send("app/start", null, listener, errorListener)

    /**
     * With no listeners, the answer is dropped; only the returned request shows whether it was
     * delivered.
     */
    fun reqRetentionCallback() = send("retention/callback", null, null, null)

    fun appInfo(listener: Listener<JSONObject>?, errorListener: ErrorListener?) = send("app/info", null, listener, errorListener)

    /**
     * One instance per process; init sets it up.
     */
    companion object {
        private val instance = Api()

        @JvmStatic
        fun getInstance() = instance
    }
}
