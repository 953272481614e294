/*
 * Declares three class-descriptor lookups: a subclass test between a qualified and a simple name,
 * resolving a class identifier to a descriptor that may be null, and listing subclass descriptors
 * as a non-null collection.
 */
package classdescriptor.lookup;

import java.util.Collection;

import descriptors.ResolvedClass;
import naming.ClassIdentifier;
import naming.QualifiedName;
import naming.SimpleName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassDescriptorResolver {

    boolean isSubclassOf(@NotNull QualifiedName fqName, @NotNull SimpleName superFqName);

    @Nullable
    ResolvedClass resolveClassDescriptor(@NotNull ClassIdentifier classId);

    @NotNull
    Collection<ResolvedClass> getSubclassDescriptors(@NotNull QualifiedName fqName);
}
