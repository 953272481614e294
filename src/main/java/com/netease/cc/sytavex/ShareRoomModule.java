package com.netease.cc.sytavex;

import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareRoomFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Adds ShareRoomSubcomponent's factory to the fragment injector map under
 * SytaVexShareRoomFragment.class. A component can inject that fragment only if it includes this
 * module.
 */
@Module(subcomponents = {ShareRoomModule.ShareRoomSubcomponent.class})
public abstract class ShareRoomModule {

    @Subcomponent
    public interface ShareRoomSubcomponent extends AndroidInjector<SytaVexShareRoomFragment> {

        @Subcomponent.Factory
        public static interface ShareRoomSubcomponentFactory extends AndroidInjector.Factory<SytaVexShareRoomFragment> {
        }
    }

    // Holds only an abstract binding, so it is never instantiated.
    private ShareRoomModule() {
    }

    // The ClassKey must name the same fragment type as the factory, because lookups use the
    // fragment's runtime class.
    @Binds
    @ClassKey(SytaVexShareRoomFragment.class)
    @IntoMap
    public abstract AndroidInjector.Factory<?> bindFactory(ShareRoomSubcomponent.ShareRoomSubcomponentFactory factory);
}
