/*
 * Base menu entry; the subclasses here fix type to 1, 2 or 3.
 */
package app.item

open class MenuItem(
    var type: Int,
    var id: Int,
    var name: String,
    var count: Int?,
    var selected: Boolean,
) {
}
