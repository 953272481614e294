/*
 * Declares no members of its own beyond those of ClassifiedTypeNode.
 */
package app.types;

import types.model.ClassifiedTypeNode;

public interface TypeSystemMarker extends ClassifiedTypeNode {
}
