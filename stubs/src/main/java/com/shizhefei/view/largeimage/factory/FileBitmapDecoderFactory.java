/*
 * Stand-in for the file decoder factory of the LargeImageView library (com.shizhefei), which no
 * served repository has: a picture file on this device.
 */
package com.shizhefei.view.largeimage.factory;

public class FileBitmapDecoderFactory {

    private final String path;

    public FileBitmapDecoderFactory(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
