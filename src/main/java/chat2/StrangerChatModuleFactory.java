/*
 * Adapts the StrangerChatModule binding to the Factory interface. Each get() resolves the
 * StrangerChatFragment from the provider and returns it as a SingleChatFragment. Before returning,
 * the static helper runs the module's result through Preconditions.checkNotNull, so a null fails
 * immediately with a fixed message rather than spreading to dependents.
 */
package chat2;

import com.netease.cc.message.chat.fragment.SingleChatFragment;
import com.netease.cc.message.chat.fragment.StrangerChatFragment;

import dagger.internal.Preconditions;
import factory.Factory;

public final class StrangerChatModuleFactory implements Factory<SingleChatFragment> {

	private final provider.Provider<StrangerChatFragment> fragmentProvider;

	public StrangerChatModuleFactory(provider.Provider<StrangerChatFragment> fragmentProvider) {
	  this.fragmentProvider = fragmentProvider;
	}

	public static StrangerChatModuleFactory create(provider.Provider<StrangerChatFragment> fragmentProvider) {
	  return new StrangerChatModuleFactory(fragmentProvider);
	}

	public static SingleChatFragment provideSingleChatFragment(StrangerChatFragment fragment) {
	  return Preconditions.checkNotNull(StrangerChatModule.provideSingleChatFragment(fragment), "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public SingleChatFragment get() {
	  return provideSingleChatFragment(fragmentProvider.get());
	}
}
