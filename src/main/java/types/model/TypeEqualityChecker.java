/*
 * Single-method contract deciding whether two non-null simple type nodes are equal.
 */
package types.model;

import org.jetbrains.annotations.NotNull;

public interface TypeEqualityChecker {
    boolean areEqual(@NotNull SimpleTypeNode simpleFirst, @NotNull SimpleTypeNode simpleSecond);
}
