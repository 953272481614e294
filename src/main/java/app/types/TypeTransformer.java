/*
 * Abstract base with a single method that turns one type-system node into another.
 */
package app.types;

import org.jetbrains.annotations.NotNull;

import types.model.TypeSystemNode;

public abstract class TypeTransformer {
    @NotNull
    public abstract TypeSystemNode transform(@NotNull TypeSystemNode type);
}
