/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package app.audio.event;

public class EmptyEvent {
}
