/*
 * Sets a MessageCenterStateController's messageCenterListController field, and injectMembers
 * fetches a list controller from the provider every time it runs. The static injectListController
 * is the setter that MessageCenterStateControllerFactory.get calls after construction.
 */
package messagecenter.factory;

import com.netease.cc.message.enter.controller.MessageCenterListController;
import com.netease.cc.message.enter.controller.MessageCenterStateController;

import dagger.MembersInjector;

public final class MessageCenterStateControllerMembersInjector implements MembersInjector<MessageCenterStateController> {
  private final provider.Provider<MessageCenterListController> listControllerProvider;

  public MessageCenterStateControllerMembersInjector(
      provider.Provider<MessageCenterListController> listControllerProvider) {
    this.listControllerProvider = listControllerProvider;
  }

  public static MembersInjector<MessageCenterStateController> create(
      provider.Provider<MessageCenterListController> listControllerProvider) {
    return new MessageCenterStateControllerMembersInjector(listControllerProvider);
  }

  @Override
  public void injectMembers(MessageCenterStateController instance) {
    // The provider is called at once, once for each injected instance.
    injectListController(instance, listControllerProvider.get());
  }

  public static void injectListController(
      MessageCenterStateController instance, MessageCenterListController listController) {

    // Any earlier value in the field is replaced.
    instance.messageCenterListController = listController;
  }
}
