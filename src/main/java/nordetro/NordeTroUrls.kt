/*
 * Declares development and production host constants that are private to this file.
 */
package nordetro

private const val devHost = "http://logs-dev.example"
private const val prodHost = "https://logs.example"
