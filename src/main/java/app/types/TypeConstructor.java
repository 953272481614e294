/*
 * Describes a type constructor: its supertypes, type parameters and built-ins, an optional
 * declaring descriptor and whether it is denotable. It also has a refine step that returns a
 * constructor for a given refiner.
 */
package app.types;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.descriptors.DeclarationDescriptor;
import app.descriptors.TypeParameterDescriptor;

import app.refiner.KotlinTypeRefiner;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

import types.model.TypeMarker;

public interface TypeConstructor extends TypeMarker {
    @NotNull
    Collection<AbstractKotlinType> getSupertypes();

    @NotNull
    List<TypeParameterDescriptor> getParameters();

    @NotNull
    KotlinBuiltIns getBuiltIns();

    @NotNull
    TypeConstructor refine(@NotNull KotlinTypeRefiner refiner);

    /**
     * May be null, so callers must check the result before using it.
     */
    @Nullable
    DeclarationDescriptor getDeclarationDescriptor();

    boolean isDenotable();
}
