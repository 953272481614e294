package com.netease.cc.widget.svgaimageview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.rx.SvgaRxLoader;

import java.net.MalformedURLException;
import java.net.URL;

import svga2.SvgaLogger;

/**
 * Creates SVGA parsers and loaders and acts on the SVGA views of a view tree.
 */
public class SvgaImageUtil {

    private SvgaImageUtil() {
    }

    /**
     * Sends the player's log to the app log.
     */
    public static void init() {
        SvgaLogger.Companion.setSink(new SvgaLogger.Logger() {
            @Override
            public void d(String tag, String msg) {
                Logger.debug(tag, msg);
            }

            @Override
            public void e(String tag, String msg) {
                Logger.error(tag, msg);
            }

            @Override
            public void i(String tag, String msg) {
                Logger.info(tag, msg);
            }

            @Override
            public void w(String tag, String msg) {
                Logger.warn(tag, msg);
            }
        });
    }

    public static SVGAParser createParser(Context context) {
        return new SVGAParser(context);
    }

    public static SvgaRxLoader createLoader(Context context) {
        return new SvgaRxLoader(context);
    }

    /**
     * A malformed url is reported to the callback's error path.
     */
    public static void loadFromUrl(SVGAParser parser, String url, SVGAParser.ParseCompletion callback) {
        try {
            parser.decodeFromURL(new URL(url), callback);
        } catch (MalformedURLException e) {
            callback.onError(e);
        }
    }

    /**
     * Plays every SVGA view under root from its first frame.
     */
    public static void updateSvgaViews(View root) {
        if (root instanceof SVGAImageView) {
            ((SVGAImageView) root).startAnimation();
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                updateSvgaViews(group.getChildAt(i));
            }
        }
    }

    /**
     * Stops every SVGA view under root and drops its drawable.
     */
    public static void releaseSvgaViews(View root) {
        if (root instanceof SVGAImageView) {
            ((SVGAImageView) root).stopAnimation(true);
            ((SVGAImageView) root).setImageDrawable(null);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseSvgaViews(group.getChildAt(i));
            }
        }
    }
}
