package app.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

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
     * 表示当前没有一个活跃的观察者，此时可能正在销毁页面
     */
    @Override
    public void onInactive() {
        super.onInactive();
        // This runs whenever no observer is active, including when the owner stops, not only on
        // destruction. The reference is kept, so later inactivations call dispose on the same
        // object again.
        io.reactivex.disposables.Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
