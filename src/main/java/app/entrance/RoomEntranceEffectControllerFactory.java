/*
 * Creates RoomEntranceEffectController instances, each built from the ControllerRegistry that
 * contextProvider returns at that moment. Unlike AudioDorviViaControllerFactory, it injects
 * nothing after construction.
 */
package app.entrance;

import com.netease.cc.activity.channel.roomcontrollers.entrance.RoomEntranceEffectController;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

import provider.Provider;

public final class RoomEntranceEffectControllerFactory implements Factory<RoomEntranceEffectController> {
  private final Provider<ControllerRegistry> contextProvider;

  public RoomEntranceEffectControllerFactory(Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static RoomEntranceEffectControllerFactory create(
      Provider<ControllerRegistry> contextProvider) {
    return new RoomEntranceEffectControllerFactory(contextProvider);
  }

  public static RoomEntranceEffectController newInstance(ControllerRegistry context) {
    return new RoomEntranceEffectController(context);
  }

  @Override
  public RoomEntranceEffectController get() {
    // Constructs the controller directly instead of through newInstance, with the same effect, and
    // every call yields a fresh controller.
    return new RoomEntranceEffectController(contextProvider.get());
  }
}
