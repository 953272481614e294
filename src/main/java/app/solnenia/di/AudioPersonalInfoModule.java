/*
 * Registers a fragment-scoped Android injector for AudioPersonalInfoDialogFragment, so each such
 * dialog is injected through its own generated subcomponent.
 */
package app.solnenia.di;

import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.dagger.scope.FragmentScope;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class AudioPersonalInfoModule {
    @ContributesAndroidInjector
    @FragmentScope
    public abstract AudioPersonalInfoDialogFragment contributePersonalInfoDialogFragment();
}
