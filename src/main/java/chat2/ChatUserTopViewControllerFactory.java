/*
 * Makes a new ChatUserTopViewController on every get(), passing in the SingleChatFragment resolved
 * from the stored provider at that moment. The constructor and create() only keep the provider,
 * and newInstance() builds directly from a fragment the caller already has.
 */
package chat2;

import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.message.chat.fragmentplugin.ChatUserTopViewController;

import factory.Factory;

public final class ChatUserTopViewControllerFactory implements Factory<ChatUserTopViewController> {

	private final provider.Provider<SingleChatFragment> fragmentProvider;

	public ChatUserTopViewControllerFactory(provider.Provider<SingleChatFragment> fragmentProvider) {
	  this.fragmentProvider = fragmentProvider;
	}

	public static ChatUserTopViewControllerFactory create(provider.Provider<SingleChatFragment> fragmentProvider) {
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
