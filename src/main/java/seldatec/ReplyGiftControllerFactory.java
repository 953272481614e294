package seldatec;

import app.roomcontroller.ControllerRegistry;

/**
 * Each get() builds a new ReplyGiftController, taking the registry from the wrapped provider at
 * that moment.
 */
public final class ReplyGiftControllerFactory implements wa0.a_2<ReplyGiftController> {
    private final ic0.a_2<ControllerRegistry> viewModelProvider;

    public ReplyGiftControllerFactory(ic0.a_2<ControllerRegistry> viewModel) {
        this.viewModelProvider = viewModel;
    }

    @Override
    public ReplyGiftController get() {
        return newInstance(this.viewModelProvider.get());
    }

    public static ReplyGiftControllerFactory create(ic0.a_2<ControllerRegistry> viewModel) {
        return new ReplyGiftControllerFactory(viewModel);
    }

    public static ReplyGiftController newInstance(ControllerRegistry viewModel) {
        return new ReplyGiftController(viewModel);
    }
}
