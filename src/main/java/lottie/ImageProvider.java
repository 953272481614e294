package lottie;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * 图像资源的提供程序。
 */
public interface ImageProvider {
  /**
   * 为 {@code asset} 提供 {@link Bitmap}，可返回 null。
   */
  @Nullable Bitmap fetchBitmap(ImageAsset asset);
}
