/*
 * Name-keyed access to slf4j Markers: fetch and create methods, plus two boolean queries per name.
 */
package logging;

import org.slf4j.Marker;

public interface MarkerRegistry {
    Marker getMarker(String name);

    boolean isEnabled(String name);

    Marker createMarker(String name);

    boolean isLoggable(String name);
}
