/*
 * Builds PlayRoomViewPagerAdapter instances for dependency injection. get() constructs the adapter
 * with a Fragment from its provider, then fills the base class's helper field and the adapter's
 * titleProvider field through the members injectors. Each get() call draws fresh values from all
 * three providers. newInstance runs only the constructor and leaves both injected fields unset.
 */
package com.netease.cc.main.play2021.room.controller;

import androidx.fragment.app.Fragment;

import com.netease.cc.main.play2021.room.controller.PlayRoomViewPagerViController.PlayRoomViewPagerAdapter;

import playroom2.PlayRoomRoomListPageCreator;

import pager.FragmentHost;

import provider.Provider;

import pager.BaseFragmentPagerAdapter_MembersInjector;

import dagger.internal.Factory;

public final class PlayRoomViewPagerAdapter_Factory implements Factory<PlayRoomViewPagerAdapter> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<FragmentHost> helperProvider;

  private final Provider<PlayRoomRoomListPageCreator> titleProviderProvider;

  public PlayRoomViewPagerAdapter_Factory(Provider<Fragment> fragmentProvider,
      Provider<FragmentHost> helperProvider,
      Provider<PlayRoomRoomListPageCreator> titleProviderProvider) {
    this.fragmentProvider = fragmentProvider;
    this.helperProvider = helperProvider;
    this.titleProviderProvider = titleProviderProvider;
  }

  @Override
  public PlayRoomViewPagerAdapter get() {
    // The fields can be injected only after the object exists, so the adapter's constructor cannot
    // read helper or titleProvider.
    PlayRoomViewPagerAdapter instance = new PlayRoomViewPagerAdapter(fragmentProvider.get());
    // The base class's field is filled before the subclass's, the same order injectMembers uses.
    BaseFragmentPagerAdapter_MembersInjector.injectHelper(instance, helperProvider.get());
    PlayRoomViewPagerAdapter_MembersInjector.injectTitleProvider(instance, titleProviderProvider.get());
    return instance;
  }

  public static PlayRoomViewPagerAdapter_Factory create(Provider<Fragment> fragmentProvider,
      Provider<FragmentHost> helperProvider,
      Provider<PlayRoomRoomListPageCreator> titleProviderProvider) {
    return new PlayRoomViewPagerAdapter_Factory(fragmentProvider, helperProvider, titleProviderProvider);
  }

  /**
   * Only the constructor runs here, so helper and titleProvider stay null unless they are injected
   * afterwards.
   */
  public static PlayRoomViewPagerAdapter newInstance(Fragment fragment) {
    return new PlayRoomViewPagerAdapter(fragment);
  }
}
