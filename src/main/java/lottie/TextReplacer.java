/*
 * Maps source text to replacement text, with a cache keyed only by the source text. When the cache
 * is enabled, resolveText returns a cached value; otherwise, or on a miss, it calls getText.
 * getText defaults to transform, an identity mapping that subclasses can override. Cache edits
 * invalidate the view or drawable given at construction.
 */
package lottie;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.util.HashMap;
import java.util.Map;

public class TextReplacer {

  @Nullable private final LottieAnimationView animationView;
  @Nullable private final LottieDrawable drawable;

  /**
   * Keys ignore layerName, so two layers with the same source text share one cached result.
   */
  private final Map<String, String> textCache = new HashMap<>();
  private boolean cacheEnabled = true;

  @VisibleForTesting
  public TextReplacer() {
    this.animationView = null;
    this.drawable = null;
  }

  public TextReplacer(LottieAnimationView animationView) {
    this.animationView = animationView;
    this.drawable = null;
  }

  public TextReplacer(LottieDrawable drawable) {
    this.drawable = drawable;
    this.animationView = null; 
  }

  /**
   * 更新视图
   */
  private void invalidateTarget() {
    // Assigning to ImageView works because LottieAnimationView is an ImageView subclass. The
    // no-argument constructor leaves both targets null, so nothing is redrawn.
    ImageView view = animationView;
    if (view != null) {
      view.invalidate();
    }
    if (drawable != null) {
      drawable.invalidateSelf();
    }
  }

  /**
   * 获取替换后的文本，默认交给 transform() 计算
   */
  public String getText(String layerName, String sourceText) {
    return transform(sourceText);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final String resolveText(String layerName, String sourceText) {
    // Uses containsKey rather than a null check, so a cached null result is still served from the
    // cache.
    if (cacheEnabled && textCache.containsKey(sourceText)) {
      return textCache.get(sourceText);
    }

    String result = getText(layerName, sourceText);

    if (cacheEnabled) {
      textCache.put(sourceText, result);
    }

    return result;
  }

  public String transform(String input) {
    return input;
  }

  /**
   * 清空缓存并刷新视图。
   */
  public void clearCache() {
    textCache.clear();
    invalidateTarget();
  }

  /**
   * 删除一个缓存条目并刷新视图
   */
  public void removeEntry(String fullKey) {
    textCache.remove(fullKey);
    invalidateTarget();
  }

  /**
   * 是否开启缓存机制
   */
  public void setCacheEnabled(boolean enabled) {
    // Disabling stops cache reads and writes in resolveText but keeps existing entries;
    // putOverride still writes.
    this.cacheEnabled = enabled;
  }

  /**
   * 为某个文本指定替换值并刷新视图
   */
  public void putOverride(String fullKey, String value) {
    textCache.put(fullKey, value);
    invalidateTarget();
  }
}
