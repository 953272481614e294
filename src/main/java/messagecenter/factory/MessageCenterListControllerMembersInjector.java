/*
 * Fills a MessageCenterListController's stateController field with a dagger.Lazy over the state
 * controller provider. injectMembers builds a new lazy wrapper for every instance it injects, so
 * each list controller resolves its own state controller at most once. The static
 * injectStateController is the same setter that MessageCenterListControllerFactory.get calls after
 * construction.
 */
package messagecenter.factory;

import com.netease.cc.message.enter.controller.MessageCenterListController;
import com.netease.cc.message.enter.controller.MessageCenterStateController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

public final class MessageCenterListControllerMembersInjector implements MembersInjector<MessageCenterListController> {
  private final provider.Provider<MessageCenterStateController> stateControllerProvider;

  public MessageCenterListControllerMembersInjector(
      provider.Provider<MessageCenterStateController> stateControllerProvider) {
    this.stateControllerProvider = stateControllerProvider;
  }

  public static MembersInjector<MessageCenterListController> create(
      provider.Provider<MessageCenterStateController> stateControllerProvider) {
    return new MessageCenterListControllerMembersInjector(stateControllerProvider);
  }

  @Override
  public void injectMembers(MessageCenterListController instance) {
    // The provider is not called here; it runs only when the lazy wrapper is first resolved.
    injectStateController(instance, DoubleCheck.lazy(stateControllerProvider));
  }

  public static void injectStateController(MessageCenterListController instance,
      dagger.Lazy<MessageCenterStateController> stateController) {

    // Overwrites any earlier value. The field receives the dagger.Lazy value as given, not a
    // MessageCenterStateController.
    instance.stateController = stateController;
  }
}
