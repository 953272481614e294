/*
 * Writes the view-model provider into a PlayRoomFollowRoomViController's viewModelProvider field.
 * Dagger's injectMembers pulls a fresh value from the stored provider on every call. The static
 * injectViewModelProvider is the path the follow-room factory uses right after constructing the
 * controller.
 */
package playroom2;

import androidx.lifecycle.D2ViewModelProvider;

import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomFollowRoomViController;
import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

import dagger.MembersInjector;

public final class PlayRoomFollowRoomControllerInjector
	implements MembersInjector<PlayRoomFollowRoomViController> {

	private final provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider;

	public PlayRoomFollowRoomControllerInjector(
		provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
		this.viewModelProvider = viewModelProvider;
	}

	public static MembersInjector<PlayRoomFollowRoomViController> create(
		provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
		return new PlayRoomFollowRoomControllerInjector(viewModelProvider);
	}

	public static void
		injectViewModelProvider(PlayRoomFollowRoomViController instance,
								D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel> viewModelProvider) {
		// The field lives in another package, so it must be public for this assignment to compile;
		// a second call simply replaces the value.
		instance.viewModelProvider = viewModelProvider;
	}

	@Override
	public void injectMembers(PlayRoomFollowRoomViController instance) {
		injectViewModelProvider(instance, viewModelProvider.get());
	}
}
