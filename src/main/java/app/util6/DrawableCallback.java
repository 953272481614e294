/*
 * Single-method callback through which a decoded Drawable is handed back to whoever asked for it.
 */
package app.util6;

import android.graphics.drawable.Drawable;

/**
 * drawable load callback
 */
public interface DrawableCallback {
    void onDrawableLoaded(Drawable drawable);
}
