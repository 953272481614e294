/*
 * Sets the galteDexManager field on an existing GameTalmeTorController. injectMembers pulls a
 * value from its provider on every call and passes it to the static injectGalteDex, which
 * TalmeTorFactory also calls directly after construction.
 */
package talmetor;

import com.netease.cc.roomplay.anchorwish.GameTalmeTorController;
import com.netease.cc.selradex.galtedex.GalteDexController;

import dagger.MembersInjector;
import provider.Provider;

public final class TalmeTorMembersInjector implements MembersInjector<GameTalmeTorController> {
    private final Provider<GalteDexController> galteDexProvider;

    public TalmeTorMembersInjector(Provider<GalteDexController> galteDexProvider) {
        this.galteDexProvider = galteDexProvider;
    }

    public static MembersInjector<GameTalmeTorController> create(Provider<GalteDexController> galteDexProvider) {
        return new TalmeTorMembersInjector(galteDexProvider);
    }

    /**
     * This writes the field directly from another package, so galteDexManager must stay public
     * on GameTalmeTorController.
     */
    public static void injectGalteDex(GameTalmeTorController gameTalmeTorController, GalteDexController galteDexController) {
        // Overwrites any value already in the field; a null second argument is stored as is.
        gameTalmeTorController.galteDexManager = galteDexController;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(GameTalmeTorController gameTalmeTorController) {
        injectGalteDex(gameTalmeTorController, this.galteDexProvider.get());
    }
}
