/*
 * Contract for an object that accepts one log message string.
 */
package svga2

interface LogWriter {
    fun write(msg: String)
}
