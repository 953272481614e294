package app.lordanor;

import com.netease.cc.message.enter.LordaNorViewModel;

import factory.Factory;

/**
 * One shared stateless factory, but every get() builds a new LordaNorViewModel; nothing is cached.
 */
public final class LordaNorViewModelFactory implements Factory<LordaNorViewModel> {
    private static final LordaNorViewModelFactory INSTANCE = new LordaNorViewModelFactory();

    public static LordaNorViewModelFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public LordaNorViewModel get() {
        return newInstance();
    }

    public static LordaNorViewModel newInstance() {
        return new LordaNorViewModel();
    }
}
