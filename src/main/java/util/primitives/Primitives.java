/*
 * Two-way lookup between the nine primitive classes, including void, and their wrapper classes. A
 * static block fills both maps together through putPair, so each map is the exact inverse of the
 * other, then wraps them as unmodifiable. wrap and unwrap look a class up and hand back any class
 * not in the table unchanged.
 */
package util.primitives;

import com.google.common.annotations.GwtIncompatible;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.common.base.Preconditions;

@GwtIncompatible
public final class Primitives {

    private static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER;
    private static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE;

    static {
        // Capacity 16 holds the nine entries under the 0.75 load-factor threshold of 12, so no
        // rehash; LinkedHashMap keeps this insertion order for the key sets.
        Map<Class<?>, Class<?>> primitiveToWrapper = new LinkedHashMap<>(16);
        Map<Class<?>, Class<?>> wrapperToPrimitive = new LinkedHashMap<>(16);
        putPair(primitiveToWrapper, wrapperToPrimitive, Boolean.TYPE, Boolean.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, Byte.TYPE, Byte.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, Character.TYPE, Character.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, Double.TYPE, Double.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, Float.TYPE, Float.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, Integer.TYPE, Integer.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, Long.TYPE, Long.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, Short.TYPE, Short.class);
        putPair(primitiveToWrapper, wrapperToPrimitive, Void.TYPE, Void.class);
        PRIMITIVE_TO_WRAPPER = Collections.unmodifiableMap(primitiveToWrapper);
        WRAPPER_TO_PRIMITIVE = Collections.unmodifiableMap(wrapperToPrimitive);
    }

    private Primitives() {
    }

    /**
     * Writes both directions at once, so the two maps stay inverse as long as every pair goes
     * through here.
     */
    private static void putPair(Map<Class<?>, Class<?>> map, Map<Class<?>, Class<?>> arg1, Class<?> type1, Class<?> type2) {
        map.put(type1, type2);
        arg1.put(type2, type1);
    }

    /**
     * Returns a read-only view in insertion order: boolean, byte, char, double, float, int, long,
     * short, void.
     */
    public static Set<Class<?>> getPrimitiveTypes() {
        return PRIMITIVE_TO_WRAPPER.keySet();
    }

    public static Set<Class<?>> getWrapperTypes() {
        return WRAPPER_TO_PRIMITIVE.keySet();
    }

    public static boolean isWrapperType(Class<?> type) {
        // checkNotNull throws NullPointerException on null instead of returning false.
        return WRAPPER_TO_PRIMITIVE.containsKey(Preconditions.checkNotNull(type));
    }

    /**
     * Integer.class becomes int.class, while int.class or String.class come back as given.
     */
    public static <T> Class<T> unwrap(Class<T> type) {
        Preconditions.checkNotNull(type);
        Class<?> cls = WRAPPER_TO_PRIMITIVE.get(type);
        if (cls != null) {
            return (Class<T>) cls;
        }
        return type;
    }

    /**
     * int.class becomes Integer.class and void.class becomes Void.class; other classes are
     * returned unchanged.
     */
    public static <T> Class<T> wrap(Class<T> type) {
        Preconditions.checkNotNull(type);
        Class<?> cls = PRIMITIVE_TO_WRAPPER.get(type);
        if (cls != null) {
            return (Class<T>) cls;
        }
        return type;
    }
}
