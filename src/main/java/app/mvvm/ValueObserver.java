/*
 * Splits change callbacks by nullness: non-null data goes to the abstract onValue, and null goes
 * to onNull, which does nothing unless a subclass overrides it.
 */
package app.mvvm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public abstract class ValueObserver<T> implements Observer<T> {

    @Override
    public void onChanged(@Nullable T data) {
        if (data != null) {
            onValue(data);
        }
        else {
            onNull();
        }
    }

    public abstract void onValue(@NonNull T data);

    public void onNull(){

    }
}
