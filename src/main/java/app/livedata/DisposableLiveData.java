package app.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 这个是LiveData的最底层封装
 *
 * @param <T> 数据
 */
public class DisposableLiveData<T>
        extends MutableLiveData<LiveResult<T>> {

    /**
     * 用来保存Disposable对象
     */
    private io.reactivex.disposables.Disposable disposable;

    public DisposableLiveData() {
        super();
    }

    public DisposableLiveData(io.reactivex.disposables.Disposable disposable) {
        super();
        this.disposable = disposable;
    }

    /**
     * 观察者
     *
     * @param owner    Activity   Lifecycle注册表
     * @param observer 观察者
     */
    public void observeResult(@NonNull LifecycleOwner owner, @NonNull ResultObserver<T> observer) {
        super.observe(owner, observer);
    }

    /**
     * The post methods may run on any thread and deliver later on the main thread; rapid posts can
     * collapse into the last one. The set methods must run on the main thread and deliver at once.
     */
    public void postSuccess(T value) {
        this.postValue(new LiveResult<>(value));
    }

    public void postError(Throwable t) {
        this.postValue(new LiveResult<>(t));
    }

    public void setSuccess(T value) {
        this.setValue(new LiveResult<>(value));
    }

    public void setDisposable(io.reactivex.disposables.Disposable disposable) {
        this.disposable = disposable;
    }

    public void setError(Throwable t) {
        this.setValue(new LiveResult<>(t));
    }

    /**
     * 最后一个观察者被移除（页面销毁）时取消请求
     */
    @Override
    public void removeObserver(@NonNull Observer<? super LiveResult<T>> observer) {
        super.removeObserver(observer);
        // A stopped owner keeps its observer, so the request runs on and its result arrives when
        // the owner starts again; only removing the last observer (the owner's destroy) disposes.
        if (hasObservers()) {
            return;
        }
        io.reactivex.disposables.Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
