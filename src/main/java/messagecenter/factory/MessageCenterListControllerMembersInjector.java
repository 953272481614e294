package messagecenter.factory;

import com.netease.cc.message.enter.controller.MessageCenterListController;
import com.netease.cc.message.enter.controller.MessageCenterStateController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

/**
 * Sets only the stateController field of an already built MessageCenterListController.
 */
public final class MessageCenterListControllerMembersInjector implements MembersInjector<MessageCenterListController> {
  private final ic0.a_2<MessageCenterStateController> stateControllerProvider;

  public MessageCenterListControllerMembersInjector(
      ic0.a_2<MessageCenterStateController> stateControllerProvider) {
    this.stateControllerProvider = stateControllerProvider;
  }

  public static MembersInjector<MessageCenterListController> create(
      ic0.a_2<MessageCenterStateController> stateControllerProvider) {
    return new MessageCenterListControllerMembersInjector(stateControllerProvider);
  }

  @Override
  public void injectMembers(MessageCenterListController instance) {
    injectStateController(instance, DoubleCheck.a(stateControllerProvider));
  }

  public static void injectStateController(MessageCenterListController instance,
      sa0.a_2<MessageCenterStateController> stateController) {

    // Overwrites any earlier value. The field receives the sa0.a_2 value as given, not a
    // MessageCenterStateController.
    instance.stateController = stateController;
  }
}
