/*
 * Lets a shadow implementation read compat padding and corner radius, and set the background and
 * the shadow padding.
 */
package shadow;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ShadowDelegate {

  boolean usesCompatPadding();

  void setBackgroundDrawable(@Nullable Drawable drawable);

  void setShadowPadding(int left, int top, int right, int bottom);

  float getCornerRadius();
}
