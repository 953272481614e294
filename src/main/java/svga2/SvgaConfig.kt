/*
 * Holds a process-wide enabled flag and level, exposed statically to Java callers.
 */
package svga2

object SvgaConfig {

    @JvmStatic
    var enabled = false

    @JvmStatic
    var level = 0


}
