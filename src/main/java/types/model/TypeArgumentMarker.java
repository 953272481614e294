/*
 * Empty marker derived from TypeMarker, which itself declares no methods.
 */
package types.model;

public interface TypeArgumentMarker extends TypeMarker {
}
