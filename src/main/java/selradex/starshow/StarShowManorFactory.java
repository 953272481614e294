/*
 * Builds ManorRoseController instances. get constructs one around a ControllerRegistry and then
 * sets three further members through StarShowManorMembersInjector's static helpers. Every call to
 * get asks all four providers again and returns a new controller, so whether the injected objects
 * are shared depends on those providers. provideStarShowManor offers the construction step alone.
 */
package selradex.starshow;

import app.roomcontroller.ControllerRegistry;

import cyrelor.CyreLorController;

import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.selradex.starshowmanor.ManorRoseController;

import factory.Factory;

import provider.Provider;

import selradex.inject.GalteDexItemController;

public final class StarShowManorFactory implements Factory<ManorRoseController> {

    private final Provider<ControllerRegistry> roomProvider;

    private final Provider<GalteDexItemController> serviceProvider;

    private final Provider<GalteDexController2> entranceProvider;

    private final Provider<CyreLorController> dispatcherProvider;

    /**
     * Providers are only stored here; nothing is fetched from them until get runs.
     */
    public StarShowManorFactory(Provider<ControllerRegistry> roomProvider, Provider<GalteDexItemController> serviceProvider, Provider<GalteDexController2> entranceProvider, Provider<CyreLorController> dispatcherProvider) {
        this.roomProvider = roomProvider;
        this.serviceProvider = serviceProvider;
        this.entranceProvider = entranceProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static StarShowManorFactory create(Provider<ControllerRegistry> roomProvider, Provider<GalteDexItemController> serviceProvider, Provider<GalteDexController2> entranceProvider, Provider<CyreLorController> dispatcherProvider) {
        return new StarShowManorFactory(roomProvider, serviceProvider, entranceProvider, dispatcherProvider);
    }

    /**
     * The controller returned here has none of the service, entrance or dispatcher members set by
     * this method.
     */
    public static ManorRoseController provideStarShowManor(ControllerRegistry registry) {
        ManorRoseController manor = new ManorRoseController(registry);
        return manor;
    }

    @Override
    public ManorRoseController get() {
        // The registry must exist before construction. The three injections then follow in the
        // same order as injectMembers, so both paths fill the controller alike.
        ManorRoseController manor = new ManorRoseController(
                this.roomProvider.get());
        StarShowManorMembersInjector.injectService(manor, this.serviceProvider.get());
        StarShowManorMembersInjector.injectEntrance(manor, this.entranceProvider.get());
        StarShowManorMembersInjector.injectDispatcher(manor, this.dispatcherProvider.get());
        return manor;
    }
}
