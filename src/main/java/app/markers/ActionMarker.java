/*
 * Adds no members of its own; it only names a subtype of MessageOrBuilder.
 */
package app.markers;

import briravia.MessageOrBuilder;

public interface ActionMarker extends MessageOrBuilder {
}
