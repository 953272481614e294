/*
 * Contract for a holder that starts from a current value, can be switched to a downgraded one, and
 * reports each attempt as a boolean.
 */
package downgrade;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.extension.annotation.Experimental;

@Experimental
public interface DowngradeBox<T> {

    DowngradeBox<T> setCurrent(@NonNull T current);

    DowngradeBox<T> setDowngraded(@NonNull T downgraded);

    @Nullable
    T getResult();

    @NonNull
    T getCurrent();

    boolean downgrade();

}
