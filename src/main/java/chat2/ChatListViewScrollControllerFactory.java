/*
 * Factory that builds a new ChatListViewScrollController around whatever SingleChatFragment the
 * stored provider yields. The provider is resolved only inside get(), once per call. create() just
 * wraps the provider, and newInstance() lets a caller that already holds a fragment build the
 * controller without a provider.
 */
package chat2;

import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.message.chat.fragmentplugin.ChatListViewScrollController;

import factory.Factory;

public final class ChatListViewScrollControllerFactory implements Factory<ChatListViewScrollController> {

	private final provider.Provider<SingleChatFragment> fragmentProvider;

	public ChatListViewScrollControllerFactory(provider.Provider<SingleChatFragment> fragmentProvider) {
	  this.fragmentProvider = fragmentProvider;
	}

	public static ChatListViewScrollControllerFactory create(provider.Provider<SingleChatFragment> fragmentProvider) {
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
