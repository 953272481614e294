/*
 * A MutableLiveData whose observe method wraps each observer so that an Exception thrown while
 * handling a change is logged under the tag RoomLiveData rather than propagated. A null owner
 * turns observe into a no-op. It can be built empty or with an initial value.
 */
package app.mvvm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.netease.cc.common.log.Logger;

public class SafeMutableLiveData<T> extends MutableLiveData<T> {

    /**
     * Starts out holding the given value, so an observer that becomes active later receives it.
     */
    public SafeMutableLiveData(T value) {
        super(value);
    }

    /**
     * Starts with no value set, so nothing is dispatched until the first setValue or postValue.
     */
    public SafeMutableLiveData() {
        super();
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner == null) {
            return;
        }
        super.observe(owner, new SafeMutableObserver<>(observer));
    }

    // Logs exceptions thrown by the wrapped observer instead of propagating them.
    public static class SafeMutableObserver<T> implements Observer<T> {
        private Observer<T> delegate;

        public SafeMutableObserver(Observer<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onChanged(T t) {
            try {
                // Errors are not caught here; only Exception subclasses are logged.
                delegate.onChanged(t);
            } catch (Exception e) {
                Logger.warn("RoomLiveData", e);
            }
        }
    }
}
