/*
 * Adapts a host-fragment provider into a factory for the honor controller. create wraps the
 * provider; get fetches the fragment from it each time and passes it to newInstance, which runs
 * the controller's constructor.
 */
package controllerfactory;

import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.solnenia.personalinfo.controller.UserHonorController;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new UserHonorController for the fragment the provider returns.
 */
public final class UserHonorController_Factory implements Factory<UserHonorController> {
  private final Provider<AudioPersonalInfoDialogFragment> hostProvider;

  public UserHonorController_Factory(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public UserHonorController get() {
    // A fresh provider call and a fresh controller on each get; nothing is kept between calls.
    return newInstance(hostProvider.get());
  }

  public static UserHonorController_Factory create(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    return new UserHonorController_Factory(hostProvider);
  }

  /**
   * Builds straight from a fragment the caller already holds, with no provider involved.
   */
  public static UserHonorController newInstance(AudioPersonalInfoDialogFragment host) {
    return new UserHonorController(host);
  }
}
