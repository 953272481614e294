/*
 * Member-less marker interface deriving from TypeNode, itself a TypeSystemNode.
 */
package types.model;

public interface ClassifiedTypeNode  extends TypeNode {

}
