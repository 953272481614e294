/*
 * Overridable font lookup by family name. The base class resolves neither a Typeface nor a path
 * and returns null for both.
 */
package lottie;

import android.graphics.Typeface;

/**
 * 提供字体的基类。
 */
public class FontAssetProvider {

  /**
   * 返回给定字体系列对应的 Typeface，默认返回 null。
   */
  public Typeface getTypeface(String fontFamily) {
    return null;
  }

  /**
   * 返回给定字体系列对应的字体路径，默认返回 null。
   */
  public String getFontPath(String fontFamily) {
    return null;
  }
}
