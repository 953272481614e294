/*
 * Supplies AnnouncementEntryController objects for dependency injection. get() takes a
 * ControllerRegistry from the provider and constructs a new controller on every call.
 * provideController does the same from a registry the caller already holds.
 */
package app.solnenia.invite;

import app.roomcontroller.ControllerRegistry;

import factory.Factory;

public final class AnnouncementEntryControllerFactory implements Factory<AnnouncementEntryController> {
  private final provider.Provider<ControllerRegistry> contextProvider;

  public AnnouncementEntryControllerFactory(provider.Provider<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AnnouncementEntryControllerFactory create(
      provider.Provider<ControllerRegistry> contextProvider) {
    return new AnnouncementEntryControllerFactory(contextProvider);
  }

  /**
   * No provider is involved, so no members beyond the constructor are set.
   */
  public static AnnouncementEntryController provideController(ControllerRegistry context) {
    return new AnnouncementEntryController(context);
  }

  @Override
  public AnnouncementEntryController get() {
    return new AnnouncementEntryController(contextProvider.get());
  }
}
