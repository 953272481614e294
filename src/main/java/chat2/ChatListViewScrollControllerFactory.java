package chat2;

import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.message.chat.fragmentplugin.ChatListViewScrollController;

import wa0.a_2;

/**
 * Builds a new scroll controller on every get(). The fragment comes from a SingleChatFragment
 * provider, and both FriendChatModule and StrangerChatModule can bind that type.
 */
public final class ChatListViewScrollControllerFactory implements a_2<ChatListViewScrollController> {

	private final ic0.a_2<SingleChatFragment> fragmentProvider;

	public ChatListViewScrollControllerFactory(ic0.a_2<SingleChatFragment> fragmentProvider) {
	  this.fragmentProvider = fragmentProvider;
	}

	public static ChatListViewScrollControllerFactory create(ic0.a_2<SingleChatFragment> fragmentProvider) {
	  return new ChatListViewScrollControllerFactory(fragmentProvider);
	}

	public static ChatListViewScrollController newInstance(SingleChatFragment fragment) {
	  return new ChatListViewScrollController(fragment);
	}

	@Override
	public ChatListViewScrollController get() {
	  return newInstance(fragmentProvider.get());
	}
}
