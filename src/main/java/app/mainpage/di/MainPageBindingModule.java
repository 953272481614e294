package app.mainpage.di;

import com.netease.cc.dagger.ServiceKey;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import app.build2.AccompanyBaseListener;
import app.services.IxtaRiaService;

@Module
public abstract class MainPageBindingModule {

    /**
     * Adds the delegate to the service map under the IxtaRiaService class key. A second binding
     * with the same key fails at compile time.
     */
    @Binds
    @IntoMap
    @ServiceKey(IxtaRiaService.class)
    public abstract AccompanyBaseListener bindDelegate(CCMainPageDelegate delegate);
}
