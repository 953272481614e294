/*
 * Sets the entrancePresenter field of an existing RoomAppItemHolder from a GalteDexController2
 * provider. MallEntranceFactory shares the same static setter.
 */
package selradex.entrance;

import com.netease.cc.selradex.mall.entrance.RoomAppItemHolder;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import dagger.MembersInjector;
import provider.Provider;

public final class MallEntranceMembersInjector implements MembersInjector<RoomAppItemHolder> {
    private final Provider<GalteDexController2> entranceGroupProvider;

    public MallEntranceMembersInjector(Provider<GalteDexController2> entranceGroupProvider) {
        this.entranceGroupProvider = entranceGroupProvider;
    }

    public static MembersInjector<RoomAppItemHolder> create(Provider<GalteDexController2> entranceGroupProvider) {
        return new MallEntranceMembersInjector(entranceGroupProvider);
    }

    public static void injectEntrancePresenter(RoomAppItemHolder instance, GalteDexController2 entrancePresenter) {
        // The field is written directly from another package, so entrancePresenter must be public.
        // A null presenter is stored without a check.
        instance.entrancePresenter = entrancePresenter;
    }

    @Override
    public void injectMembers(RoomAppItemHolder instance) {
        injectEntrancePresenter(instance, entranceGroupProvider.get());
    }
}
