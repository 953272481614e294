/*
 * Adapts a host-fragment provider into a factory for the profile controller. create wraps the
 * provider, and get fetches the fragment on each call and hands it to newInstance, which runs the
 * controller's constructor.
 */
package controllerfactory;

import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.solnenia.personalinfo.controller.UserProfileController;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new UserProfileController for the fragment the provider returns.
 */
public final class UserProfileController_Factory implements Factory<UserProfileController> {
  private final Provider<AudioPersonalInfoDialogFragment> hostProvider;

  public UserProfileController_Factory(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public UserProfileController get() {
    // No caching: every get asks the provider again and constructs a new controller.
    return newInstance(hostProvider.get());
  }

  public static UserProfileController_Factory create(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    return new UserProfileController_Factory(hostProvider);
  }

  /**
   * Takes an existing fragment directly, so no provider or factory instance is needed.
   */
  public static UserProfileController newInstance(AudioPersonalInfoDialogFragment host) {
    return new UserProfileController(host);
  }
}
