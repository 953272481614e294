/*
 * Public status values for off and on, as 0 and 1.
 */
package ui.display

const val STATUS_OFF = 0

const val STATUS_ON = 1
