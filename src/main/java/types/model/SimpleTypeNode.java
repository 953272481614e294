/*
 * Marker under TypeSystemNode; the captured, not-null and simple-marker interfaces extend it.
 */
package types.model;

public interface SimpleTypeNode extends TypeSystemNode {
}
