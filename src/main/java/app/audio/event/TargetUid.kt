/*
 * Holds one target uid string, with no checks on its value.
 */
package app.audio.event

class TargetUid(val targetUid: String)
