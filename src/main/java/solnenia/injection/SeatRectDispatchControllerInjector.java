/*
 * A members injector that writes a SolneNiaLiveViewController into the liveViewController field of
 * a SolneNiaSeatViewRectDispatchController. injectMembers fetches the value from the provider on
 * each call. The static injectController performs the same write with an explicit value and is the
 * method the factory uses.
 */
package solnenia.injection;

import com.netease.cc.solnenia.controller.SolneNiaLiveViewController;
import com.netease.cc.solnenia.controller.rectdispatch.SolneNiaSeatViewRectDispatchController;

import dagger.MembersInjector;

import provider.Provider;

public final class SeatRectDispatchControllerInjector implements
        MembersInjector<SolneNiaSeatViewRectDispatchController>{

    private final Provider<SolneNiaLiveViewController> controllerProvider;

    public SeatRectDispatchControllerInjector(Provider<SolneNiaLiveViewController> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    public static MembersInjector<SolneNiaSeatViewRectDispatchController>
           create(Provider<SolneNiaLiveViewController> controllerProvider){
        return new SeatRectDispatchControllerInjector(controllerProvider);
    }

    public static void injectController(SolneNiaSeatViewRectDispatchController controller,
                                        SolneNiaLiveViewController solneNiaLiveViewController){
        // This is a direct field write from another package, so the field must be public. Calling
        // it again replaces the earlier value.
        controller.liveViewController = solneNiaLiveViewController;
    }

    @Override
    public void injectMembers(SolneNiaSeatViewRectDispatchController instance) {
        injectController(instance, controllerProvider.get());
    }
}
