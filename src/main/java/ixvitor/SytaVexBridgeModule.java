package ixvitor;

import com.netease.cc.dagger.ServiceKey;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import sytavex.SytaVexRoomStatus;
import app.build2.AccompanyBaseListener;

@Module
public abstract class SytaVexBridgeModule {
    /**
     * Puts the bridge into the service map under the SytaVexRoomStatus key, typed as
     * AccompanyBaseListener.
     */
    @Binds
    @IntoMap
    @ServiceKey(SytaVexRoomStatus.class)
    public abstract AccompanyBaseListener bindRoomBridge(SytaVexRoomBridge bridge);
}
