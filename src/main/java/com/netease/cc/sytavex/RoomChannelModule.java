package com.netease.cc.sytavex;

import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexRoomChannelDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Adds RoomChannelSubcomponent's factory to the fragment injector map under
 * SytaVexRoomChannelDialogFragment.class. A component can inject that dialog only if it includes
 * this module.
 */
@Module(subcomponents = {RoomChannelModule.RoomChannelSubcomponent.class})
public abstract class RoomChannelModule {

    @Subcomponent
    public interface RoomChannelSubcomponent extends AndroidInjector<SytaVexRoomChannelDialogFragment> {

        @Subcomponent.Factory
        public static interface RoomChannelSubcomponentFactory extends AndroidInjector.Factory<SytaVexRoomChannelDialogFragment> {
        }
    }

    // Holds only an abstract binding, so it is never instantiated.
    private RoomChannelModule() {
    }

    // The ClassKey must name the same fragment type as the factory, because lookups use the
    // fragment's runtime class.
    @Binds
    @ClassKey(SytaVexRoomChannelDialogFragment.class)
    @IntoMap
    public abstract AndroidInjector.Factory<?> bindFactory(RoomChannelSubcomponent.RoomChannelSubcomponentFactory factory);
}
