/*
 * Base class for room controllers whose reactive work is tied to the controller's view.
 * onViewCreated marks the view as attached and sets the lifecycle flag to false; onDetach clears
 * the mark, disposes every tracked disposable, drops the composite, and sets the flag to true.
 * bindToEnd2 builds its PausableTransformer from that flag's subject. Both lifecycle overrides
 * require subclasses to call super.
 */
package app.room.di;

import android.view.View;

import androidx.annotation.CallSuper;

import com.netease.cc.rx2.RxUtils;
import com.netease.cc.rx2.transformer.PausableTransformer;
import app.ixradex.BooleanStateHolder;
import app.ixradex.LifecycleProvider;
import app.roomcontroller.ControllerRegistry;

public abstract class ViewRoomController extends RoomControllerBase implements LifecycleProvider {

    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * True from onViewCreated until the next onDetach; starts out false.
     */
    private boolean viewAttached = false;
    private BooleanStateHolder lifecycleSubject = BooleanStateHolder.create(false);

    public ViewRoomController(ControllerRegistry registry) {
        super(registry);
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void removeDisposable(io.reactivex.disposables.Disposable disposable) {
        // Returns before any check when nothing has been added yet, so a disposable passed in at
        // that point is not disposed at all.
        if (disposables == null) {
            return;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposables.delete(disposable);
        }
    }

    public boolean isViewAttached() {
        return viewAttached;
    }

    @Override
    public <T> PausableTransformer<T> bindToEnd2() {
        return RxUtils.transformerFor(lifecycleSubject.getSubject());
    }

    @CallSuper
    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        viewAttached = true;
        lifecycleSubject.setValue(false);
    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();
        viewAttached = false;
        if (disposables != null) {
            disposables.dispose();
            // Dropping the disposed composite means the next addDisposable starts a new one
            // instead of adding to a disposed composite, which would dispose the item at once.
            disposables = null;
        }
        lifecycleSubject.setValue(true);
    }
}
