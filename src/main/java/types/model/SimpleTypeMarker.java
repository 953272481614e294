/*
 * Empty sub-interface of SimpleTypeNode, usable wherever that type is expected.
 */
package types.model;

public interface SimpleTypeMarker extends SimpleTypeNode {
}
