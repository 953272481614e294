/*
 * Sets the two injectable fields of an existing PlayRoomViewPagerViController, adapter and
 * viewModelProvider, from stored providers. injectMembers takes one value from each provider per
 * call. The static inject methods are also called by the controller's factory right after
 * construction.
 */
package com.netease.cc.main.play2021.room.controller;

import androidx.lifecycle.D2ViewModelProvider;

import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomViewPagerViController.PlayRoomViewPagerAdapter;
import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

import dagger.MembersInjector;

import provider.Provider;

public final class PlayRoomViewPagerViController_MembersInjector implements MembersInjector<PlayRoomViewPagerViController> {
  private final Provider<PlayRoomViewPagerAdapter> adapterProvider;

  /**
   * There are two levels here: get() on this provider yields the D2ViewModelProvider, and that
   * object's own get() yields the PlayRoomViewModel.
   */
  private final Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider;

  public PlayRoomViewPagerViController_MembersInjector(
      Provider<PlayRoomViewPagerAdapter> adapterProvider,
      Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PlayRoomViewPagerViController> create(
      Provider<PlayRoomViewPagerAdapter> adapterProvider,
      Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
    return new PlayRoomViewPagerViController_MembersInjector(adapterProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(PlayRoomViewPagerViController instance) {
    // The adapter is injected before viewModelProvider; both must be in place before
    // onBindingCreated runs.
    injectAdapter(instance, adapterProvider.get());
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(PlayRoomViewPagerViController instance,
      D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel> viewModelProvider) {
    // Assigns the field directly. No view model is created here; it comes only from a later
    // viewModelProvider.get().
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectAdapter(PlayRoomViewPagerViController instance,
      PlayRoomViewPagerAdapter adapter) {
    instance.adapter = adapter;
  }
}
