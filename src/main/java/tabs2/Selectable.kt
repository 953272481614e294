/*
 * Marks an object with a readable and writable checked flag.
 */
package tabs2

interface Selectable {
    var checked: Boolean
}
