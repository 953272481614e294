/*
 * Menu entry of type 3 with an icon, detail text and url, and no count.
 */
package app.item

class LinkItem(
    id: Int,
    name: String,
    var iconUrl: String,
    var detail: String,
    selected: Boolean,
    var enabled: Boolean,
    var url: String
) : MenuItem(3, id, name, null, selected) {
}
