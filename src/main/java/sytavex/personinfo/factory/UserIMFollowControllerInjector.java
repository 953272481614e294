/*
 * Sets the normal-info controller field on an already constructed UserIMFollowController.
 * injectMembers takes a fresh value from the provider on each call. The static injectNormalInfo
 * assigns a given value, and the factory calls it after construction.
 */
package sytavex.personinfo.factory;

import com.netease.cc.sytavex.personinfo.controller.UserIMFollowController;
import com.netease.cc.sytavex.personinfo.controller.UserNormalInfoController;

import dagger.MembersInjector;

import provider.Provider;

public final class UserIMFollowControllerInjector implements MembersInjector<UserIMFollowController> {
  private final Provider<UserNormalInfoController> normalInfoProvider;

  public UserIMFollowControllerInjector(Provider<UserNormalInfoController> normalInfoProvider) {
    this.normalInfoProvider = normalInfoProvider;
  }

  public static MembersInjector<UserIMFollowController> create(
      Provider<UserNormalInfoController> normalInfoProvider) {
    return new UserIMFollowControllerInjector(normalInfoProvider);
  }

  @Override
  public void injectMembers(UserIMFollowController instance) {
    injectNormalInfo(instance, normalInfoProvider.get());
  }

  public static void injectNormalInfo(UserIMFollowController instance,
      UserNormalInfoController normalInfo) {
    // The field is assigned directly, so it has to stay visible to this class. A null normalInfo
    // is stored unchanged.
    instance.userNormalInfoController = normalInfo;
  }
}
