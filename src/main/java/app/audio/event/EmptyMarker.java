/*
 * Has no fields, so its instances carry nothing but their type.
 */
package app.audio.event;

public class EmptyMarker {}
