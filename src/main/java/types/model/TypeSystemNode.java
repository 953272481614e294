package types.model;

/**
 * Base for type-system nodes
 */
public interface TypeSystemNode {
    // Marker interface only
}
