/*
 * Menu entry of type 2 with a count and detail text.
 */
package app.item

class TextItem(
    id: Int,
    name: String,
    count: Int,
    var detail: String,
    selected: Boolean,
) : MenuItem(2, id, name, count, selected) {
}
