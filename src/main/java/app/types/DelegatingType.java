/*
 * A type that forwards its arguments, constructor, nullability, annotations and member scope to
 * the type that getDelegate returns, which subclasses supply. Unwrapping follows delegates to the
 * end of the chain. toString prints a placeholder while isComputed reports false.
 */
package app.types;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingType extends AbstractKotlinType {
    public DelegatingType() {
        super(null);
    }

    @NotNull
    @Override
    public List<TypeProjection> getArguments() {
        return getDelegate().getArguments();
    }

    @NotNull
    @Override
    public TypeConstructor getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }

    // Follows the chain of delegates until a non-delegating type is reached
    @NotNull
    @Override
    public final ClassDescriptor getUnwrapped() {
        AbstractKotlinType abstractKotlinType = this.getDelegate();
        while (abstractKotlinType instanceof DelegatingType) {
            abstractKotlinType =((DelegatingType) abstractKotlinType).getDelegate();
        }
        // The last type in the chain must be a ClassDescriptor, or this cast throws
        // ClassCastException.
        return (ClassDescriptor) abstractKotlinType;
    }

    @NotNull
    @Override
    public Annotations getAnnotations() {
        return getDelegate().getAnnotations();
    }

    @NotNull
    public abstract AbstractKotlinType getDelegate();

    @NotNull
    @Override
    public MemberScope getMemberScope() {
        return getDelegate().getMemberScope();
    }

    /**
     * Always true here; a subclass that returns false makes toString print a placeholder without
     * calling getDelegate.
     */
    public boolean isComputed() {
        return true;
    }

    @NotNull
    @Override
    public String toString() {
        return isComputed() ? getDelegate().toString() : "<Not computed yet>";
    }
}
