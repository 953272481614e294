package messagecenter.factory;

import com.netease.cc.message.enter.controller.MessageCenterListController;
import com.netease.cc.message.enter.controller.MessageCenterStateController;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;

import dagger.internal.DoubleCheck;

import wa0.a_2;

/**
 * Builds the list controller, then sets its stateController field; the constructor alone leaves
 * that field unset.
 */
public final class MessageCenterListControllerFactory implements a_2<MessageCenterListController> {
  private final ic0.a_2<MessageCenterFragment> fragmentProvider;

  private final ic0.a_2<MessageCenterStateController> stateControllerProvider;

  public MessageCenterListControllerFactory(
      ic0.a_2<MessageCenterFragment> fragmentProvider,
      ic0.a_2<MessageCenterStateController> stateControllerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.stateControllerProvider = stateControllerProvider;
  }

  public static MessageCenterListControllerFactory create(
      ic0.a_2<MessageCenterFragment> fragmentProvider,
      ic0.a_2<MessageCenterStateController> stateControllerProvider) {
    return new MessageCenterListControllerFactory(fragmentProvider, stateControllerProvider);
  }

  /**
   * Proxies {@link MessageCenterListController#MessageCenterListController(MessageCenterFragment)}.
   */
  public static MessageCenterListController newMessageCenterListController(
      MessageCenterFragment fragment) {
    // The returned controller has no stateController injected.
    return new MessageCenterListController(fragment);
  }

  @Override
  public MessageCenterListController get() {
    MessageCenterListController instance = new MessageCenterListController(fragmentProvider.get());
    // Runs after the constructor, so the constructor cannot use stateController. get() is never
    // called on stateControllerProvider here.
    MessageCenterListControllerMembersInjector.injectStateController(instance, DoubleCheck.a(stateControllerProvider));
    return instance;
  }
}
