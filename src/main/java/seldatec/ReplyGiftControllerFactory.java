/*
 * Builds ReplyGiftController instances. get() asks the provider for a ControllerRegistry on every
 * call and constructs a new controller, so each call returns a separate instance. create and
 * newInstance are static shortcuts for the same steps.
 */
package seldatec;

import app.roomcontroller.ControllerRegistry;

public final class ReplyGiftControllerFactory implements factory.Factory<ReplyGiftController> {
    private final provider.Provider<ControllerRegistry> viewModelProvider;

    public ReplyGiftControllerFactory(provider.Provider<ControllerRegistry> viewModel) {
        this.viewModelProvider = viewModel;
    }

    @Override
    public ReplyGiftController get() {
        // The registry is fetched at call time, not at construction.
        return newInstance(this.viewModelProvider.get());
    }

    public static ReplyGiftControllerFactory create(provider.Provider<ControllerRegistry> viewModel) {
        return new ReplyGiftControllerFactory(viewModel);
    }

    public static ReplyGiftController newInstance(ControllerRegistry viewModel) {
        return new ReplyGiftController(viewModel);
    }
}
