/*
 * Adapts a host-fragment provider into a factory for the voice controller. create wraps the
 * provider, and get fetches the fragment on every call and passes it to newInstance, which calls
 * the controller's constructor.
 */
package controllerfactory;

import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.solnenia.personalinfo.controller.UserVoiceController;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new UserVoiceController for the fragment the provider returns.
 */
public final class UserVoiceController_Factory implements Factory<UserVoiceController> {
  private final Provider<AudioPersonalInfoDialogFragment> hostProvider;

  public UserVoiceController_Factory(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public UserVoiceController get() {
    // Each get queries the provider again and builds a new controller, so nothing is shared
    // between calls.
    return newInstance(hostProvider.get());
  }

  public static UserVoiceController_Factory create(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    return new UserVoiceController_Factory(hostProvider);
  }

  /**
   * Needs only the fragment itself; no provider or factory instance is involved.
   */
  public static UserVoiceController newInstance(AudioPersonalInfoDialogFragment host) {
    return new UserVoiceController(host);
  }
}
