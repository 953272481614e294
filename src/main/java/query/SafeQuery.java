package query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.t_2;

public interface SafeQuery<E> {
    /**
     * May return null, so callers must handle a missing result.
     */
    @Nullable
    E querySafely(@NonNull t_2 realm);
}
