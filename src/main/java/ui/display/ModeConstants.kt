/*
 * Declares two mode values, 1 and 2, usable only within this file.
 */
package ui.display

private const val FIRST_MODE = 1

private const val SECOND_MODE = 2
