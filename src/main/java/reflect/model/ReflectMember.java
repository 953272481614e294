/*
 * Exposes a member's raw reflection modifier bits and derives visibility and the abstract, final
 * and static flags from them. Each nested static helper reads getModifiers once and tests the bits
 * with java.lang.reflect.Modifier.
 */
package reflect.model;

import javamodel.JavaModifierListOwner;

import java.lang.reflect.Modifier;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;

import org.jetbrains.annotations.NotNull;

import descriptor.Visibility;
import visibility.JavaVisibilities;

public interface ReflectMember extends JavaModifierListOwner {
    int getModifiers();

    final class ModifierUtils {
        /**
         * 将反射修饰符映射为可见性
         */
        @NotNull
        public static Visibility getVisibility(@NotNull ReflectMember $this$visibility) {
            int modi = $this$visibility.getModifiers();

            if (Modifier.isPublic(modi))
                return Visibilities.Public.INSTANCE;

            if (Modifier.isPrivate(modi))
                return Visibilities.Private.INSTANCE;

            // Protected splits on the static bit: PROTECTED plus STATIC (0x4 | 0x8 = 12) gives
            // ProtectedStatic, while PROTECTED alone (4) gives plain Protected.
            if (Modifier.isProtected(modi))
                return Modifier.isStatic(modi) ? JavaVisibilities.ProtectedStatic.INSTANCE : JavaVisibilities.Protected.INSTANCE;

            // None of the public, private or protected bits is set, so the member has Java's
            // default package access.
            return JavaVisibilities.PackagePrivate.INSTANCE;
        }

        public static boolean isAbstract(@NotNull ReflectMember $this$abstract) {
            return Modifier.isAbstract($this$abstract.getModifiers());
        }

        public static boolean isFinal(@NotNull ReflectMember $this$final) {
            return Modifier.isFinal($this$final.getModifiers());
        }

        public static boolean isStatic(@NotNull ReflectMember $this$static) {
            return Modifier.isStatic($this$static.getModifiers());
        }
    }
}
