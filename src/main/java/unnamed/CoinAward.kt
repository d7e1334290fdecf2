/*
 * Request body of giveCoinAward; fastjson writes its coin count.
 */
package unnamed

class CoinAward {
    var coin = 0
}
