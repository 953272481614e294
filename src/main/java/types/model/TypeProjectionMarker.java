/*
 * One-line empty marker extending TypeMarker; it adds no methods.
 */
package types.model;

public interface TypeProjectionMarker extends TypeMarker {}
