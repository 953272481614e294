/*
 * Builds a MessageCenterListController from the fragment provider, then sets its state controller
 * field. That field is set as a DoubleCheck.lazy wrapper rather than a built object, so building a
 * list controller does not itself request a state controller. MessageCenterStateControllerFactory,
 * by contrast, requests a list controller at once while building. The static
 * newMessageCenterListController makes a controller with no injection at all.
 */
package messagecenter.factory;

import com.netease.cc.message.enter.controller.MessageCenterListController;
import com.netease.cc.message.enter.controller.MessageCenterStateController;
import com.netease.cc.message.enter.fragment.MessageCenterFragment;

import dagger.internal.DoubleCheck;

import factory.Factory;

public final class MessageCenterListControllerFactory implements Factory<MessageCenterListController> {
  private final provider.Provider<MessageCenterFragment> fragmentProvider;

  private final provider.Provider<MessageCenterStateController> stateControllerProvider;

  public MessageCenterListControllerFactory(
      provider.Provider<MessageCenterFragment> fragmentProvider,
      provider.Provider<MessageCenterStateController> stateControllerProvider) {
    this.fragmentProvider = fragmentProvider;
    this.stateControllerProvider = stateControllerProvider;
  }

  public static MessageCenterListControllerFactory create(
      provider.Provider<MessageCenterFragment> fragmentProvider,
      provider.Provider<MessageCenterStateController> stateControllerProvider) {
    return new MessageCenterListControllerFactory(fragmentProvider, stateControllerProvider);
  }

  /**
   * Proxies {@link MessageCenterListController#MessageCenterListController(MessageCenterFragment)}.
   */
  public static MessageCenterListController newMessageCenterListController(
      MessageCenterFragment fragment) {
    // Member injection is skipped here, so stateController is left as the constructor leaves it.
    return new MessageCenterListController(fragment);
  }

  @Override
  public MessageCenterListController get() {
    MessageCenterListController instance = new MessageCenterListController(fragmentProvider.get());
    // A fresh lazy wrapper is made for each instance. The state controller provider is called the
    // first time that wrapper is resolved, and that result is reused for this instance afterwards.
    MessageCenterListControllerMembersInjector.injectStateController(instance, DoubleCheck.lazy(stateControllerProvider));
    return instance;
  }
}
