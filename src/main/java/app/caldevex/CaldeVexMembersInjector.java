/*
 * Fills the cyreLorController field of a CaldeVexController that already exists. injectMembers
 * asks its provider for a CyreLorController on every call and hands it to the static
 * injectCaldeVexDependency. CaldeVexControllerFactory.get() calls that same static method
 * directly, so both paths perform the same single field write.
 */
package app.caldevex;

import cyrelor.CyreLorController;

import com.netease.cc.selradex.caldevex.CaldeVexController;

import dagger.MembersInjector;

import provider.Provider;

/**
 * Sets cyreLorController on a CaldeVexController that was constructed elsewhere.
 */
public final class CaldeVexMembersInjector implements MembersInjector<CaldeVexController> {

    private final Provider<CyreLorController> cyreLorControllerProvider;

    public CaldeVexMembersInjector(Provider<CyreLorController> cyreLorControllerProvider) {
        this.cyreLorControllerProvider = cyreLorControllerProvider;
    }

    @Override
    public void injectMembers(CaldeVexController instance) {
        injectCaldeVexDependency(instance, this.cyreLorControllerProvider.get());
    }

    public static MembersInjector<CaldeVexController> create(Provider<CyreLorController> cyreLorControllerProvider) {
        return new CaldeVexMembersInjector(cyreLorControllerProvider);
    }

    /**
     * Overwrites any earlier value; a null instance throws NullPointerException on the field
     * write.
     */
    public static void injectCaldeVexDependency(CaldeVexController instance, CyreLorController cyreLorController) {
        instance.cyreLorController = cyreLorController;
    }
}
