/*
 * Builds a PlayRoomCreatedViController in two steps: provide() constructs it from a
 * PlayRoomFragment, then get() assigns the view-model provider through
 * PlayRoomCreatedControllerInjector's static method. Both providers are read on every get(), so
 * each call produces a fresh controller. Calling provide() directly skips the second step and
 * leaves the controller's viewModelProvider field unassigned by this code.
 */
package playroom2;

import androidx.lifecycle.D2ViewModelProvider;

import com.netease.cc.main.play2021.room.PlayRoomFragment;
import com.netease.cc.main.play2021.room.controller.PlayRoomCreatedViController;
import com.netease.cc.main.play2021.room.model.PlayRoomViewModel;

public final class PlayRoomCreatedControllerFactory implements factory.Factory<PlayRoomCreatedViController> {

	private final provider.Provider<PlayRoomFragment> fragmentProvider;

	private final provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider;

	public PlayRoomCreatedControllerFactory(
		provider.Provider<PlayRoomFragment> fragmentProvider,
		provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
		this.fragmentProvider = fragmentProvider;
		this.viewModelProvider = viewModelProvider;
	}

	public static PlayRoomCreatedControllerFactory create(
		provider.Provider<PlayRoomFragment> fragmentProvider,
		provider.Provider<D2ViewModelProvider<PlayRoomFragment, PlayRoomViewModel>> viewModelProvider) {
		return new PlayRoomCreatedControllerFactory(fragmentProvider, viewModelProvider);
	}

	public static PlayRoomCreatedViController provide(PlayRoomFragment fragment) {
		return new PlayRoomCreatedViController(fragment);
	}

	@Override
	public PlayRoomCreatedViController get() {
		PlayRoomCreatedViController controller = provide(fragmentProvider.get());
		// This step must come after construction, since it writes the field directly onto the new
		// instance.
		PlayRoomCreatedControllerInjector.injectViewModelProvider(controller, viewModelProvider.get());
		return controller;
	}
}
