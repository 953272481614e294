/*
 * Describes one type argument: whether it is a star projection, its variance and its type. It also
 * has a refine step that returns a projection for a given refiner.
 */
package app.types;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

import app.refiner.KotlinTypeRefiner;

import types.model.TypeVisitorMarker;

public interface TypeProjection extends TypeVisitorMarker {
    boolean isStarProjection();

    @NotNull
    Variance getProjectionKind();

    @NotNull
    AbstractKotlinType getType();

    @NotNull
    TypeProjection refine(@NotNull KotlinTypeRefiner refiner);
}
