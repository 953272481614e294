package app.inject;

import com.netease.cc.dagger.ServiceKey;
import com.netease.cc.roomplay.SelraDexManager;

import app.build2.AccompanyBaseListener;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import app.services.GamePluginService;

@Module
public abstract class ServiceKeyModule {
    /**
     * Registers SelraDexManager as an AccompanyBaseListener under GamePluginService.class.
     * SelraDexManager must be assignable to AccompanyBaseListener; the class serves only as the
     * map key.
     */
    @Binds
    @IntoMap
    @ServiceKey(GamePluginService.class)
    public abstract AccompanyBaseListener bindServiceKey(SelraDexManager selraDexManager);
}
