/*
 * Declares no members; it is a named MessageOrBuilder subtype.
 */
package app.markers;

import briravia.MessageOrBuilder;

public interface ModelMarker extends MessageOrBuilder {
}
