/*
 * Declares the operations a video playback view exposes. These cover setting a PlayerController
 * and a FenlaNexRenderer, starting, pausing and releasing playback, and requesting renders. They
 * also cover placing the view in a layout through attachTo, detachFrom, layout params, visibility,
 * pivot, corner radius and scale type. getView returns the underlying Android View, and
 * getSurfaceHolder may return null, so callers must check the result. The nested helper resolves a
 * SurfaceHolder for a given view and is marked nullable as well.
 */
package app.player;

import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.alphavideoplayer.controller.PlayerController;
import app.render.FenlaNexRenderer;

import com.netease.cc.alphavideoplayer.cc_effect.src.AnimConfig;
import com.netease.cc.alphavideoplayer.model.ScaleType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VideoPlayerView {

    void setPlayerController(@NotNull PlayerController controller);

    @NotNull
    ScaleType getScaleType();

    void onPause();

    void startPlayback();

    void release();

    void setScaleType(@NotNull ScaleType scaleType);

    void requestRender();

    void bringToFront();

    void setLayoutParams(@Nullable ViewGroup.LayoutParams params);

    void initialize();

    @NotNull
    View getView();

    void setPivot(float x, float y);

    void setVisibility(int visibility);

    @Nullable
    SurfaceHolder getSurfaceHolder();

    boolean isRendering();

    void setCornerRadius(int radius);

    void attachTo(@NotNull ViewGroup parent);

    void setAnimConfig(@Nullable AnimConfig animConfig);

    void detachFrom(@NotNull ViewGroup parent);

    int getMeasuredHeight();

    int getMeasuredWidth();

    void setVideoRenderer(@NotNull FenlaNexRenderer renderer);

   final class SurfaceHolderHelper {
        @Nullable
        public static SurfaceHolder resolveSurfaceHolder(@NotNull VideoPlayerView playerView) {
            return null;
        }


    }
}
