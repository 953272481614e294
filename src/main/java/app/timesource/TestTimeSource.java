/*
 * A manually driven time source for tests. read returns a stored nanosecond count that changes
 * only through advance, which throws rather than wrapping on overflow.
 */
package app.timesource;

import kotlin.SinceKotlin;
import kotlin.time.AbstractLongTimeSource;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;
import kotlin.time.ExperimentalTime;

@ExperimentalTime
@SinceKotlin(version = "1.3")
public final class TestTimeSource extends AbstractLongTimeSource {
    private long reading;

    public TestTimeSource() {
        super(DurationUnit.NANOSECONDS);
    }

    private final void throwOverflow(long duration) {
        throw new IllegalStateException("TestTimeSource will overflow if its reading " + reading + "ns is advanced by " + Duration.t0(duration) + '.');
    }

    @Override
    public long read() {
        return reading;
    }

    public final void advance(long duration) {
        long value = Duration.q0(duration, getUnit());
        // When the long from Duration.q0 sits at either end of the long range, the sum is done in
        // double instead and checked against roughly ±9.22e18, the long range.
        if (value == Long.MIN_VALUE || value == Long.MAX_VALUE) {
            double durationInUnits = Duration.n0(duration, getUnit());
            double readingInUnits = (double) reading + durationInUnits;
            if (readingInUnits > 9.223372036854776E18d || readingInUnits < -9.223372036854776E18d) {
                throwOverflow(duration);
            }
            // The cast truncates toward zero once the range check has passed.
            reading = (long) readingInUnits;
            return;
        }
        long old = reading;
        // Example: a reading of Long.MAX_VALUE - 5 advanced by 10 yields a negative newReading;
        // both inputs are positive, so the check below throws.
        long newReading = old + value;
        // same signs in, different sign out: the long addition overflowed
        if (((value ^ old) >= 0) && ((old ^ newReading) < 0)) {
            throwOverflow(duration);
        }
        reading = newReading;
    }
}
