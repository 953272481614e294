package com.netease.cc.sytavex;

import com.netease.cc.sytavex.roomcontroller.share.SytaVexShareDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Adds ShareDialogSubcomponent's factory to the fragment injector map under
 * SytaVexShareDialogFragment.class. A component can inject that dialog only if it includes this
 * module.
 */
@Module(subcomponents = {ShareDialogModule.ShareDialogSubcomponent.class})
public abstract class ShareDialogModule {

    @Subcomponent
    public interface ShareDialogSubcomponent extends AndroidInjector<SytaVexShareDialogFragment> {

        @Subcomponent.Factory
        public static interface ShareDialogSubcomponentFactory extends AndroidInjector.Factory<SytaVexShareDialogFragment> {
        }
    }

    // Holds only an abstract binding, so it is never instantiated.
    private ShareDialogModule() {
    }

    // The ClassKey must name the same fragment type as the factory, because lookups use the
    // fragment's runtime class.
    @Binds
    @ClassKey(SytaVexShareDialogFragment.class)
    @IntoMap
    public abstract AndroidInjector.Factory<?> bindFactory(ShareDialogSubcomponent.ShareDialogSubcomponentFactory factory);
}
