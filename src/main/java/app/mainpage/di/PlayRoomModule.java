/*
 * Bindings for the PlayRoomActivity subcomponent: the activity's support FragmentManager and the
 * activity itself as FragmentActivity, so code in that graph can ask for those general types. The
 * two unscoped static provides run on every request. It also contributes a FragmentScope injector
 * for PlayRoomFragment with PlayRoomFragmentModule.
 */
package app.mainpage.di;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.main.play2021.room.PlayRoomActivity;
import com.netease.cc.main.play2021.room.PlayRoomFragment;

import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import com.netease.cc.main.PlayRoomFragmentModule;

@Module
public abstract class PlayRoomModule {
    @Provides
    public static FragmentManager provideFragmentManager(PlayRoomActivity activity) {
        return activity.getSupportFragmentManager();
    }

    @Provides
    public static FragmentActivity provideFragmentActivity(PlayRoomActivity activity) {
        return activity;
    }

    @FragmentScope
    @ContributesAndroidInjector(modules = PlayRoomFragmentModule.class)
    public abstract PlayRoomFragment playRoomFragmentInjector();
}
