package app.livedata;

/**
 * Every override forwards unchanged. The no-arg constructor leaves no disposable for removeObserver to
 * dispose.
 */
public class ValueLiveData<T> extends DisposableLiveData<T> {

    public ValueLiveData() {
        super();
    }

    public ValueLiveData(io.reactivex.disposables.Disposable disposable) {
        super(disposable);
    }

    @Override
    public void postSuccess(T value) {
        super.postSuccess(value);
    }

    @Override
    public void postError(Throwable t) {
        super.postError(t);
    }

    @Override
    public void setSuccess(T value) {
        super.setSuccess(value);
    }

    @Override
    public void setError(Throwable t) {
        super.setError(t);
    }
}
