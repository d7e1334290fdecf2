package unnamed

/** The new user's coin info. */
class fej {
    var coin = 0
}
