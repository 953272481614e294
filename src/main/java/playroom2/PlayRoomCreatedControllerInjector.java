/*
 * Assigns the view-model provider into a PlayRoomCreatedViController's viewModelProvider field in
 * one of two ways. Dagger's MembersInjector.injectMembers reads the stored provider each time it
 * runs. The static injectViewModelProvider takes a value already obtained, and the factory calls
 * it that way.
 */
package playroom2;

import androidx.lifecycle.D2ViewModelProvider;

import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomCreatedViController;
import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

import dagger.MembersInjector;

public final class PlayRoomCreatedControllerInjector implements MembersInjector<PlayRoomCreatedViController> {

	private final provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider;

	public PlayRoomCreatedControllerInjector(
		provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
		this.viewModelProvider = viewModelProvider;
	}

	public static MembersInjector<PlayRoomCreatedViController> create(
		provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
		return new PlayRoomCreatedControllerInjector(viewModelProvider);
	}

	public static void
		injectViewModelProvider(PlayRoomCreatedViController instance,
								D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel> viewModelProvider) {
		// This is a plain field write across packages, so the controller's field must stay public;
		// any earlier value is overwritten.
		instance.viewModelProvider = viewModelProvider;
	}

	@Override
	public void injectMembers(PlayRoomCreatedViController instance) {
		injectViewModelProvider(instance, viewModelProvider.get());
	}
}
