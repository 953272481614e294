/*
 * Declares no members beyond those inherited from TypeFlags.
 */
package app.types;

public interface TypeMarker extends TypeFlags{
}
