/*
 * Each get() fetches a PlayRoomFragment from the stored provider and wraps it in a new
 * PlayRoomBarViController through provide(). Unlike the other room controller factories, this one
 * injects nothing after construction, so provide() alone yields the finished object.
 */
package playroom2;

import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomBarViController;

public final class PlayRoomBarControllerFactory implements factory.Factory<PlayRoomBarViController> {

	private final provider.Provider<PlayRoomFragment> fragmentProvider;

	public PlayRoomBarControllerFactory(provider.Provider<PlayRoomFragment> fragmentProvider) {
		this.fragmentProvider = fragmentProvider;
	}

	public static PlayRoomBarControllerFactory create(provider.Provider<PlayRoomFragment> fragmentProvider) {
		return new PlayRoomBarControllerFactory(fragmentProvider);
	}

	public static PlayRoomBarViController provide(PlayRoomFragment fragment) {
		return new PlayRoomBarViController(fragment);
	}

	@Override
	public PlayRoomBarViController get() {
		return provide(fragmentProvider.get());
	}
}
