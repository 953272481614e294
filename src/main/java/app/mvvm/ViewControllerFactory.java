/*
 * A factory whose get builds a new ViController from whatever holder the provider returns at that
 * call. The static methods of and createController let callers build a factory or a controller
 * without an instance. H must be a BindingLifecycleOwner of the same V, so the controller's
 * binding type and holder agree.
 */
package app.mvvm;

import androidx.databinding.ViewDataBinding;

import com.netease.cc.arch.ViController;

import provider.Provider;

import factory.Factory;

public final class ViewControllerFactory<
        V extends ViewDataBinding, H extends BindingLifecycleOwner<V>>
        implements Factory<ViController<V, H>> {
    private final Provider<H> holderProvider;

    public ViewControllerFactory(Provider<H> holderProvider) {
        this.holderProvider = holderProvider;
    }

    public static <V extends ViewDataBinding, H extends BindingLifecycleOwner<V>>
    ViewControllerFactory<V, H> of(Provider<H> holderProvider) {
        return new ViewControllerFactory<>(holderProvider);
    }

    public static <V extends ViewDataBinding, H extends BindingLifecycleOwner<V>>
    ViController<V, H> createController(H holder) {
        return new ViController<>(holder);
    }

    @Override
    public ViController<V, H> get() {
        return createController(holderProvider.get());
    }
}
