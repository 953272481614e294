package spanprocessor;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.NoCopySpan;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.nordara.FitDrawableSpan;

/**
 * Watches a text view's text, placed there by NoCopySpanFactory: the drawable of every
 * FitDrawableSpan added to the text redraws the view on each animation frame, and stops once the
 * span is removed. The view is held weakly, so a watcher left in a text does not keep the view.
 */
public class TextViewSpanProcessor implements SpanWatcher, NoCopySpan {

    private final WeakReference<TextView> viewRef;

    private final Drawable.Callback callback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            TextView view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            TextView view = viewRef.get();
            if (view != null) {
                view.postDelayed(what, Math.max(0, when - SystemClock.uptimeMillis()));
            }
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            TextView view = viewRef.get();
            if (view != null) {
                view.removeCallbacks(what);
            }
        }
    };

    public TextViewSpanProcessor(TextView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
        if (what instanceof FitDrawableSpan) {
            Drawable drawable = ((FitDrawableSpan) what).getDrawable();
            if (drawable != null) {
                drawable.setCallback(callback);
            }
        }
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if (what instanceof FitDrawableSpan) {
            Drawable drawable = ((FitDrawableSpan) what).getDrawable();
            if (drawable != null && drawable.getCallback() == callback) {
                drawable.setCallback(null);
            }
        }
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
    }
}
