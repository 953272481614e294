/*
 * Creates PlayRoomViewPagerViController objects for injection. get() builds the controller with
 * the fragment from its provider, then sets adapter and viewModelProvider through the members
 * injector's static methods. Each get() asks every provider again. newInstance skips field
 * injection, leaving adapter and viewModelProvider null.
 */
package com.netease.cc.main.play2021.room.controller;

import androidx.lifecycle.D2ViewModelProvider;

import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomViewPagerViController.PlayRoomViewPagerAdapter;
import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

import provider.Provider;

import dagger.internal.Factory;

public final class PlayRoomViewPagerViController_Factory implements Factory<PlayRoomViewPagerViController> {
  private final Provider<PlayRoomFragment> fragmentProvider;

  private final Provider<PlayRoomViewPagerAdapter> adapterProvider;

  /**
   * Provides the D2ViewModelProvider itself, not the view model. The controller gets the view
   * model only when it calls viewModelProvider.get().
   */
  private final Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProviderProvider;

  public PlayRoomViewPagerViController_Factory(Provider<PlayRoomFragment> fragmentProvider,
      Provider<PlayRoomViewPagerAdapter> adapterProvider,
      Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProviderProvider) {
    this.fragmentProvider = fragmentProvider;
    this.adapterProvider = adapterProvider;
    this.viewModelProviderProvider = viewModelProviderProvider;
  }

  @Override
  public PlayRoomViewPagerViController get() {
    PlayRoomViewPagerViController instance = new PlayRoomViewPagerViController(fragmentProvider.get());
    // Both fields are set here, before the instance is returned. onBindingCreated reads adapter,
    // so an instance made through get() is ready to bind.
    PlayRoomViewPagerViController_MembersInjector.injectAdapter(instance, adapterProvider.get());
    PlayRoomViewPagerViController_MembersInjector.injectViewModelProvider(instance, viewModelProviderProvider.get());
    return instance;
  }

  public static PlayRoomViewPagerViController_Factory create(
      Provider<PlayRoomFragment> fragmentProvider, Provider<PlayRoomViewPagerAdapter> adapterProvider,
      Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProviderProvider) {
    return new PlayRoomViewPagerViController_Factory(fragmentProvider, adapterProvider, viewModelProviderProvider);
  }

  /**
   * Only the constructor runs, so using this instance in onBindingCreated would hit a null adapter
   * unless it is injected first.
   */
  public static PlayRoomViewPagerViController newInstance(PlayRoomFragment fragment) {
    return new PlayRoomViewPagerViController(fragment);
  }
}
