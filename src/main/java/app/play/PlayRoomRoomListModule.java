/*
 * Registers an AndroidInjector factory for PlayRoomRoomListFragment. The subcomponent's factory is
 * bound into a map keyed by the fragment class. dagger-android's dispatching injector looks it up
 * there when that fragment asks to be injected.
 */
package app.play;

import com.netease.cc.main.play2021.room.PlayRoomRoomListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = {PlayRoomRoomListModule.PlayRoomRoomListSubcomponent.class})
public abstract class PlayRoomRoomListModule {

    // Never instantiated; Dagger reads only the annotations and the abstract binding.
    private PlayRoomRoomListModule() {}

    // The class key is what the lookup matches on, so one entry is allowed per fragment class.
    @Binds
    @IntoMap
    @ClassKey(PlayRoomRoomListFragment.class)
    public abstract AndroidInjector.Factory<?> bindRoomListFactory(
            PlayRoomRoomListSubcomponent.PlayRoomRoomListSubcomponentFactory factory);

    @Subcomponent
    public interface PlayRoomRoomListSubcomponent extends AndroidInjector<PlayRoomRoomListFragment> {

        @Subcomponent.Factory
        interface PlayRoomRoomListSubcomponentFactory
                extends AndroidInjector.Factory<PlayRoomRoomListFragment> {}
    }
}
