package app.solnenia.di;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;

import roomcontroller.RoomHostData;
import dagger.Lazy;

import javax.inject.Inject;

/**
 * One instance per fragment-scoped graph.
 */
@FragmentScope
public class SolneNiaBootstrap implements RoomHostData {

    @Inject
    public Lazy<SolneNiaInjectTarget> controllerProvider;

    @Inject
    public SolneNiaBootstrap(Lazy<SolneNiaInjectTarget> controllerProvider) {
        // The target is resolved eagerly only in special mode. Otherwise the constructor argument
        // is dropped, and later access goes through the injected field.
        boolean isSpecialMode = ChannelDataController.getInstance().isSpecialMode();
        // Resolve the target right away so its controllers are created with the room
        if (isSpecialMode) {
            controllerProvider.get();
        }
    }
}
