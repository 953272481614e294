package app.realm2;

import javax.annotation.Nullable;

/**
 * Declares a callback for a Marker2 result whose resource store may be null.
 */
public interface ResultCallback<T extends Marker2> {
    void onResult(T model, @Nullable ResourceStore resourceStore);
}
