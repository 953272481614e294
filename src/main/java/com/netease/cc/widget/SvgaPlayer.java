/*
 * Loads an SVGA animation from a URL into an SVGAImageView and plays it. Builder checks that the
 * parser, view and URL are present and copies them into a player. play decodes asynchronously
 * through the parser and, on success, installs the drawable and starts the animation.
 * PlayerCallback reports load results, while FinishCallback is attached to the view to hear when
 * playback ends.
 */
package com.netease.cc.widget;

import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;

import java.net.URL;

import javax.annotation.Nullable;

import svga.SvgaCallback;

import org.jetbrains.annotations.NotNull;

public class SvgaPlayer {
    private static final String TAG = "SvgaPlayer";
    /**
     * A no-op callback that keeps callback non-null, so play calls it without null checks.
     */
    private static final PlayerCallback EMPTY_CALLBACK = new PlayerCallback() {
        @Override
        public void onSuccess(SVGAVideoEntity entity) {

        }

        @Override
        public void onFinish(@Nullable SVGAVideoEntity entity) {

        }

        @Override
        public void onError(Throwable e) {

        }
    };

    @NotNull
    private PlayerCallback callback = EMPTY_CALLBACK;
    private SVGAImageView imageView;
    private FinishCallback finishCallback;
    private String url;
    private SVGAParser parser;

    public SvgaPlayer(SVGAImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Needs a player made by Builder.build; a player from the public constructor has no parser or
     * URL, and the resulting exception takes the catch path.
     */
    public void play() {
        Logger.debug(TAG, "开始播放svga 动画 %s ", url);
        try {
            URL svgaUrl = new URL(url);
            parser.decodeFromURL(svgaUrl, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    Logger.info(TAG, "svga parer completed");
                    // The finish callback is attached before the animation starts so the view can
                    // report its end.
                    imageView.setCallback(finishCallback);
                    imageView.setImageDrawable(new SVGADrawable(svgaVideoEntity));
                    imageView.startAnimation();
                    // onFinish follows onSuccess as soon as decoding completes, not when the
                    // animation ends; the animation's end reaches only finishCallback.
                    callback.onSuccess(svgaVideoEntity);
                    callback.onFinish(svgaVideoEntity);
                }

                @Override
                public void onError(Exception e) {
                    Logger.warn(TAG, e);
                    // On a parse error callers get onError and then onFinish(null); the null
                    // entity marks a failed load.
                    callback.onError(e);
                    callback.onFinish(null);
                    if(finishCallback != null){
                        finishCallback.onFinished();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown synchronously, such as a malformed URL, are reported the same way
            // as asynchronous parse errors.
            Logger.error(TAG, "svga parser error",e);
            callback.onError(e);
            callback.onFinish(null);
            if(finishCallback != null){
                finishCallback.onFinished();
            }
        }
    }

    public static Builder newBuilder(SVGAImageView imageView) {
        return new Builder()
                .setImageView(imageView);
    }


    public static final class Builder {
        private SVGAImageView imageView;
        private SVGAParser parser;
        private String url;
        private PlayerCallback callback = EMPTY_CALLBACK;
        private FinishCallback finishCallback;

        public Builder() {

        }

        public SvgaPlayer build() {
            // URL, parser and view are required; callback and finishCallback are optional.
            if (parser == null || imageView == null || url == null) {
                throw new IllegalArgumentException("缺少必要参数");
            }
            SvgaPlayer svgaPlayer = new SvgaPlayer(imageView);
            svgaPlayer.url = url;
            svgaPlayer.parser = parser;
            svgaPlayer.finishCallback = finishCallback;
            svgaPlayer.callback = callback;
            return svgaPlayer;
        }

        public Builder setCallback(PlayerCallback callback) {
            // Passing null keeps the current callback, which is the empty one by default.
            if(callback != null){
                this.callback = callback;
            }
            return this;
        }

        public Builder setFinishCallback(FinishCallback finishCallback) {
            this.finishCallback = finishCallback;
            return this;
        }

        public Builder setImageView(SVGAImageView svgaImageView) {
            this.imageView = svgaImageView;
            return this;
        }

        public Builder setParser(SVGAParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

    public interface PlayerCallback {
        void onSuccess(SVGAVideoEntity entity);

        void onFinish(@Nullable SVGAVideoEntity entity);

        void onError(Throwable e);
    }

    /**
     * A public no-op callback for callers that override only some of the methods.
     */
    public static class EmptyPlayerCallback implements PlayerCallback {
        @Override
        public void onSuccess(SVGAVideoEntity entity) {

        }

        @Override
        public void onFinish(@Nullable SVGAVideoEntity entity) {

        }

        @Override
        public void onError(Throwable e) {
        }
    }

    /**
     * Subclasses override onFinished. onFinished is also called directly when loading fails.
     */
    public static class FinishCallback extends SvgaCallback {
        @Override
        public void onFinished() {

        }
    }


}
