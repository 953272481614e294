/*
 * Adapts a host-fragment provider into a factory for one personal-info controller. create wraps
 * the provider, and get asks it for the fragment on each call and hands that fragment to
 * newInstance, which calls the controller's constructor.
 */
package controllerfactory;

import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.solnenia.personalinfo.controller.UserButtonController;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new UserButtonController for the fragment the provider returns.
 */
public final class UserButtonController_Factory implements Factory<UserButtonController> {
  private final Provider<AudioPersonalInfoDialogFragment> hostProvider;

  public UserButtonController_Factory(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public UserButtonController get() {
    // The provider is asked again on every call, so no controller is cached or shared between
    // calls.
    return newInstance(hostProvider.get());
  }

  public static UserButtonController_Factory create(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    return new UserButtonController_Factory(hostProvider);
  }

  /**
   * Needs no factory instance: it takes the fragment directly and skips the provider.
   */
  public static UserButtonController newInstance(AudioPersonalInfoDialogFragment host) {
    return new UserButtonController(host);
  }
}
