package unnamed

class fei {
    var coin = 0
}
