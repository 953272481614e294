/*
 * Wires injection for PlayRoomActivity through dagger.android. A nested activity-scoped
 * subcomponent installs PlayRoomModule. Its factory is bound into the class-keyed injector map, so
 * an injection request for the activity resolves to this subcomponent.
 */
package com.netease.cc.main;

import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.main.play2021.room.PlayRoomActivity;

import app.mainpage.di.PlayRoomModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
        subcomponents = {
                PlayRoomActivityModule.PlayRoomActivitySubcomponent.class
        }
)
public abstract class PlayRoomActivityModule {

    private PlayRoomActivityModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(PlayRoomActivity.class)
    public abstract AndroidInjector.Factory<?> bindFactory(PlayRoomActivitySubcomponent.PlayRoomActivitySubcomponentFactory factory);

    // Installing PlayRoomModule here limits its bindings to this subcomponent, and ActivityScope
    // bindings live once per injected activity.
    @Subcomponent(modules = {
            PlayRoomModule.class
    })
    @ActivityScope
    public interface PlayRoomActivitySubcomponent extends AndroidInjector<PlayRoomActivity> {

        @Subcomponent.Factory
        interface PlayRoomActivitySubcomponentFactory extends AndroidInjector.Factory<PlayRoomActivity> {

        }
    }
}
