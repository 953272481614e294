package chat2;

import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.message.chat.fragmentplugin.ChatUserTopViewController;

import wa0.a_2;

/**
 * Builds a new top view controller on every get(). The fragment comes from a SingleChatFragment
 * provider, and both FriendChatModule and StrangerChatModule can bind that type.
 */
public final class ChatUserTopViewControllerFactory implements a_2<ChatUserTopViewController> {

	private final ic0.a_2<SingleChatFragment> fragmentProvider;

	public ChatUserTopViewControllerFactory(ic0.a_2<SingleChatFragment> fragmentProvider) {
	  this.fragmentProvider = fragmentProvider;
	}

	public static ChatUserTopViewControllerFactory create(ic0.a_2<SingleChatFragment> fragmentProvider) {
	  return new ChatUserTopViewControllerFactory(fragmentProvider);
	}

	public static ChatUserTopViewController newInstance(SingleChatFragment fragment) {
	  return new ChatUserTopViewController(fragment);
	}

	@Override
	public ChatUserTopViewController get() {
	  return newInstance(fragmentProvider.get());
	}
}
