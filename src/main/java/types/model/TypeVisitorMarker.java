/*
 * Empty marker interface that extends no other interface.
 */
package types.model;

public interface TypeVisitorMarker {
}
