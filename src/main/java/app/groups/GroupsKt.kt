/*
 * Looks up a group by name by treating the collection as a NamedItemCollection and delegating to
 * its get; any other collection type throws UnsupportedOperationException instead of returning
 * null.
 */
package app.groups

import model.items.Item
import model.items.ItemCollection
import model.items.NamedItemCollection

/**
 * 返回具有指定名称的组，或者如果没有找到这样的组，返回' null '。
 *
 * @throws UnsupportedOperationException 由于此平台不支持，因此无法通过名称检索组。
 */
@SinceKotlin("1.2")
fun ItemCollection.findGroupByName(name: String): Item? {
    return (this as? NamedItemCollection
    ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")).get(name)
}
