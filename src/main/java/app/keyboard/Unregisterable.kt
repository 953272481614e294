/*
 * Contract for anything that can undo its own registration through a single unregister call.
 */
package app.keyboard

internal interface Unregisterable {
    fun unregister()
}
