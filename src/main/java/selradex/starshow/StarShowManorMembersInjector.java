/*
 * Sets three members of a ManorRoseController that already exists. injectMembers takes the values
 * from stored providers, while the static helpers take them as arguments; StarShowManorFactory
 * also uses these helpers right after construction. Each helper writes one field directly and
 * overwrites any previous value, a null argument included.
 */
package selradex.starshow;

import cyrelor.CyreLorController;

import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.starshowmanor.ManorRoseController;

import dagger.MembersInjector;

import provider.Provider;

import selradex.inject.GalteDexItemController;

public final class StarShowManorMembersInjector implements MembersInjector<ManorRoseController> {

    private final Provider<GalteDexItemController> serviceProvider;

    private final Provider<GalteDexController2> entranceProvider;

    private final Provider<CyreLorController> dispatcherProvider;

    public StarShowManorMembersInjector(Provider<GalteDexItemController> serviceProvider, Provider<GalteDexController2> entranceProvider, Provider<CyreLorController> dispatcherProvider) {
        this.serviceProvider = serviceProvider;
        this.entranceProvider = entranceProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static MembersInjector<ManorRoseController> create(Provider<GalteDexItemController> serviceProvider, Provider<GalteDexController2> entranceProvider, Provider<CyreLorController> dispatcherProvider) {
        return new StarShowManorMembersInjector(serviceProvider, entranceProvider, dispatcherProvider);
    }

    /**
     * The field names do not follow the parameter types: the CyreLorController goes into
     * dropViewManager, the GalteDexController2 into galteDexHelper and the GalteDexItemController
     * into manorRepository.
     */
    public static void injectDispatcher(ManorRoseController controller, CyreLorController viewManager) {
        controller.dropViewManager = viewManager;
    }

    public static void injectEntrance(ManorRoseController controller, GalteDexController2 helper) {
        controller.galteDexHelper = helper;
    }

    public static void injectService(ManorRoseController controller, GalteDexItemController repository) {
        controller.manorRepository = repository;
    }

    @Override
    public void injectMembers(ManorRoseController instance) {
        // Each call queries every provider again, so injecting the same instance twice may store
        // different objects.
        injectService(instance, this.serviceProvider.get());
        injectEntrance(instance, this.entranceProvider.get());
        injectDispatcher(instance, this.dispatcherProvider.get());
    }
}
