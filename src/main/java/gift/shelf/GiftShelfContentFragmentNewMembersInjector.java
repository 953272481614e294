/*
 * Sets the giftPresenter field of a GiftShelfContentFragmentNew to a GiftShelfTopDetailManager.
 * injectMembers calls provider.get once per call and passes the result to injectService, which can
 * also be called directly with a manager already in hand. create is a static factory around the
 * constructor.
 */
package gift.shelf;

import com.netease.cc.gift.view.GiftShelfContentFragmentNew;

import dagger.MembersInjector;

import provider.Provider;

import app.gift.shelf.GiftShelfTopDetailManager;

public final class GiftShelfContentFragmentNewMembersInjector implements MembersInjector<GiftShelfContentFragmentNew> {
  private final Provider<GiftShelfTopDetailManager> provider;

  public GiftShelfContentFragmentNewMembersInjector(Provider<GiftShelfTopDetailManager> vmProvider) {
    this.provider = vmProvider;
  }

  public static MembersInjector<GiftShelfContentFragmentNew> create(
      Provider<GiftShelfTopDetailManager> vmProvider) {
    return new GiftShelfContentFragmentNewMembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(GiftShelfContentFragmentNew instance) {
    injectService(instance, provider.get());
  }

  public static void injectService(GiftShelfContentFragmentNew instance,
      GiftShelfTopDetailManager service) {
    instance.giftPresenter = service;
  }
}
