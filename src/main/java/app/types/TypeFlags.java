/*
 * Reports whether a type is special, and maps a type to an approximated non-null type.
 */
package app.types;

import org.jetbrains.annotations.NotNull;

public interface TypeFlags {
    boolean isSpecial();
    @NotNull
    AbstractKotlinType approximate(@NotNull AbstractKotlinType type);
}
