/*
 * Declares the subcomponent and factory that inject SytaVexUserInfoDialogFragment, and binds that
 * factory into Dagger's class-keyed map of AndroidInjector factories. DaggerSytaVexComponent
 * implements both interfaces and stores its factory provider under the same key.
 */
package com.netease.cc.sytavex;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Adds UserInfoSubcomponent's factory to the fragment injector map under
 * SytaVexUserInfoDialogFragment.class.
 */
@Module(subcomponents = {UserInfoModule.UserInfoSubcomponent.class})
public abstract class UserInfoModule {

    // @FragmentScope applies to each subcomponent instance, and the implementation caches its
    // three controllers per instance.
    @Subcomponent
    @FragmentScope
    public interface UserInfoSubcomponent extends AndroidInjector<SytaVexUserInfoDialogFragment> {

        @Subcomponent.Factory
        public static interface UserInfoSubcomponentFactory extends AndroidInjector.Factory<SytaVexUserInfoDialogFragment> {
        }
    }

    private UserInfoModule() {
    }

    // @Binds adds the factory to the map unchanged under that class key.
    @Binds
    @ClassKey(SytaVexUserInfoDialogFragment.class)
    @IntoMap
    public abstract AndroidInjector.Factory<?> bindFactory(UserInfoSubcomponent.UserInfoSubcomponentFactory factory);
}
