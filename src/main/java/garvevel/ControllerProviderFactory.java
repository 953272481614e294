/*
 * Dagger factory that builds an EntGiftNotifyBannerController from the ControllerRegistry supplied
 * by its provider. get() resolves the provider on each call and passes the registry to the static
 * provide(), so every call yields a new controller, and provide() can also be called directly.
 */
package garvevel;

import dagger.internal.Factory;

import app.roomcontroller.ControllerRegistry;

import com.netease.cc.activity.channel.entertain.entroomcontrollers.EntGiftNotifyBannerController;

import javax.inject.Provider;

public final class ControllerProviderFactory implements Factory<EntGiftNotifyBannerController> {
  private final Provider<ControllerRegistry> provider;

  public ControllerProviderFactory(Provider<ControllerRegistry> provider) {
    this.provider = provider;
  }

  public static ControllerProviderFactory create(Provider<ControllerRegistry> provider) {
    return new ControllerProviderFactory(provider);
  }

  public static EntGiftNotifyBannerController provide(ControllerRegistry controllerRegistry) {
    return new EntGiftNotifyBannerController(controllerRegistry);
  }

  @Override
  public EntGiftNotifyBannerController get() {
    return provide(provider.get());
  }
}
