/*
 * An interface for sources that create TimeMark values. Its Monotonic implementation reads the
 * system clock by forwarding markNow to the SystemNanoTimeSource singleton.
 */
package app.timesource;

import kotlin.SinceKotlin;
import kotlin.time.ExperimentalTime;
import kotlin.time.TimeMark;

import org.jetbrains.annotations.NotNull;

@ExperimentalTime
@SinceKotlin(version = "1.3")
public interface TimeSource {

    @NotNull
    TimeMark markNow();

    public final class Companion {
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    /**
     * Delegates both markNow and toString to SystemNanoTimeSource.INSTANCE, so its marks come from
     * System.nanoTime.
     */
    final class Monotonic implements TimeSource {
        private final SystemNanoTimeSource source = SystemNanoTimeSource.INSTANCE;
        @NotNull
        public static final Monotonic INSTANCE = new Monotonic();

        private Monotonic() {
        }

        @NotNull
        @Override
        public String toString() {
            return SystemNanoTimeSource.INSTANCE.toString();
        }

        @NotNull
        @Override
        public TimeMark markNow() {
            return source.markNow();
        }
    }

    /**
     * MONOTONIC refers to the Companion singleton, not to Monotonic.INSTANCE.
     */
    @NotNull
    Companion MONOTONIC = Companion.INSTANCE;
}
