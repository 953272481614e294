/*
 * Integer codes 0, 1 and 2 for the fixed, scroll and wrap modes, inlined as compile-time
 * constants.
 */
package tabs2

class TabConstants {
    companion object {
        const val MODE_FIXED = 0
        const val MODE_SCROLL = 1
        const val MODE_WRAP = 2
    }
}
