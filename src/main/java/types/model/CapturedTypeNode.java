/*
 * Member-less marker that refines SimpleTypeNode, and through it TypeSystemNode.
 */
package types.model;

public interface CapturedTypeNode extends SimpleTypeNode {
}
