/*
 * Base class for room controllers that adds a lazily created CompositeDisposable and a boolean
 * lifecycle flag. bindToEnd2 builds a PausableTransformer from that flag's subject, so streams
 * bound through it follow the flag. onRegister sets the flag to false; onDestroy disposes the
 * tracked disposables, drops the composite, and sets the flag to true. Subclasses that override
 * either lifecycle method must call super.
 */
package app.room.di;

import androidx.annotation.CallSuper;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.PausableTransformer;
import app.ixradex.BooleanStateHolder;
import app.ixradex.LifecycleProvider;
import app.roomcontroller.ControllerRegistry;

public abstract class RxRoomController extends RoomController implements LifecycleProvider {

    private BooleanStateHolder lifecycleSubject = BooleanStateHolder.create(false);
    private io.reactivex.disposables.CompositeDisposable disposables;

    public RxRoomController(ControllerRegistry registry) {
        super(registry);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
            disposables.dispose();
            // Clearing the field lets a later addDisposable create a fresh composite; an RxJava
            // CompositeDisposable that has been disposed would dispose anything added to it
            // straight away.
            disposables = null;
        }
        lifecycleSubject.setValue(true);
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void removeDisposable(io.reactivex.disposables.Disposable disposable) {
        // A null or already disposed argument is ignored entirely; otherwise the disposable is
        // disposed even if it was never added here.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            if (disposables != null) {
                disposables.delete(disposable);
            }
        }
    }

    @Override
    public <T> PausableTransformer<T> bindToEnd2() {
        return RxUtils.transformerFor(lifecycleSubject.getSubject());
    }

    @CallSuper
    @Override
    public void onRegister() {
        super.onRegister();
        lifecycleSubject.setValue(false);
    }
}
