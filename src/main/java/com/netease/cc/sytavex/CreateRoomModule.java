package com.netease.cc.sytavex;

import com.netease.cc.sytavex.roomcontroller.createroom.SytaVexCreateRoomDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Adds CreateRoomSubcomponent's factory to the fragment injector map under
 * SytaVexCreateRoomDialogFragment.class. A component can inject that dialog only if it includes
 * this module.
 */
@Module(subcomponents = {CreateRoomModule.CreateRoomSubcomponent.class})
public abstract class CreateRoomModule {

    @Subcomponent
    public interface CreateRoomSubcomponent extends AndroidInjector<SytaVexCreateRoomDialogFragment> {

        @Subcomponent.Factory
        public static interface CreateRoomSubcomponentFactory extends AndroidInjector.Factory<SytaVexCreateRoomDialogFragment> {
        }
    }

    // Holds only an abstract binding, so it is never instantiated.
    private CreateRoomModule() {
    }

    // The ClassKey must name the same fragment type as the factory, because lookups use the
    // fragment's runtime class.
    @Binds
    @ClassKey(SytaVexCreateRoomDialogFragment.class)
    @IntoMap
    public abstract AndroidInjector.Factory<?> bindFactory(CreateRoomSubcomponent.CreateRoomSubcomponentFactory factory);
}
