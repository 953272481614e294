/*
 * Fills the two injected fields of an existing PlayGuideController. It does this either from its
 * own providers in injectMembers or through static inject methods that PlayGuideControllerFactory
 * also calls. The static methods assign the public fields directly, so those fields must stay
 * reachable from this package.
 */
package app.guide;

import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;

import dagger.MembersInjector;

import provider.Provider;

public final class PlayGuideControllerMembersInjector implements MembersInjector<PlayGuideController> {
    private final Provider<GalteDexController2> playEntryProvider;
    private final Provider<GalteDexController> playEntryPresenterProvider;

    public PlayGuideControllerMembersInjector(Provider<GalteDexController2> provider, Provider<GalteDexController> provider2) {
        this.playEntryProvider = provider;
        this.playEntryPresenterProvider = provider2;
    }

    /**
     * Returns the injector typed as Dagger's MembersInjector, with the two providers in the
     * constructor's order.
     */
    public static MembersInjector<PlayGuideController> create(Provider<GalteDexController2> provider, Provider<GalteDexController> provider2) {
        return new PlayGuideControllerMembersInjector(provider, provider2);
    }

    public static void injectPlayEntryPresenter(PlayGuideController playGuideController, GalteDexController galteDexController) {
        playGuideController.playEntryPresenter = galteDexController;
    }

    public static void injectPlayEntry(PlayGuideController playGuideController, GalteDexController2 galteDexController2) {
        playGuideController.playEntry = galteDexController2;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(PlayGuideController playGuideController) {
        injectPlayEntry(playGuideController, this.playEntryProvider.get());
        injectPlayEntryPresenter(playGuideController, this.playEntryPresenterProvider.get());
    }
}
