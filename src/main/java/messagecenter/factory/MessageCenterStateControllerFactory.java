/*
 * Builds a MessageCenterStateController from the fragment provider, then sets its
 * messageCenterListController field. That list controller is fetched from its provider right away,
 * while the instance is being built. The static newMessageCenterStateController returns a
 * controller with that field left unset.
 */
package messagecenter.factory;

import com.netease.cc.message.enter.controller.MessageCenterListController;
import com.netease.cc.message.enter.controller.MessageCenterStateController;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;

import factory.Factory;

public final class MessageCenterStateControllerFactory implements Factory<MessageCenterStateController> {
  private final provider.Provider<MessageCenterFragment> fragmentProvider;

  private final provider.Provider<MessageCenterListController> listControllerProvider;

  public MessageCenterStateControllerFactory(
      provider.Provider<MessageCenterFragment> fragmentProvider,
      provider.Provider<MessageCenterListController> listControllerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.listControllerProvider = listControllerProvider;
  }

  public static MessageCenterStateControllerFactory create(
      provider.Provider<MessageCenterFragment> fragmentProvider,
      provider.Provider<MessageCenterListController> listControllerProvider) {
    return new MessageCenterStateControllerFactory(fragmentProvider, listControllerProvider);
  }

  /**
   * Proxies {@link MessageCenterStateController#MessageCenterStateController(MessageCenterFragment)}.
   */
  public static MessageCenterStateController newMessageCenterStateController(
      MessageCenterFragment fragment) {
    // No member injection happens on this path.
    return new MessageCenterStateController(fragment);
  }

  @Override
  public MessageCenterStateController get() {
    MessageCenterStateController instance = new MessageCenterStateController(fragmentProvider.get());
    // The list controller is fetched at once here, unlike the list factory, which defers its state
    // controller behind DoubleCheck.lazy.
    MessageCenterStateControllerMembersInjector.injectListController(instance, listControllerProvider.get());
    return instance;
  }
}
