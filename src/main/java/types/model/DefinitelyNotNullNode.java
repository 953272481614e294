/*
 * Empty marker extending SimpleTypeNode, so implementers are TypeSystemNode too.
 */
package types.model;

public interface DefinitelyNotNullNode extends SimpleTypeNode {
}
