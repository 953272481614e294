package messagecenter.factory;

import com.netease.cc.message.enter.controller.MessageCenterListController;
import com.netease.cc.message.enter.controller.MessageCenterStateController;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;

import wa0.a_2;

/**
 * Builds the state controller and its list controller. Unlike the list side,
 * listControllerProvider.get() is called right away.
 */
public final class MessageCenterStateControllerFactory implements a_2<MessageCenterStateController> {
  private final ic0.a_2<MessageCenterFragment> fragmentProvider;

  private final ic0.a_2<MessageCenterListController> listControllerProvider;

  public MessageCenterStateControllerFactory(
      ic0.a_2<MessageCenterFragment> fragmentProvider,
      ic0.a_2<MessageCenterListController> listControllerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.listControllerProvider = listControllerProvider;
  }

  public static MessageCenterStateControllerFactory create(
      ic0.a_2<MessageCenterFragment> fragmentProvider,
      ic0.a_2<MessageCenterListController> listControllerProvider) {
    return new MessageCenterStateControllerFactory(fragmentProvider, listControllerProvider);
  }

  /**
   * Proxies {@link MessageCenterStateController#MessageCenterStateController(MessageCenterFragment)}.
   */
  public static MessageCenterStateController newMessageCenterStateController(
      MessageCenterFragment fragment) {
    // The returned controller has no messageCenterListController injected.
    return new MessageCenterStateController(fragment);
  }

  @Override
  public MessageCenterStateController get() {
    MessageCenterStateController instance = new MessageCenterStateController(fragmentProvider.get());
    // Set after the constructor, so the constructor cannot use messageCenterListController.
    MessageCenterStateControllerMembersInjector.injectListController(instance, listControllerProvider.get());
    return instance;
  }
}
