/*
 * Adapts a host-fragment provider into a factory for the tag controller. create wraps the
 * provider; get obtains the fragment per call and gives it to newInstance, which invokes the
 * controller's constructor.
 */
package controllerfactory;

import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.solnenia.personalinfo.controller.UserTagController;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new UserTagController for the fragment the provider returns.
 */
public final class UserTagController_Factory implements Factory<UserTagController> {
  private final Provider<AudioPersonalInfoDialogFragment> hostProvider;

  public UserTagController_Factory(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public UserTagController get() {
    // The provider is asked on each call, and each call returns a distinct controller.
    return newInstance(hostProvider.get());
  }

  public static UserTagController_Factory create(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    return new UserTagController_Factory(hostProvider);
  }

  /**
   * Static path that builds from a fragment already in hand, skipping the provider.
   */
  public static UserTagController newInstance(AudioPersonalInfoDialogFragment host) {
    return new UserTagController(host);
  }
}
