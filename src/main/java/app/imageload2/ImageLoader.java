/*
 * Declares loading a bitmap or a text for a MaskInfo, with each result handed to a Kotlin
 * Function1 callback, plus preloading a whole list of MaskInfo entries.
 */
package app.imageload2;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import app.alphamask.MaskInfo;

import kotlin.jvm.functions.Function1;

public interface ImageLoader {

    public void loadBitmap(@NotNull final MaskInfo maskInfo, final @NotNull Function1<? super Bitmap, Unit> onLoad);

    public void loadText(@NotNull final MaskInfo maskInfo, final @NotNull Function1<? super String, Unit> onLoad);

    public void preloadAll(@NotNull final List<MaskInfo> maskInfoList);
}
