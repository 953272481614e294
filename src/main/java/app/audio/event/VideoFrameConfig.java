/*
 * Immutable flag telling whether video frames should be captured. The no-arg constructor defaults
 * it to false, and toString then prints "shouldCaptureVideoFrame=false".
 */
package app.audio.event;

import org.jetbrains.annotations.NotNull;

public final class VideoFrameConfig {
    private final boolean shouldCaptureVideoFrame;

    public VideoFrameConfig(boolean shouldCaptureVideoFrame) {
        this.shouldCaptureVideoFrame = shouldCaptureVideoFrame;
    }

    public final boolean getShouldCaptureVideoFrame() {
        return shouldCaptureVideoFrame;
    }

    public VideoFrameConfig() {
        this(false);
    }

    @NotNull
    @Override
    public String toString() {
        return "shouldCaptureVideoFrame=" + shouldCaptureVideoFrame;
    }
}
