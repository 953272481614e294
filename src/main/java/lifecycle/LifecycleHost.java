package lifecycle;

import androidx.lifecycle.LifecycleOwner;

/**
 * A screen whose lifecycle bounds the work it starts (requests, delayed tasks).
 */
public interface LifecycleHost extends LifecycleOwner {
}
