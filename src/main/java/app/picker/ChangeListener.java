package app.picker;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/** Specifies a listener that will be called when the selection has changed. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ChangeListener<S> {

    /**
     * No-op by default, so subclasses override it only if they need resets.
     */
    public void onReset() {}

    /** Called when the selection has been updated. */
    public abstract void onUpdate(@NonNull S newValue);
}
