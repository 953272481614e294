package app.livedata;

/**
 * 其实也是基于回调机制的，观察者接收到数据回调的时候分发数据到LiveData
 *
 * @param <T> 数据
 */

public class RxLiveData<T> extends io.reactivex.observers.DisposableObserver<T> {

    public ValueLiveData<T> liveData;

    public RxLiveData() {
        // This subscriber is passed in as the disposable, so removing the last observer
        // disposes this subscription.
        liveData = new ValueLiveData<>(this);
    }

    public DisposableLiveData<T> getLiveData() {
        return liveData;
    }

    @Override
    public void onNext(T data) {
        // The post variants are used so onNext and onError may be called from any thread.
        liveData.postSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        liveData.postError(e);
    }

    @Override
    public void onComplete() {
    }
}
