/*
 * Adapts a host-fragment provider into a factory for the MP4 effect controller. create wraps the
 * provider; get obtains the fragment from it per call and passes it to newInstance, which calls
 * the controller's constructor.
 */
package controllerfactory;

import com.netease.cc.solnenia.personalinfo.AudioPersonalInfoDialogFragment;
import com.netease.cc.solnenia.personalinfo.controller.UserMp4EffectController;

import factory.Factory;

import provider.Provider;

/**
 * Each get() builds a new UserMp4EffectController for the fragment the provider returns.
 */
public final class UserMp4EffectController_Factory implements Factory<UserMp4EffectController> {
  private final Provider<AudioPersonalInfoDialogFragment> hostProvider;

  public UserMp4EffectController_Factory(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public UserMp4EffectController get() {
    // The provider is queried on every get, so repeated calls yield separate controllers.
    return newInstance(hostProvider.get());
  }

  public static UserMp4EffectController_Factory create(Provider<AudioPersonalInfoDialogFragment> hostProvider) {
    return new UserMp4EffectController_Factory(hostProvider);
  }

  /**
   * Works without a factory object: the fragment is passed in directly, bypassing the provider.
   */
  public static UserMp4EffectController newInstance(AudioPersonalInfoDialogFragment host) {
    return new UserMp4EffectController(host);
  }
}
