package rxutil;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * Immutable pairing of a value with a timestamp and its unit; all fields are public and final.
 */
public final class Timed<T> {
    /**
     * 被装饰的值
     */
    public final T value;
    /**
     * 值被绑定的时间
     */
    public final long time;
    /**
     * 时间的单位
     */
    public final TimeUnit unit;

    /**
     * Constructs a Timed instance.
     *
     * @param value the value to decorate with time information
     * @param time  the time in the given unit
     * @param unit  the time unit
     */
    public Timed(@NonNull T value, long time, @NonNull TimeUnit unit) {
        this.value = value;
        this.time = time;
        // Only the unit is null-checked here; value is stored as given.
        this.unit = io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
    }

    /**
     * Returns the time moment associated with the value.
     *
     * @return the time moment
     */
    public long getTime() {
        return time;
    }

    /**
     * Converts the associated time to a different time unit and
     * returns it.
     *
     * @param unit the target time unit
     * @return the converted time
     */
    public long convertTime(@NonNull TimeUnit unit) {
        // Converts from the stored unit into the requested one; TimeUnit.convert truncates, so
        // 1500 ms in SECONDS gives 1, and results that overflow clamp to Long.MIN_VALUE or
        // Long.MAX_VALUE.
        return unit.convert(this.time, this.unit);
    }

    /**
     * Returns the TimeUnit associated with the time value.
     *
     * @return the time unit
     */
    @NonNull
    public TimeUnit getUnit() {
        return unit;
    }

    /**
     * Returns the value.
     *
     * @return the value
     */
    @NonNull
    public T getValue() {
        return value;
    }

    /**
     * Returns true if the other Timed contains equal value and TimeUnit objects and the
     * same time.
     *
     * @param other the other timed value to compare to
     * @return true if the values are equal
     */
    @Override
    public boolean equals(Object other) {
        // Value and unit are compared null-safely, while time must match exactly in its own unit,
        // so 1 SECONDS and 1000 MILLISECONDS are not equal.
        return other instanceof Timed
                && io.reactivex.internal.functions.ObjectHelper.equals(value, ((Timed) other).value)
                && time == ((Timed) other).time
                && io.reactivex.internal.functions.ObjectHelper.equals(unit, ((Timed) other).unit);
    }

    @Override
    public int hashCode() {
        // A null value contributes 0 to the hash.
        int h = value != null ? value.hashCode() : 0;
        final long u = time;
        h = h * 31 + (int) (u ^ (u >>> 31));
        return h * 31 + unit.hashCode();
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
