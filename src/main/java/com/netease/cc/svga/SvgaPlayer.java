package com.netease.cc.svga;

import android.content.Context;
import android.view.ViewGroup;

import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.widget.svgaimageview.SvgaImageUtil;

import java.util.ArrayDeque;
import java.util.Queue;

import svga.SvgaCallback;

/**
 * Plays SVGA clips one after another in a view added to a container. Each play call queues a url
 * with its loop count; a clip starts when the previous one has finished, and a clip that fails to
 * load is skipped.
 */
public class SvgaPlayer {

    private static final String TAG = "SvgaPlayer";

    public interface OnLoadedListener {
        void onLoaded();
    }

    private static final class Clip {
        final String url;
        final int loops;

        Clip(String url, int loops) {
            this.url = url;
            this.loops = loops;
        }
    }

    private final ViewGroup container;
    private final SVGAImageView imageView;
    private final SVGAParser parser;
    private final Queue<Clip> clips = new ArrayDeque<>();
    private OnLoadedListener onLoadedListener;
    private boolean busy;
    private boolean released;

    public SvgaPlayer(Context context, ViewGroup container) {
        this.container = container;
        this.parser = SvgaImageUtil.createParser(context);
        this.imageView = new SVGAImageView(context);
        imageView.setCallback(new SvgaCallback() {
            @Override
            public void onFinished() {
                busy = false;
                playNext();
            }
        });
        if (container != null) {
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnLoadedListener(OnLoadedListener onLoadedListener) {
        this.onLoadedListener = onLoadedListener;
    }

    /**
     * loops 0 or less plays without end, so later clips wait until stop.
     */
    public void play(String url, int loops) {
        if (released || url == null || url.isEmpty()) {
            return;
        }
        clips.add(new Clip(url, loops));
        if (!busy) {
            playNext();
        }
    }

    private void playNext() {
        final Clip clip = clips.poll();
        if (released || clip == null) {
            return;
        }
        busy = true;
        SvgaImageUtil.loadFromUrl(parser, clip.url, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (released || !busy) {
                    return;
                }
                imageView.setLoops(clip.loops);
                imageView.setImageDrawable(new SVGADrawable(videoItem));
                imageView.startAnimation();
                if (onLoadedListener != null) {
                    onLoadedListener.onLoaded();
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.warn(TAG, "load svga failed " + clip.url + " " + e);
                if (released || !busy) {
                    return;
                }
                busy = false;
                playNext();
            }
        });
    }

    /**
     * Stops the current clip and drops the queued ones.
     */
    public void stop() {
        clips.clear();
        busy = false;
        imageView.stopAnimation(true);
        imageView.setImageDrawable(null);
    }

    public void release() {
        stop();
        released = true;
        if (container != null) {
            container.removeView(imageView);
        }
    }
}
