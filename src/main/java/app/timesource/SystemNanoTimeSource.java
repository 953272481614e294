/*
 * A singleton time source backed by System.nanoTime, reporting its readings in nanoseconds to the
 * Kotlin AbstractLongTimeSource base.
 */
package app.timesource;

import kotlin.SinceKotlin;
import kotlin.time.AbstractLongTimeSource;
import kotlin.time.DurationUnit;
import kotlin.time.ExperimentalTime;

import org.jetbrains.annotations.NotNull;

@ExperimentalTime
@SinceKotlin(version = "1.3")
public final class SystemNanoTimeSource extends AbstractLongTimeSource implements TimeSource {

    @NotNull
    public static final SystemNanoTimeSource INSTANCE = new SystemNanoTimeSource();
    private SystemNanoTimeSource() {

        // This unit must match read, which returns raw nanoTime values; a different unit would
        // scale every measured duration.
        super(DurationUnit.NANOSECONDS);
    }

    @Override
    public long read() {
        return System.nanoTime();
    }

    @Override
    @NotNull
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
