/*
 * Stand-in for androidx.databinding.adapters.ImageViewBindingAdapter of the data binding adapters
 * library, which no served package holds: the adapter that generated bindings call.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {

    /** Shows drawable in the view; null clears it. */
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
