/*
 * Body of the withdraw calls; fastjson sends openId, which is empty by default.
 */
package unnamed

/** The WeChat account a withdrawal is paid to. */
class WeixinLoginBean {
    var openId = ""
}
