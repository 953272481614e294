/*
 * Dagger module that binds PlayRoomFragment under the generic Fragment type. It also has
 * dagger-android generate an injector for PlayRoomRoomListFragment.
 */
package app.play;

import androidx.fragment.app.Fragment;

import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.PlayRoomRoomListFragment;

import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class PlayRoomModule {

    @Provides
    public static Fragment provideFragment(PlayRoomFragment fragment) {
        return fragment;
    }

    @ContributesAndroidInjector
    public abstract PlayRoomRoomListFragment contributeRoomListFragment();
}
