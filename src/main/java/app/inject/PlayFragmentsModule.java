/*
 * Uses @ContributesAndroidInjector to get an injector subcomponent for each of three fragments,
 * each keyed by its fragment class. ControllerManagerModule includes this module, so these three
 * injectors come with it.
 */
package app.inject;

import com.netease.cc.selradex.galtedex.MoreActPlayFragment;
import com.netease.cc.selradex.galtedex.PlayFragment;
import com.netease.cc.selradex.galtedex.featureentrance.MoreActFeatureFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class PlayFragmentsModule {

    @ContributesAndroidInjector
    public abstract PlayFragment contributePlayFragment();

    @ContributesAndroidInjector
    public abstract MoreActFeatureFragment contributeMoreActFeatureFragment();

    @ContributesAndroidInjector
    public abstract MoreActPlayFragment contributeMoreActPlayFragment();
}
