/*
 * Singleton factory for AccompanyViewModel that keeps no state. Each get() returns a new view
 * model from the no-argument constructor, so the singleton holds no view model between calls.
 */
package accompany3;

import com.netease.cc.main.accompany.core.AccompanyViewModel;

import factory.Factory;

public final class AccompanyViewModelFactory implements Factory<AccompanyViewModel> {

    private static final AccompanyViewModelFactory INSTANCE = new AccompanyViewModelFactory();

    public static AccompanyViewModelFactory getInstance() {
        return INSTANCE;
    }

    public static AccompanyViewModel newInstance() {
        return new AccompanyViewModel();
    }

    @Override
    public AccompanyViewModel get() {
        return newInstance();
    }

}
