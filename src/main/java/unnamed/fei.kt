package unnamed

/**
 * A coin award: the coins to add.
 */
class fei {
    var coin = 0
}
