/*
 * Final class with no members, so it holds no state and cannot be subclassed.
 */
package app.audio.event;

public final class MarkerHolder {
}
