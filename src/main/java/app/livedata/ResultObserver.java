/*
 * Routes each LiveResult to onError when it carries an error, otherwise to onSuccess, and then
 * calls onFinished.
 */
package app.livedata;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

/**
 * 这个用于观察数据变化的时候把错误逻辑分开
 *
 * @param <T> 数据
 */
public abstract class ResultObserver<T> implements Observer<LiveResult<T>> {
    @Override
    public void onChanged(@Nullable LiveResult<T> result) {
        // A null result skips both callbacks but still reaches onFinished, and onSuccess may
        // receive a null value.
        if (result != null)
            if (result.error != null)
                onError(result.error);
            else
                onSuccess(result.value);
        onFinished();
    }

    public void onFinished() {

    }

    public abstract void onError(@NonNull Throwable tb);

    public abstract void onSuccess(T data);
}
