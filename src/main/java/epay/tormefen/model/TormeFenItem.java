/*
 * Pairs an ImageItem with a Bitmap in two public mutable fields, set together by the constructor.
 */
package epay.tormefen.model;

import android.graphics.Bitmap;

import com.netease.epay.brick.tormefen.ImageItem;

/**
 * @description 一张图片及其位图
 */
public class TormeFenItem {
    public ImageItem picker;
    public Bitmap bitmap;

    public TormeFenItem(ImageItem picker, Bitmap bitmap) {
        this.picker = picker;
        this.bitmap = bitmap;
    }
}
