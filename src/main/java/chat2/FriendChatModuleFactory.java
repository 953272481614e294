/*
 * Factory form of the FriendChatModule binding. get() takes the FriendChatFragment from its
 * provider and returns that same object as a SingleChatFragment. The static helper passes the
 * module method's result through Preconditions.checkNotNull, so a null fragment fails at this
 * point with the given message instead of reaching the objects that depend on it.
 */
package chat2;

import com.netease.cc.message.chat.fragment.FriendChatFragment;
import com.netease.cc.message.chat.fragment.SingleChatFragment;

import dagger.internal.Preconditions;
import factory.Factory;

public final class FriendChatModuleFactory implements Factory<SingleChatFragment> {

	private final provider.Provider<FriendChatFragment> fragmentProvider;

	public FriendChatModuleFactory(provider.Provider<FriendChatFragment> fragmentProvider) {
	  this.fragmentProvider = fragmentProvider;
	}

	public static FriendChatModuleFactory create(provider.Provider<FriendChatFragment> fragmentProvider) {
	  return new FriendChatModuleFactory(fragmentProvider);
	}

	public static SingleChatFragment provideSingleChatFragment(FriendChatFragment fragment) {
	  // A null here throws at once and names the cause as a @Provides method returning null.
	  return Preconditions.checkNotNull(FriendChatModule.provideSingleChatFragment(fragment), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public SingleChatFragment get() {
	  return provideSingleChatFragment(fragmentProvider.get());
	}
}
