/*
 * Same wiring as the friend chat injector, but for StrangerChatFragment. Two providers feed the
 * top-view and scroll controller fields through SingleChatFragmentInjector's static setters, which
 * accept this fragment only because it is a SingleChatFragment subtype.
 */
package chat;

import com.netease.cc.message.chat.fragment.StrangerChatFragment;
import com.netease.cc.message.chat.fragmentplugin.ChatListViewScrollController;
import com.netease.cc.message.chat.fragmentplugin.ChatUserTopViewController;

import dagger.MembersInjector;
import provider.Provider;

public final class StrangerChatFragmentInjector implements MembersInjector<StrangerChatFragment> {
  private final Provider<ChatUserTopViewController> topViewProvider;

  private final Provider<ChatListViewScrollController> scrollControllerProvider;

  /**
   * Both providers are only stored here and are first queried in injectMembers, so constructing
   * this class resolves nothing.
   */
  public StrangerChatFragmentInjector(Provider<ChatUserTopViewController> topViewProvider,
      Provider<ChatListViewScrollController> scrollControllerProvider) {
    this.topViewProvider = topViewProvider;
    this.scrollControllerProvider = scrollControllerProvider;
  }

  public static MembersInjector<StrangerChatFragment> create(
      Provider<ChatUserTopViewController> topViewProvider,
      Provider<ChatListViewScrollController> scrollControllerProvider) {
    return new StrangerChatFragmentInjector(topViewProvider, scrollControllerProvider);
  }

  @Override
  public void injectMembers(StrangerChatFragment instance) {
    // The top view is injected before the scroll controller.
    SingleChatFragmentInjector.injectUserTopView(instance, topViewProvider.get());
    SingleChatFragmentInjector.injectScrollController(instance, scrollControllerProvider.get());
  }
}
