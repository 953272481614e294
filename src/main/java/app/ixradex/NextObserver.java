/*
 * Adapts a single-method OnNextListener into a NoErrorConsumer by forwarding each emitted value
 * unchanged.
 */
package app.ixradex;

import com.netease.cc.rx2.NoErrorConsumer;

public class NextObserver<T> extends NoErrorConsumer<T> {

    public static <T> NextObserver<T> of(OnNextListener<T> onNextListener) {
        return new NextObserver<>(onNextListener);
    }

    private OnNextListener<T> listener;

    public NextObserver(OnNextListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(T value) {
        // The constructor accepts a null listener; it then fails here with a NullPointerException
        // on the first value.
        listener.onNext(value);
    }

    public interface OnNextListener<T> {
        void onNext(T t);
    }
}
