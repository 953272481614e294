package chat2;

import com.netease.cc.message.chat.fragment.FriendChatFragment;
import com.netease.cc.message.chat.fragment.SingleChatFragment;

import dagger.internal.Preconditions;
import wa0.a_2;

public final class FriendChatModuleFactory implements a_2<SingleChatFragment> {

	private final ic0.a_2<FriendChatFragment> fragmentProvider;

	public FriendChatModuleFactory(ic0.a_2<FriendChatFragment> fragmentProvider) {
	  this.fragmentProvider = fragmentProvider;
	}

	public static FriendChatModuleFactory create(ic0.a_2<FriendChatFragment> fragmentProvider) {
	  return new FriendChatModuleFactory(fragmentProvider);
	}

	public static SingleChatFragment provideSingleChatFragment(FriendChatFragment fragment) {
	  // The @Provides method is not @Nullable, so a null fragment fails here with this message
	  // rather than propagating.
	  return Preconditions.checkNotNull(FriendChatModule.provideSingleChatFragment(fragment), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public SingleChatFragment get() {
	  // The same fragment object comes back, only typed as SingleChatFragment.
	  return provideSingleChatFragment(fragmentProvider.get());
	}
}
