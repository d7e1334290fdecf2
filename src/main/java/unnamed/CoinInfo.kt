/*
 * The coin count, zero by default, that AppData keeps for the new user.
 */
package unnamed

/** The new user's coin info. */
class CoinInfo {
    var coin = 0
}
