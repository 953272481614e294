/*
 * Converts between a caller-chosen type representation T and primitives, boxed forms, type
 * strings, internal names and descriptor strings; every parameter and result is marked non-null.
 */
package kotlin.metadata;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import org.jetbrains.annotations.NotNull;

public interface TypeMapper<T> {
    @NotNull
    T boxType(@NotNull T type);

    @NotNull
    T createPrimitive(@NotNull PrimitiveType type);

    @NotNull
    T createDefault();

    @NotNull
    T fromString(@NotNull String type);

    @NotNull
    T fromInternalName(@NotNull String internalName);

    @NotNull
    String toDescriptor(@NotNull T type);
}
