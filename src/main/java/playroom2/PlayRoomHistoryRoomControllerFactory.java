/*
 * Same two-step build as the follow-room factory, but for PlayRoomHistoryRoomViController.
 * provide() constructs it from a PlayRoomRoomListFragment, and get() then sets its
 * PlayRoomFragment-keyed view-model provider via PlayRoomHistoryRoomControllerInjector. Every
 * get() reads both providers anew and returns a separate controller, while provide() on its own
 * leaves the injected field unset by this code.
 */
package playroom2;

import androidx.lifecycle.D2ViewModelProvider;

import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.PlayRoomRoomListFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomHistoryRoomViController;
import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

public final class PlayRoomHistoryRoomControllerFactory
	implements factory.Factory<PlayRoomHistoryRoomViController> {

	private final provider.Provider<PlayRoomRoomListFragment> roomListFragmentProvider;

	private final provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider;

	public PlayRoomHistoryRoomControllerFactory(
		provider.Provider<PlayRoomRoomListFragment> roomListFragmentProvider,
		provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
		this.roomListFragmentProvider = roomListFragmentProvider;
		this.viewModelProvider = viewModelProvider;
	}

	public static PlayRoomHistoryRoomControllerFactory create(
		provider.Provider<PlayRoomRoomListFragment> roomListFragmentProvider,
		provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
		return new PlayRoomHistoryRoomControllerFactory(roomListFragmentProvider, viewModelProvider);
	}

	public static PlayRoomHistoryRoomViController
		provide(PlayRoomRoomListFragment roomListFragment) {
		return new PlayRoomHistoryRoomViController(roomListFragment);
	}

	@Override
	public PlayRoomHistoryRoomViController get() {
		// Injection must follow construction, because the injector writes straight into the
		// instance just built.
		PlayRoomHistoryRoomViController controller = provide(roomListFragmentProvider.get());
		PlayRoomHistoryRoomControllerInjector.injectViewModelProvider(
			controller,
			viewModelProvider.get());
		return controller;
	}
}
