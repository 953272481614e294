/*
 * Registers the Dagger subcomponent that injects AudioPersonalInfoDialogFragment. Its factory is
 * bound into the AndroidInjector map under the fragment's class. DaggerSolneNiaComponent
 * implements this subcomponent and its factory.
 */
package com.netease.cc.solnenia;

import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.dagger.scope.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = PersonalInfoFragmentModule.PersonalInfoFragmentSubcomponent.class)
public abstract class PersonalInfoFragmentModule {
    private PersonalInfoFragmentModule() {}

    @Binds
    @IntoMap
    @ClassKey(AudioPersonalInfoDialogFragment.class)
    public abstract AndroidInjector.Factory<?> bindPersonalInfoFactory(PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory factory);

    @Subcomponent
    @FragmentScope
    public interface PersonalInfoFragmentSubcomponent extends AndroidInjector<AudioPersonalInfoDialogFragment> {
        @Subcomponent.Factory
        interface PersonalInfoFragmentSubcomponentFactory extends AndroidInjector.Factory<AudioPersonalInfoDialogFragment> {

        }
    }
}
