/*
 * Base for type nodes whose equality and hash depend on the type constructor, its argument
 * projections and nullability. equals checks nullability and then calls
 * TypeChecker.INSTANCE.strictEqualTypes on both unwrapped forms. hashCode combines the same parts
 * and caches the result. Subclasses supply every part through the abstract getters and must use
 * the marker constructor, because the no-argument one is private.
 */
package app.types;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import solnenia.annotation.Annotated;
import checker.KotlinTypeRefiner;
import checker.TypeChecker;
import types.model.TypeSystemNode;
import jvm.DefaultConstructorMarker;

public abstract class AbstractKotlinType implements Annotated, TypeSystemNode {
    /**
     * A type whose computed hash is 0 gets recomputed on every call, since 0 also means empty.
     */
    private int hashCodeCache;

    private AbstractKotlinType() {}

    /**
     * Uses the usual 31 multiplier over constructor, arguments and nullability, so equal parts
     * give equal hashes; types that ProcessingGuard.isError flags use Object's identity hash
     * instead.
     */
    private final int computeHashCode() {
        if (ProcessingGuard.isError(this)) {
            return super.hashCode();
        }
        int result = this.getConstructor().hashCode();
        result = result * 31 + this.getArguments().hashCode();
        result = result * 31 + (this.isMarkedNullable() ? 1 : 0);
        return result;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AbstractKotlinType)) {
            return false;
        }

        // Both sides must agree on nullability and be strictly equal after unwrapping; null or any
        // non-AbstractKotlinType is unequal.
        return (this.isMarkedNullable() == ((AbstractKotlinType)other).isMarkedNullable())
                && TypeChecker.INSTANCE.strictEqualTypes(this.getUnwrapped(), ((AbstractKotlinType)other).getUnwrapped());
    }

    // Cached; 0 means not computed yet
    @Override
    public final int hashCode() {
        int result;
        if ((result = this.hashCodeCache) != 0) {
            return result;
        } else {
            result = this.computeHashCode();
            this.hashCodeCache = result;
            return result;
        }
    }

    /**
     * The only constructor subclasses can reach; the marker argument is ignored and may be null,
     * as DelegatingType passes.
     */
    public AbstractKotlinType(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    @NotNull
    public abstract List<TypeProjection> getArguments();

    @NotNull
    public abstract TypeConstructor getConstructor();

    // 类型是否可空
    public abstract boolean isMarkedNullable();


    @NotNull
    public abstract AbstractKotlinType refine(@NotNull KotlinTypeRefiner refiner);

    @NotNull
    public abstract ClassDescriptor getUnwrapped();

    @NotNull
    public abstract MemberScope getMemberScope();
}
