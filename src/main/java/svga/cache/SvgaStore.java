package svga.cache;

import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.rx.SvgaRxLoader;
import app.ui.common.AppContext2;

/**
 * The app-wide SVGA parser and the Rx loader built on it, created on first use.
 */
public class SvgaStore {

    private static SvgaRxLoader cache;

    private SvgaStore() {
    }

    public static synchronized SvgaRxLoader getCache() {
        if (cache == null) {
            cache = new SvgaRxLoader(AppContext2.getApplication());
        }
        return cache;
    }

    public static SVGAParser getInstance() {
        return getCache().getParser();
    }
}
