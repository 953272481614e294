/*
 * Holds one shared qualified name for kotlin.internal.PlatformDependent and hands out that same
 * instance through a static getter.
 */
package classdescriptor.lookup;

import naming.QualifiedName;

import org.jetbrains.annotations.NotNull;

public final class PlatformDependentIds {
    @NotNull
    private static final QualifiedName PLATFORM_DEPENDENT_ID = new QualifiedName("kotlin.internal.PlatformDependent");

    @NotNull
    public static final QualifiedName getPlatformDependentId() {
        return PLATFORM_DEPENDENT_ID;
    }
}
