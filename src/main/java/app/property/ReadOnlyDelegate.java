package app.property;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * A common interface for all read-only property delegates.
 *
 * Property delegates are such objects that provide custom getter/setter behavior when a property is used as a delegate.
 *
 * @param T receiver type to provide a property
 * @param V type of property values
 *
 * @see ReadWriteDelegate
 */
public interface ReadOnlyDelegate<T, V> {

    /**
     * Returns the value of the property for the given object.
     *
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @return the property value.
     */
    V getValue(T thisRef, @NotNull KProperty<?> property);

}
