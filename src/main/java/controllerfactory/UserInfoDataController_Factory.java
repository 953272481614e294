/*
 * Adapts a host-fragment provider into a factory for the info-data controller. create wraps the
 * provider, and get fetches the fragment from it on each call and forwards it to newInstance,
 * which invokes the controller's constructor.
 */
package controllerfactory;

import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.solnenia.personalinfo.controller.UserInfoDataController;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new UserInfoDataController for the fragment the provider returns.
 */
public final class UserInfoDataController_Factory implements Factory<UserInfoDataController> {
  private final Provider<AudioPersonalInfoDialogFragment> hostProvider;

  public UserInfoDataController_Factory(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public UserInfoDataController get() {
    // Each call asks the provider anew and returns a new controller; none is cached here.
    return newInstance(hostProvider.get());
  }

  public static UserInfoDataController_Factory create(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    return new UserInfoDataController_Factory(hostProvider);
  }

  /**
   * Static and provider-free: it takes the fragment as given and constructs the controller from
   * it.
   */
  public static UserInfoDataController newInstance(AudioPersonalInfoDialogFragment host) {
    return new UserInfoDataController(host);
  }
}
