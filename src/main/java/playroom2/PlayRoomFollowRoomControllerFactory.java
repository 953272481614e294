/*
 * Builds a PlayRoomFollowRoomViController from a PlayRoomRoomListFragment, then sets its
 * view-model provider through PlayRoomFollowRoomControllerInjector. The view-model provider is
 * typed to PlayRoomFragment, not to the list fragment the controller is constructed with, so the
 * controller takes one fragment type while its view model is keyed to another.
 */
package playroom2;

import androidx.lifecycle.D2ViewModelProvider;

import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.PlayRoomRoomListFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomFollowRoomViController;
import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

public final class PlayRoomFollowRoomControllerFactory
	implements factory.Factory<PlayRoomFollowRoomViController> {

	private final provider.Provider<PlayRoomRoomListFragment> roomListFragmentProvider;

	private final provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider;

	public PlayRoomFollowRoomControllerFactory(
		provider.Provider<PlayRoomRoomListFragment> roomListFragmentProvider,
		provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
		this.roomListFragmentProvider = roomListFragmentProvider;
		this.viewModelProvider = viewModelProvider;
	}

	public static PlayRoomFollowRoomControllerFactory create(
		provider.Provider<PlayRoomRoomListFragment> roomListFragmentProvider,
		provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
		return new PlayRoomFollowRoomControllerFactory(roomListFragmentProvider, viewModelProvider);
	}

	public static PlayRoomFollowRoomViController
		provide(PlayRoomRoomListFragment roomListFragment) {
		return new PlayRoomFollowRoomViController(roomListFragment);
	}

	@Override
	public PlayRoomFollowRoomViController get() {
		// Construction comes first and injection second; each get() reads both providers again and
		// returns a new controller.
		PlayRoomFollowRoomViController controller = provide(roomListFragmentProvider.get());
		PlayRoomFollowRoomControllerInjector.injectViewModelProvider(
			controller,
			viewModelProvider.get());
		return controller;
	}
}
