/*
 * Contract for a player view over a nullable current URL. It can start, stop, seek to a position,
 * report whether it is playing and release playback, and it runs a gift animation over the given
 * image, SVGA and text views.
 */
package accompany3;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AccompanyPlayerView {
    void start();
    void stop();
    @Nullable
    String getCurrentUrl();
    void release();
    void setCurrentUrl(@Nullable String string);
    void playGiftAnimation(@NotNull ImageView imageView, @NotNull CCSVGAImageView cCSVGAImageView, @NotNull TextView textView, @NotNull String string, long l);
    void seekTo(long position);
    boolean isPlaying();
}
