/*
 * A factory for PlayViewModel, reached through a single shared instance. Both get and
 * createViewModel build a new PlayViewModel on every call, so nothing is cached.
 */
package app.play;

import com.netease.cc.main.play2021.core.PlayViewModel;

import factory.Factory;

public final class PlayViewModelFactory implements Factory<PlayViewModel> {
  private static final PlayViewModelFactory INSTANCE = new PlayViewModelFactory();

  public static PlayViewModelFactory getInstance() {
  	return INSTANCE;
  }

  public static PlayViewModel createViewModel() {
    return new PlayViewModel();
  }

  @Override
  public PlayViewModel get() {
    return new PlayViewModel();
  }
}
