/*
 * Runs the service against the local Backend under Robolectric and checks each call's answer. call
 * turns a listener-style request into a value by running the main looper until either listener
 * fires. One test checks that new-user coin info reaches AppData before the caller's listener
 * runs, and that an award raises the total by its amount. Others check the withdraw echoes, the
 * shape of the config answers, the retention report, and where failures go.
 */
package com.obraren.idiomactivityservice

import com.alibaba.android.arouter.launcher.ARouter
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
import com.android.volley.VolleyError
import com.obraren.business.router.idiomactivityservice.IIdiomActivityService
import com.obraren.business.utils.AppData
import com.obraren.main.waitFor
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.Backend
import unnamed.CoinAward
import unnamed.WeixinLoginBean

@RunWith(RobolectricTestRunner::class)
class IdiomActivityServiceTest {
    /**
     * Resolved for each test instance, so ARouter must already be initialised when the class is
     * built.
     */
    private val service = ARouter.getInstance().build("/idiomactivityservice/provider/IdiomActivityService").navigation() as IIdiomActivityService

    init {
        // start returns at once when a server is running, so tests share one server and its coin
        // total.
        Backend.start()
    }

    /** The data of the call's answer, or its error. */
    private fun call(send: (Listener<JSONObject>, ErrorListener) -> Unit): Any {
        var answer: Any? = null
        // A success stores the answer's data field, and an error stores the VolleyError itself, so
        // callers check the type.
        send({ answer = it.get("data") }, { answer = it })
        // Fails after about 10 s if neither listener fires.
        return waitFor { answer }
    }

    private fun Any.field(name: String) = (this as JSONObject).get(name)

    @Test
    fun coinsAreStoredBeforeTheCallerHears() {
        AppData.getInstance().setNewUserCoinInfo(null)
        // The inner listener runs before l, which shows that AppData was filled first; the coin
        // value is whatever the shared Backend holds.
        val coin = call { l, _ -> service.newUserCoinInfo { assertNotNull(AppData.getInstance().getNewUserCoinInfo()); l.onResponse(it) } }.field("coin") as Int
        assertEquals(coin, AppData.getInstance().getNewUserCoinInfo()!!.coin)
        // For example, with 3 coins held, an award of 5 must answer 8.
        assertEquals(coin + 5, call { l, e -> service.giveCoinAward(CoinAward().also { it.coin = 5 }, l, e) }.field("coin"))
    }

    @Test
    fun withdrawalAccounts() {
        val account = WeixinLoginBean().also { it.openId = "o1" }
        assertEquals("o1", call { l, e -> service.withdrawBindWechat(account, l, e) }.field("openId"))
        assertEquals("o1", call { l, e -> service.withdrawUpdateAccount(account, l, e) }.field("openId"))
        assertEquals("o1", call { l, e -> service.withdrawToolBindWechat(account, l, e) }.field("openId"))
    }

    @Test
    fun configAndRetentionReport() {
        // module/mine and tool/moduleTab answer arrays, while the two calls below answer objects.
        assertTrue(call(service::moduleMine) is JSONArray && call(service::withToolModuleTab) is JSONArray)
        assertTrue(call(service::getQiNiuConfig) is JSONObject && call(service::appInfo) is JSONObject)
        // The Backend's start config holds four tabs.
        assertEquals(4, (call(service::appStart).field("mainTab") as JSONArray).length())
        val report = service.reqRetentionCallback()
        // With no listener attached, this waits until Volley marks the response as delivered.
        waitFor { report.takeIf { it.hasHadResponseDelivered() } }
    }

    @Test
    fun aFailureReachesTheErrorListenerButNotTheNewUserCoinInfoCaller() {
        // Every later call in this test then fails to connect; the next test instance's init
        // starts the server again.
        Backend.stop()
        service.newUserCoinInfo { fail() }
        assertTrue(call(service::appInfo) is VolleyError)
        // Gives the newUserCoinInfo failure time to arrive; the final idle runs any queued
        // callback, so a stray success would reach fail().
        Thread.sleep(200)
        waitFor { true }
    }
}
