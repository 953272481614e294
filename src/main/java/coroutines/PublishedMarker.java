/*
 * Marker interface with no members; implementing it only adds a type that code can test against.
 */
package coroutines;

import kotlin.SinceKotlin;

@SinceKotlin(version = "1.3")
public interface PublishedMarker {
}
