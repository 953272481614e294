/*
 * Static helpers that turn each primitive into its wrapper object, so callers always receive a
 * boxed value.
 */
package coroutines;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public final class PrimitiveBoxingKt {
    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final Boolean boxBoolean(boolean value) {
        // Autoboxing goes through Boolean.valueOf, so only the two shared Boolean constants are
        // returned; boxByte likewise returns cached Byte objects for all 256 values.
        return value;
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final Byte boxByte(byte value) {
        return value;
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final Character boxChar(char value) {
        // From here on each method calls a wrapper constructor, so each call returns a new object:
        // boxInt(5) == boxInt(5) is false while equals() is true.
        return new Character(value);
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final Double boxDouble(double value) {
        return new Double(value);
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final Float boxFloat(float value) {
        return new Float(value);
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final Integer boxInt(int value) {
        return new Integer(value);
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final Long boxLong(long value) {
        return new Long(value);
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static final Short boxShort(short value) {
        return new Short(value);
    }
}
