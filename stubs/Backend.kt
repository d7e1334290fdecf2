/* Stand-in for the backend: an HTTP server at backend_url answering each call of unnamed.Api. */
package stubs

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

object Backend {
    private val config = JSON.parseObject("""{
        "mainTab": [
            {"index": 1, "title": "WiFi", "type": "2", "tabDefaultSelected": true,
             "url": "vipgift://com.obraren.vipgift/main/main/MainWiFiDefaultPageFragment"},
            {"index": 2, "title": "资讯", "type": "2", "url": "https://example.com/news"},
            {"index": 3, "title": "补贴", "type": "2", "url": "https://example.com/subsidy"},
            {"id": 91, "index": 4, "title": "活动", "type": "1", "url": "https://example.com/h5"}
        ],
        "modules": [{"name": "提现"}],
        "toolTabs": [{"name": "工具箱"}],
        "qiniu": {"bucket": "obraren"},
        "appInfo": {"versionName": "1.0"}
    }""")
    private var coin = 0
    private var retentionReports = 0
    private var server: HttpServer? = null

    fun start() {
        if (server != null) return
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 18080), 0).apply {
            createContext("/") { exchange ->
                val body = JSON.parseObject(String(exchange.requestBody.readBytes())) ?: JSONObject()
                val data = answer(exchange.requestURI.path.removePrefix("/"), body)
                val reply = JSONObject(mapOf("data" to data)).toJSONString().toByteArray()
                exchange.sendResponseHeaders(if (data == null) 400 else 200, reply.size.toLong())
                exchange.responseBody.use { it.write(reply) }
            }
            start()
        }
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(path: String, body: JSONObject): Any? = when (path) {
        "coin/newUserCoinInfo" -> mapOf("coin" to coin)
        "coin/giveCoinAward" -> mapOf("coin" to body.getIntValue("coin").let { coin += it; coin })
        "withdraw/bindWechat", "withdraw/updateAccount", "withdraw/toolBindWechat" -> body
        "retention/callback" -> mapOf("count" to ++retentionReports)
        "app/start" -> mapOf("mainTab" to config["mainTab"])
        "module/mine" -> config["modules"]
        "tool/moduleTab" -> config["toolTabs"]
        "config/qiniu" -> config["qiniu"]
        "app/info" -> config["appInfo"]
        else -> null
    }
}
