/*
 * A query run against a supplied Realm that returns a result or null.
 */
package query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;

public interface SafeQuery<E> {
    @Nullable
    E querySafely(@NonNull Realm realm);
}
