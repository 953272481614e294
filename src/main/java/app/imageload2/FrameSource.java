/*
 * Declares a source of frames that reports its frame count, can be resized and must be released;
 * the nested helper's onResize does nothing.
 */
package app.imageload2;

import org.jetbrains.annotations.NotNull;

public interface FrameSource {
    int getFrameCount();

    void release();

    void resize(int width, int height);

    public final class FrameSourceHelper {
        public static void onResize(@NotNull FrameSource frameSource, int width, int height) {
        }
    }
}
