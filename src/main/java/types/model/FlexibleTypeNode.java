/*
 * Empty marker under TypeNode, so implementers also count as TypeSystemNode.
 */
package types.model;

public interface FlexibleTypeNode  extends TypeNode {
}
