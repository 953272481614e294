package playroom2;

import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomBarViController;

/**
 * Builds PlayRoomBarViController from a PlayRoomFragment; the controller needs no members
 * injected.
 */
public final class PlayRoomBarControllerFactory implements wa0.a_2<PlayRoomBarViController> {

	private final ic0.a_2<PlayRoomFragment> fragmentProvider;

	public PlayRoomBarControllerFactory(ic0.a_2<PlayRoomFragment> fragmentProvider) {
		this.fragmentProvider = fragmentProvider;
	}

	public static PlayRoomBarControllerFactory create(ic0.a_2<PlayRoomFragment> fragmentProvider) {
		return new PlayRoomBarControllerFactory(fragmentProvider);
	}

	public static PlayRoomBarViController provide(PlayRoomFragment fragment) {
		return new PlayRoomBarViController(fragment);
	}

	@Override
	public PlayRoomBarViController get() {
		// A new controller is built on every call, so callers must keep their own instance.
		return provide(fragmentProvider.get());
	}
}
