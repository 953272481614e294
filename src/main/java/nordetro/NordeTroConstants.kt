/*
 * Defines the log tag shared by code in the nordetro module.
 */
package nordetro

internal const val logTag = "NORDETRO"
