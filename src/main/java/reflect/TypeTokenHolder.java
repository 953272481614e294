/*
 * Keeps one shared anonymous subclass of a_3 with EnabledByDefault as its type argument. Because
 * it is an anonymous subclass, that type argument stays readable at runtime through reflection,
 * and getTypeToken returns the same instance on every call.
 */
package reflect;

import org.jetbrains.annotations.NotNull;

public final class TypeTokenHolder {
    @NotNull
    private static final kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3<EnabledByDefault> typeToken = new kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3<EnabledByDefault>() {};

    @NotNull
    public static final kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3<EnabledByDefault> getTypeToken() {
        return typeToken;
    }
}
