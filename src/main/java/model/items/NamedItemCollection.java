/*
 * Extends ItemCollection with a nullable lookup by a non-null name, marked available since Kotlin
 * 1.1.
 */
package model.items;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(version = "1.1")
public interface NamedItemCollection extends ItemCollection {

    @Nullable Item get(@NotNull String name);
}
