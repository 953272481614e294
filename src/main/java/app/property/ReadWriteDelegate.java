package app.property;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * A common interface for all read-write property delegates.
 *
 * Property delegates are such objects that provide custom getter/setter behavior when a property is used as a delegate.
 *
 * @param T receiver type to provide a property
 * @param V type of property values
 *
 * @see ReadOnlyDelegate
 */
public interface ReadWriteDelegate<T, V> extends ReadOnlyDelegate<T, V> {

    /**
     * Returns the value of the property for the given object.
     *
     * @param thisRef the object for which the value is requested.
     * @param property the metadata for the property.
     * @return the property value.
     */
    @Override
    V getValue(T thisRef, @NotNull KProperty<?> property);

    /**
     * Sets the value of the property for the given object.
     *
     * @param thisRef the object for which the value is set.
     * @param property the metadata for the property.
     * @param value the value to set.
     */
    void setValue(T thisRef, @NotNull KProperty<?> property, V value);
    
}
