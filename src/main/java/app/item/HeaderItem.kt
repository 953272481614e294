/*
 * Header menu entry of type 1 that carries a count and is never selected.
 */
package app.item

class HeaderItem(
    id: Int,
    name: String,
    count: Int,
) : MenuItem(1, id, name, count, false) {
}
