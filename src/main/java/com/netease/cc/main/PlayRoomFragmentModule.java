/*
 * Sets up member injection for PlayRoomFragment. A fragment-scoped subcomponent installs
 * PlayRoomModule. Its factory goes into the dagger.android injector map under the fragment's class
 * key, which lets the framework find it when the fragment is injected.
 */
package com.netease.cc.main;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.play2021.room.PlayRoomFragment;

import app.mainpage.di.PlayRoomModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = {
        PlayRoomFragmentModule.PlayRoomFragmentSubcomponent.class
})
public abstract class PlayRoomFragmentModule {

    private PlayRoomFragmentModule() {

    }

    @Binds
    @IntoMap
    @ClassKey(PlayRoomFragment.class)
    public abstract AndroidInjector.Factory<?> bindFactory(PlayRoomFragmentSubcomponent.PlayRoomFragmentSubcomponentFactory factory);

    // The same PlayRoomModule the activity uses is installed here too, but each subcomponent gets
    // its own copies of its scoped bindings.
    @Subcomponent(modules = {
            PlayRoomModule.class
    })
    @FragmentScope
    public interface PlayRoomFragmentSubcomponent extends AndroidInjector<PlayRoomFragment> {

        @Subcomponent.Factory
        interface PlayRoomFragmentSubcomponentFactory extends AndroidInjector.Factory<PlayRoomFragment> {

        }
    }
}
