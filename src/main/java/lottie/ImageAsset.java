/*
 * Describes one image asset by size, id, file name and directory, and holds an optional Bitmap
 * that can be set later. Every field except the bitmap is fixed at construction.
 */
package lottie;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * 表示一个图像资源。
 */
public class ImageAsset {
  private final int width;
  private final int height;
  private final String id;
  private final String fileName;
  private final String dirName;
  /**
   * The only mutable field; it stays null until setBitmap supplies one.
   */
  @Nullable
  private Bitmap bitmap;

  /**
   * 获取已设置的 {@code bitmap}，未设置时为 null。
   */
  @Nullable
  public Bitmap getBitmap() {
    return bitmap;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public ImageAsset(int width, int height, String id, String fileName, String dirName) {
    this.width = width;
    this.height = height;
    this.id = id;
    this.fileName = fileName;
    this.dirName = dirName;
  }

  public String getDirName() {
    return dirName;
  }

  public String getFileName() {
    return fileName;
  }

  public int getHeight() {
    return height;
  }

  public String getId() {
    return id;
  }

  public int getWidth() {
    return width;
  }

  /**
   * 是否已有 {@link Bitmap}，或文件名是内嵌的 base64 数据
   */
  public boolean hasBitmap() {
    // Example: with bitmap null and fileName "data:image/png;base64,AAAA", this is true, since the
    // name starts with "data:" and "base64," is found at a positive index.
    return bitmap != null ||
        (fileName.startsWith("data:") && fileName.indexOf("base64,") > 0);
  }

  /**
   * 设置 {@link #getBitmap()} 返回的 {@link Bitmap}
   */
  public void setBitmap(@Nullable Bitmap bitmap) {
    this.bitmap = bitmap;
  }
}
