package drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * A Drawable.Callback that ignores every call; subclasses override only what they need.
 */
public class SimpleDrawableCallback implements Drawable.Callback {

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
    }
}
