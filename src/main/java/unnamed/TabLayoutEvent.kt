package unnamed

/** Asks to mask the tab bar in the colour while the tab with this id is shown. */
class TabLayoutEvent(val showMask: Boolean, val tabId: Int, val color: String)
