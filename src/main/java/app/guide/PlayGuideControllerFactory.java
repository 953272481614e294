/*
 * Builds PlayGuideController instances for Dagger. The constructor takes the host, and then the
 * two GalteDex controllers are written into public fields. get() pulls each dependency from its
 * provider on every call and uses the static methods of PlayGuideControllerMembersInjector to set
 * the fields.
 */
package app.guide;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;
import provider.Provider;

public final class PlayGuideControllerFactory implements Factory<PlayGuideController> {
    /**
     * Each provider is asked once per get() call. Whether that gives a new object or a shared one
     * depends on the provider.
     */
    private final Provider<ControllerRegistry> hostProvider;
    private final Provider<GalteDexController2> playEntryProvider;
    private final Provider<GalteDexController> playEntryPresenterProvider;

    /**
     * Parameter order is host, GalteDexController2, GalteDexController. This differs from
     * the members injector, which takes no host.
     */
    public PlayGuideControllerFactory(Provider<ControllerRegistry> provider, Provider<GalteDexController2> provider2, Provider<GalteDexController> provider3) {
        this.hostProvider = provider;
        this.playEntryProvider = provider2;
        this.playEntryPresenterProvider = provider3;
    }

    public static PlayGuideControllerFactory create(Provider<ControllerRegistry> provider, Provider<GalteDexController2> provider2, Provider<GalteDexController> provider3) {
        return new PlayGuideControllerFactory(provider, provider2, provider3);
    }

    /**
     * Calls the constructor only. The injected fields stay null until the two inject calls in
     * get() have run.
     */
    public static PlayGuideController newInstance(ControllerRegistry host) {
        return new PlayGuideController(host);
    }

    public PlayGuideController get() {
        PlayGuideController playGuideControllerNewInstance = newInstance(this.hostProvider.get());
        // playEntry is set before playEntryPresenter, the same order that injectMembers uses.
        PlayGuideControllerMembersInjector.injectPlayEntry(playGuideControllerNewInstance, this.playEntryProvider.get());
        PlayGuideControllerMembersInjector.injectPlayEntryPresenter(playGuideControllerNewInstance, this.playEntryPresenterProvider.get());
        return playGuideControllerNewInstance;
    }
}
