/*
 * Dagger factory for RoomAppItemHolder. It builds the holder, then uses
 * MallEntranceMembersInjector's static setter to fill its single injected field.
 */
package selradex.entrance;

import com.netease.cc.selradex.mall.entrance.RoomAppItemHolder;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import factory.Factory;
import provider.Provider;

/**
 * Creates a RoomAppItemHolder and, after construction, sets its entrancePresenter from the
 * GalteDexController2 provider.
 */
public final class MallEntranceFactory implements Factory<RoomAppItemHolder> {

    private final Provider<GalteDexController2> entranceGroupProvider;

    public MallEntranceFactory(Provider<GalteDexController2> entranceGroupProvider) {
        this.entranceGroupProvider = entranceGroupProvider;
    }

    public static MallEntranceFactory create(Provider<GalteDexController2> entranceGroupProvider) {
        return new MallEntranceFactory(entranceGroupProvider);
    }

    /**
     * The holder it returns still has entrancePresenter unset.
     */
    public static RoomAppItemHolder newInstance() {
        return new RoomAppItemHolder();
    }

    @Override
    public RoomAppItemHolder get() {
        RoomAppItemHolder instance = newInstance();
        // get() makes one provider call per holder, so with an unscoped provider each holder
        // receives its own presenter.
        MallEntranceMembersInjector.injectEntrancePresenter(instance, entranceGroupProvider.get());
        return instance;
    }
}
