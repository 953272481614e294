/*
 * Adds no members of its own; implementers inherit only the extended interface's contract.
 */
package types.model;

public interface KotlinTypeMarker extends kotlin.reflect.jvm.internal.impl.types.model.a_2 {
}
