package app.solnenia.di;

import com.netease.cc.dagger.ServiceKey;

import telmevia.SolneNiaView;

import app.build2.AccompanyBaseListener;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

/**
 * Binds SolneNiaServiceImpl into the service map under the SolneNiaView key, typed as
 * AccompanyBaseListener.
 */
@Module
public abstract class SolneNiaServiceModule {
    @Binds
    @IntoMap
    @ServiceKey(SolneNiaView.class)
    public abstract AccompanyBaseListener bindSolneNiaService(SolneNiaServiceImpl impl);
}
