/*
 * Member-less extension of TypeMarker that serves only as a type tag.
 */
package types.model;

public interface TypeCheckerMarker extends TypeMarker {
}
