/*
 * Fills the injectable fields of an existing PlayRoomViewPagerAdapter: the helper declared on
 * BaseFragmentPagerAdapter and titleProvider. injectMembers takes one value from each provider per
 * call. The static injectTitleProvider is also called by the adapter's factory right after
 * construction.
 */
package com.netease.cc.main.play2021.room.controller;

import com.netease.cc.main.play2021.room.controller.PlayRoomViewPagerViController.PlayRoomViewPagerAdapter;

import playroom2.PlayRoomRoomListPageCreator;

import pager.FragmentHost;

import dagger.MembersInjector;

import provider.Provider;

import pager.BaseFragmentPagerAdapter_MembersInjector;

public final class PlayRoomViewPagerAdapter_MembersInjector implements MembersInjector<PlayRoomViewPagerAdapter> {
  private final Provider<FragmentHost> helperProvider;

  private final Provider<PlayRoomRoomListPageCreator> titleProviderProvider;

  public PlayRoomViewPagerAdapter_MembersInjector(Provider<FragmentHost> helperProvider,
      Provider<PlayRoomRoomListPageCreator> titleProviderProvider) {
    this.helperProvider = helperProvider;
    this.titleProviderProvider = titleProviderProvider;
  }

  public static MembersInjector<PlayRoomViewPagerAdapter> create(
      Provider<FragmentHost> helperProvider,
      Provider<PlayRoomRoomListPageCreator> titleProviderProvider) {
    return new PlayRoomViewPagerAdapter_MembersInjector(helperProvider, titleProviderProvider);
  }

  public static void injectTitleProvider(PlayRoomViewPagerAdapter instance,
      PlayRoomRoomListPageCreator titleProvider) {
    // Writes the field directly, so titleProvider must stay non-private and accessible from this
    // package.
    instance.titleProvider = titleProvider;
  }

  @Override
  public void injectMembers(PlayRoomViewPagerAdapter instance) {
    // The base-class field is set first and the subclass field second. Both are set after
    // construction, so neither is visible to the constructor.
    BaseFragmentPagerAdapter_MembersInjector.injectHelper(instance, helperProvider.get());
    injectTitleProvider(instance, titleProviderProvider.get());
  }
}
