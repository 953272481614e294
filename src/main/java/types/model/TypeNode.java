/*
 * Marker below TypeSystemNode that the classified and flexible node interfaces extend.
 */
package types.model;

public interface TypeNode extends TypeSystemNode {
}
