/*
 * Fills the top-view and scroll controller fields of a FriendChatFragment from two providers. It
 * keeps no setters of its own and reuses the static ones on SingleChatFragmentInjector. That call
 * compiles only because FriendChatFragment is a SingleChatFragment subtype.
 */
package chat;

import com.netease.cc.message.chat.fragment.FriendChatFragment;
import com.netease.cc.message.chat.fragmentplugin.ChatListViewScrollController;
import com.netease.cc.message.chat.fragmentplugin.ChatUserTopViewController;

import dagger.MembersInjector;
import provider.Provider;

public final class FriendChatFragmentInjector implements MembersInjector<FriendChatFragment> {
  private final Provider<ChatUserTopViewController> topViewProvider;

  private final Provider<ChatListViewScrollController> scrollControllerProvider;

  public FriendChatFragmentInjector(Provider<ChatUserTopViewController> topViewProvider,
      Provider<ChatListViewScrollController> scrollControllerProvider) {
    this.topViewProvider = topViewProvider;
    this.scrollControllerProvider = scrollControllerProvider;
  }

  public static MembersInjector<FriendChatFragment> create(
      Provider<ChatUserTopViewController> topViewProvider,
      Provider<ChatListViewScrollController> scrollControllerProvider) {
    return new FriendChatFragmentInjector(topViewProvider, scrollControllerProvider);
  }

  @Override
  public void injectMembers(FriendChatFragment instance) {
    // Each injection asks each provider for one value, top view first, then scroll controller, so
    // any side effects of the providers happen in that order.
    SingleChatFragmentInjector.injectUserTopView(instance, topViewProvider.get());
    SingleChatFragmentInjector.injectScrollController(instance, scrollControllerProvider.get());
  }
}
