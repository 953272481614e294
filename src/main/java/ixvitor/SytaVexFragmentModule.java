package ixvitor;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.sytavex.personinfo.fragment.SytaVexUserInfoDialogFragment;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class SytaVexFragmentModule {

    /**
     * Unlike the dialogs in SytaVexDialogModule, this injector is FragmentScope.
     */
    @ContributesAndroidInjector
    @FragmentScope
    public abstract SytaVexUserInfoDialogFragment bindUserInfoDialogFragment();
}
