/*
 * Dagger module that asks Dagger Android to generate a FragmentDialogScope subcomponent injector
 * for MoreDialogFragment.
 */
package app.more.setting;

import com.netease.cc.activity.more.setting.MoreDialogFragment;
import com.netease.cc.dagger.scope.FragmentDialogScope;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class MoreDialogFragmentModule {

    @FragmentDialogScope
    @ContributesAndroidInjector
    public abstract MoreDialogFragment bindMoreDialogFragment();
}
