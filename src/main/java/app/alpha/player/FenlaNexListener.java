/*
 * Callbacks for a player's lifecycle: playback start, a scale change carrying the original width,
 * height and ScaleType, and an error code whose message may be null.
 */
package app.alpha.player;

import com.netease.cc.alphavideoplayer.model.ScaleType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FenlaNexListener {
    void onPlayStart();

    /**
     * Notify the width and height onChanged.
     */
    void onScaleChanged(int originWidth, int originHeight, @NotNull ScaleType alignType);

    void onPlayError(int errorType, @Nullable String errorMsg);
}
