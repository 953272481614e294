/*
 * Dagger module that declares an activity-scoped subcomponent for injecting ChannelActivity. It
 * binds that subcomponent's factory into the class-keyed AndroidInjector factory map, so
 * dagger.android can look up the injector by the activity class.
 */
package com.netease.cc;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.dagger.scope.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ChannelActivityBindingModule.ChannelActivitySubcomponent.class)
public abstract class ChannelActivityBindingModule {

    /**
     * Never instantiated; Dagger only reads the module's abstract binding.
     */
    private ChannelActivityBindingModule(){}

    @ActivityScope
    @Subcomponent
    public interface ChannelActivitySubcomponent extends AndroidInjector<ChannelActivity>{

        @Subcomponent.Factory
        interface ChannelActivitySubcomponentFactory extends AndroidInjector.Factory<ChannelActivity> { }
    }

    @Binds
    @IntoMap
    @ClassKey(ChannelActivity.class)
    public abstract AndroidInjector.Factory<?> bindChannelActivityFactory(ChannelActivitySubcomponent.ChannelActivitySubcomponentFactory factory);

}
