/*
 * Members injector for SingleChatFragment that writes a user top-view controller and a list scroll
 * controller into public fields. Its two static setters are also called by the friend and stranger
 * chat injectors, so renaming or retyping these fields affects all three.
 */
package chat;

import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.message.chat.fragmentplugin.ChatListViewScrollController;
import com.netease.cc.message.chat.fragmentplugin.ChatUserTopViewController;

import dagger.MembersInjector;
import provider.Provider;

public final class SingleChatFragmentInjector implements MembersInjector<SingleChatFragment> {
  private final Provider<ChatUserTopViewController> topViewProvider;

  private final Provider<ChatListViewScrollController> scrollControllerProvider;

  public SingleChatFragmentInjector(Provider<ChatUserTopViewController> topViewProvider,
      Provider<ChatListViewScrollController> scrollControllerProvider) {
    this.topViewProvider = topViewProvider;
    this.scrollControllerProvider = scrollControllerProvider;
  }

  public static MembersInjector<SingleChatFragment> create(
      Provider<ChatUserTopViewController> topViewProvider,
      Provider<ChatListViewScrollController> scrollControllerProvider) {
    return new SingleChatFragmentInjector(topViewProvider, scrollControllerProvider);
  }

  /**
   * Static so it can be called without an injector instance, as the subclass injectors in this
   * package do.
   */
  public static void injectScrollController(SingleChatFragment instance,
      ChatListViewScrollController scrollController) {
    instance.listViewScrollController = scrollController;
  }

  public static void injectUserTopView(SingleChatFragment instance,
      ChatUserTopViewController userTopView) {
    instance.userTopViewController = userTopView;
  }

  @Override
  public void injectMembers(SingleChatFragment instance) {
    // Each injection pulls a fresh value from each provider, so the fragment holds whatever the
    // providers return at that moment.
    injectUserTopView(instance, topViewProvider.get());
    injectScrollController(instance, scrollControllerProvider.get());
  }
}
