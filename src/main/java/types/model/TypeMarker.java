package types.model;

/**
 * Root marker for argument, projection and checker markers.
 */
public interface TypeMarker {
    // Marker interface with no methods
}
