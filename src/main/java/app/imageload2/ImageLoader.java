package app.imageload2;

import android.graphics.Bitmap;

import java.util.List;

import jc0.c0_2;

import org.jetbrains.annotations.NotNull;

import app.alphamask.MaskInfo;

import app.function.l;

/**
 * Loads mask resources as a bitmap or as text, each delivered through its callback.
 */
public interface ImageLoader {

    public void loadBitmap(@NotNull final MaskInfo maskInfo, final @NotNull l<? super Bitmap, c0_2> onLoad);

    public void loadText(@NotNull final MaskInfo maskInfo, final @NotNull l<? super String, c0_2> onLoad);

    public void preloadAll(@NotNull final List<MaskInfo> maskInfoList);
}
