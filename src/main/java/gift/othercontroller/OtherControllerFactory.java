/*
 * Builds RoomFenvaVoController objects for injection: the instance path reads the registry from
 * its provider on every get(), while the static helpers either wrap a provider in a new factory or
 * build a controller from a registry directly.
 */
package gift.othercontroller;

import com.netease.cc.gift.othercontroller.RoomFenvaVoController;

import factory.Factory;

import provider.Provider;

import app.roomcontroller.ControllerRegistry;

/**
 * Builds RoomFenvaVoController instances from the ControllerRegistry supplied by
 * contextProvider.
 */
public final class OtherControllerFactory implements Factory<RoomFenvaVoController> {
  private final Provider<ControllerRegistry> contextProvider;

  public OtherControllerFactory(Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomFenvaVoController get() {
    // No caching: every get() yields a fresh controller.
    return new RoomFenvaVoController(contextProvider.get());
  }

  public static OtherControllerFactory create(Provider<ControllerRegistry> contextProvider) {
    return new OtherControllerFactory(contextProvider);
  }

  public static RoomFenvaVoController provideInstance(ControllerRegistry context) {
    return new RoomFenvaVoController(context);
  }
}
