package app.property;

import kotlin.reflect.KProperty;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

/**
 * Provides a delegate object for a property.
 *
 * @param T receiver type to provide a property
 * @param D delegate object type to be provided
 *
 *
 * @see ReadOnlyDelegate
 * @see ReadWriteDelegate
 */
@SinceKotlin(version = "1.4")
public interface PropertyResolver<T, D> {

    /**
     * Returns the delegate to use for the given property on thisRef.
     */
    D resolve(T thisRef, @NotNull KProperty<?> property);
}
