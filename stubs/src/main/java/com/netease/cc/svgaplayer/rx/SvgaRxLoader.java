// Stand-in for the SVGA player library's Rx loader (the library is not served by any registry;
// the renderer is not rebuilt). Wraps SVGAParser in Observables: each load emits the parsed
// entity, or the parser's error.
package com.netease.cc.svgaplayer.rx;

import android.content.Context;

import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.net.URL;

public class SvgaRxLoader {

    private final SVGAParser parser;

    public SvgaRxLoader(Context context) {
        this(new SVGAParser(context));
    }

    public SvgaRxLoader(SVGAParser parser) {
        this.parser = parser;
    }

    public SVGAParser getParser() {
        return parser;
    }

    public Observable<SVGAVideoEntity> loadFromAssets(String name) {
        return Observable.create(emitter -> parser.decodeFromAssets(name, emitTo(emitter)));
    }

    public Observable<SVGAVideoEntity> loadFromUrl(String url) {
        return Observable.create(emitter -> parser.decodeFromURL(new URL(url), emitTo(emitter)));
    }

    public void loadFromUrl(URL url, SVGAParser.ParseCompletion callback) {
        parser.decodeFromURL(url, callback);
    }

    private static SVGAParser.ParseCompletion emitTo(ObservableEmitter<SVGAVideoEntity> emitter) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                emitter.onNext(videoItem);
                emitter.onComplete();
            }

            @Override
            public void onError(Exception e) {
                emitter.tryOnError(e);
            }
        };
    }
}
