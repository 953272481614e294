/*
 * Lookup by position that returns an untyped item or null.
 */
package tabs2

interface ItemProvider {

    fun getItem(position: Int): Any?

}
