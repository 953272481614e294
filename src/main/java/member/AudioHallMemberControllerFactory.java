/*
 * Supplies AudioHallMemberController instances through the Factory interface: create wraps a
 * registry provider, and the static newInstance builds a controller straight from a registry the
 * caller already holds.
 */
package member;

import app.roomcontroller.ControllerRegistry;

import provider.Provider;

import factory.Factory;

/**
 * Every get() builds a new controller from the registry; this factory keeps no instance of its
 * own.
 */
public final class AudioHallMemberControllerFactory implements Factory<AudioHallMemberController> {
  private final Provider<ControllerRegistry> contextProvider;

  public AudioHallMemberControllerFactory(Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AudioHallMemberControllerFactory create(
      Provider<ControllerRegistry> contextProvider) {
    return new AudioHallMemberControllerFactory(contextProvider);
  }

  public static AudioHallMemberController newInstance(ControllerRegistry context) {
    return new AudioHallMemberController(context);
  }

  @Override
  public AudioHallMemberController get() {
    // The registry is fetched here rather than in the constructor, so building the factory needs
    // no registry yet.
    return newInstance(contextProvider.get());
  }
}
