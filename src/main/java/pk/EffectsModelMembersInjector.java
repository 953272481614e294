/*
 * Injects a BannerGiftController into an existing Game3DGiftController. The static setter is
 * shared with EffectsModelFactory.get, so both paths write the field the same way.
 */
package pk;

import com.netease.cc.effects.Game3DGiftController;

import dagger.MembersInjector;

import provider.Provider;

import app.banner2.BannerGiftController;

public final class EffectsModelMembersInjector implements MembersInjector<Game3DGiftController> {

  private final Provider<BannerGiftController> settingsProvider;

  public EffectsModelMembersInjector(Provider<BannerGiftController> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<Game3DGiftController> create(
      Provider<BannerGiftController> settingsProvider) {
    return new EffectsModelMembersInjector(settingsProvider);
  }

  /**
   * Writes giftReplayHost directly; a later call replaces the earlier value.
   */
  public static void setSettings(Game3DGiftController instance,
      BannerGiftController giftReplayHost) {
    instance.giftReplayHost = giftReplayHost;
  }

  @Override
  public void injectMembers(Game3DGiftController instance) {
    setSettings(instance, settingsProvider.get());
  }
}
