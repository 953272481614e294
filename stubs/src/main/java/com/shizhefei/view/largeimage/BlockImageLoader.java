/*
 * Stand-in for the tile loader of the LargeImageView library (com.shizhefei), which no served
 * repository has: only the load listener the app implements.
 */
package com.shizhefei.view.largeimage;

public class BlockImageLoader {

    private BlockImageLoader() {
    }

    /**
     * onLoadFail: the picture could not be loaded; onLoadImageSize: its full size is known;
     * onBlockImageLoadFinished: it is shown.
     */
    public interface OnImageLoadListener {
        void onBlockImageLoadFinished();

        void onLoadImageSize(int imageWidth, int imageHeight);

        void onLoadFail(Exception e);
    }
}
