/*
 * Fills the two controller fields of a MessageCenterFragment from providers, either all at once
 * through injectMembers or one field at a time through the static setters. The providers are held
 * from construction, and each injection asks each of them for a value once. create is a static
 * shortcut for the constructor.
 */
package app.viewmodel;

import com.netease.cc.message.enter.controller.MessageCenterListController;
import com.netease.cc.message.enter.controller.MessageCenterStateController;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;

import dagger.MembersInjector;
import provider.Provider;

public final class MessageCenterFragment_MembersInjector
    implements MembersInjector<MessageCenterFragment> {
  private final Provider<MessageCenterListController> listControllerProvider;

  private final Provider<MessageCenterStateController> stateControllerProvider;

  public MessageCenterFragment_MembersInjector(
      Provider<MessageCenterListController> listControllerProvider,
      Provider<MessageCenterStateController> stateControllerProvider) {
    this.listControllerProvider = listControllerProvider;
    this.stateControllerProvider = stateControllerProvider;
  }

  public static MembersInjector<MessageCenterFragment> create(
      Provider<MessageCenterListController> listControllerProvider,
      Provider<MessageCenterStateController> stateControllerProvider) {
    return new MessageCenterFragment_MembersInjector(listControllerProvider, stateControllerProvider);
  }

  /**
   * Assigns the field directly with no null check, so a null controller is stored as is.
   */
  public static void injectStateController(
      MessageCenterFragment instance, MessageCenterStateController stateController) {
    instance.stateController = stateController;
  }

  public static void injectListController(
      MessageCenterFragment instance, MessageCenterListController listController) {
    instance.listController = listController;
  }

  @Override
  public void injectMembers(MessageCenterFragment instance) {
    // The list controller is fetched and assigned before the state controller.
    injectListController(instance, listControllerProvider.get());
    injectStateController(instance, stateControllerProvider.get());
  }
}
