/*
 * Declares the Android injectors Dagger builds subcomponents for: three activities in
 * ActivityScope and three fragments in FragmentScope. Each abstract method only names a target
 * type; the annotation does the work. Two entries add extra modules to their subcomponent, so
 * bindings from those modules exist only inside that activity or fragment graph.
 */
package app.mainpage.di;

import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.accompany.AccompanyTrainingActivity;
import com.netease.cc.main.zenrator.ZenraTorActivity;
import com.netease.cc.main.fragment.CCMainFragment;
import com.netease.cc.main.messagetab.TabMessageFragment;
import com.netease.cc.main.play2021.TabPlayFragment;
import com.netease.cc.main.play2021.room.PlayRoomActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import app.play.TabPlayModule;

@Module
public abstract class MainActivityModule {

    @ActivityScope
    @ContributesAndroidInjector
    public abstract AccompanyTrainingActivity accompanyTrainingActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector
    public abstract ZenraTorActivity zenraTorActivityInjector();

    /**
     * PlayRoomModule supplies this activity's FragmentManager and FragmentActivity and nests the
     * PlayRoomFragment injector, so that fragment is injected inside this activity's graph.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = PlayRoomModule.class)
    public abstract PlayRoomActivity playRoomActivityInjector();

    @FragmentScope
    @ContributesAndroidInjector
    public abstract CCMainFragment ccMainFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector
    public abstract TabMessageFragment tabMessageFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = TabPlayModule.class)
    public abstract TabPlayFragment tabPlayFragmentInjector();
}
