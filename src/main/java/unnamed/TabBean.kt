/*
 * fastjson fills these from mainTab entries; a field that the JSON omits keeps its default.
 */
package unnamed

/**
 * A main tab of the start config. index is the tab's id; type "1" is an H5 page, "2" a native one.
 */
class TabBean {
    var id = 0
    var index = 0
    var title = ""
    var type = ""
    var url = ""
    var tabDefaultSelected = false
}
