/*
 * Adapts a single-method Callback to ValueObserver. Non-null values are forwarded to the callback,
 * while null values reach ValueObserver's empty onNull and are dropped.
 */
package app.mvvm;

import androidx.annotation.NonNull;

    public class CallbackObserver<T> extends ValueObserver<T> {

        private Callback<T> callback;

        public interface Callback<T> {
            void onChanged(@NonNull T data);
        }

        public CallbackObserver(Callback<T> callback) {
            this.callback = callback;
        }

        public static <T> CallbackObserver<T> of(Callback<T> callback) {
            return new CallbackObserver<T>(callback);
        }

        @Override
        public void onValue(@NonNull T data) {
            // The callback is used without a null check, so it must be non-null whenever a value
            // arrives.
            callback.onChanged(data);
        }
    }
