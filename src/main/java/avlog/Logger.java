package avlog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Where the video player's AvLogger writes; the host app sets one to route the lines into its log.
 */
public interface Logger {

    void debug(@Nullable String tag, @NonNull String msg);

    void info(@Nullable String tag, @NonNull String msg);

    void error(@Nullable String tag, @NonNull String msg);
}
