/*
 * Stand-in for the SenseTime OCR SDK's size type (native SDK, no Maven artifact): a width and a
 * height in pixels, as the camera preview reports them.
 */
package com.sensetime.senseid.sdk.ocr.common.type;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
