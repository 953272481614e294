/*
 * A MutableLiveData whose observe method wraps each observer in SafeObserver, so an Exception
 * thrown while handling a change is logged under the tag RoomLiveData instead of escaping the
 * dispatch. A null owner makes observe return without registering anything.
 */
package app.mvvm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.netease.cc.common.log.Logger;

public class SafeLiveData<T> extends MutableLiveData<T> {

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner == null) {
            return;
        }
        super.observe(owner, new SafeObserver<>(observer));
    }

    // Logs exceptions thrown by the wrapped observer instead of propagating them.
    public static class SafeObserver<T> implements Observer<T> {
        private Observer<T> delegate;

        public SafeObserver(Observer<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onChanged(T t) {
            try {
                // Only Exception subclasses are caught, so Errors still propagate to the caller.
                delegate.onChanged(t);
            } catch (Exception e) {
                Logger.warn("RoomLiveData", e);
            }
        }
    }
}
