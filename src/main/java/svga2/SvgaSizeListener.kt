/*
 * Receives a named item's drawn width, height and x and y position as integers.
 */
package svga2

interface SvgaSizeListener {
    fun onDrawInfo(name: String, width: Int, height: Int, x: Int, y: Int)
}
