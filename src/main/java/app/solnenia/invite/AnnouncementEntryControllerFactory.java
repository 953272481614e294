package app.solnenia.invite;

import app.roomcontroller.ControllerRegistry;

import wa0.a_2;

/**
 * Provider for AnnouncementEntryController. There are no members to inject, so get() and
 * provideController build the same thing.
 */
public final class AnnouncementEntryControllerFactory implements a_2<AnnouncementEntryController> {
  private final ic0.a_2<ControllerRegistry> contextProvider;

  public AnnouncementEntryControllerFactory(ic0.a_2<ControllerRegistry> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AnnouncementEntryControllerFactory create(
      ic0.a_2<ControllerRegistry> contextProvider) {
    return new AnnouncementEntryControllerFactory(contextProvider);
  }

  public static AnnouncementEntryController provideController(ControllerRegistry context) {
    return new AnnouncementEntryController(context);
  }

  @Override
  public AnnouncementEntryController get() {
    return new AnnouncementEntryController(contextProvider.get());
  }
}
