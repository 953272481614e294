/*
 * Listens to GifUtil's load of a GIF on the network path. A loaded GIF and its file go to the
 * owning loader through ChatImageLoader.showGif. Errors are only logged, so the view keeps the
 * placeholder it already shows.
 */
package com.netease.cc.message.chat.loader;

import com.netease.cc.common.log.Logger;
import com.netease.cc.gif.GifUtil;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

class GifCoverCallback implements GifUtil.LoadListener {

    public final ChatImageTypeSubscriber outer;

    public GifCoverCallback(ChatImageTypeSubscriber outer) {
        this.outer = outer;
    }

    @Override
    public void onError(Exception e) {
        Logger.error("GifCoverUtils displayGifCover error", e);
    }

    @Override
    public void onLoaded(GifDrawable gifDrawable, File file, String path) {
        ChatImageLoader.showGif(outer.loader, gifDrawable, file, outer.bean);
    }

}
