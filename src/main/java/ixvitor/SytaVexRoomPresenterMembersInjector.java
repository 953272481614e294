/*
 * Injects the presenter's controllers and fragments into an instance that already exists. It holds
 * one provider per field, and each injectMembers call invokes every provider's get() once and
 * hands the result to a matching one-line static setter. The injector keeps no per-presenter
 * state, so one instance can be applied to any number of presenters, and create exposes it only
 * through the MembersInjector interface.
 */
package ixvitor;

import com.netease.cc.sytavex.roomcontroller.SytaVexController;
import com.netease.cc.sytavex.roomcontroller.selrilio.SytaVexSelriLioController;
import com.netease.cc.sytavex.roomcontroller.manager.SytaVexManagerController;
import com.netease.cc.sytavex.roomcontroller.seatlist.SytaVexSeatListDispatchController;
import com.netease.cc.sytavex.roomcontroller.seatmic.SytaVexSeatMicController;
import com.netease.cc.sytavex.roomcontroller.speakring.SytaVexRoomSeatListSpeakController;
import com.netease.cc.sytavex.roomcontroller.viewer.SytaVexReceptionMicListController;
import com.netease.cc.sytavex.roomcontroller.viewer.SytaVexViewerListController;

import app.boss.demand.BossDemandController;
import app.sytavex.gameaudio.GameAudioAnnouncementController;
import app.sytavex.gameaudio.GameAudioExitController;
import app.sytavex.gameaudio.SytaVexFavoriteController;
import app.sytavex.gameaudio.SytaVexTopBarController;
import app.sytavex.seatlist.SytaVexSeatListFragment;
import catalog.TeamExposureController;
import dagger.MembersInjector;
import sytavex.fragment.SytaVexBottomFragment;

/**
 * Assigns the sixteen public controller fields of an existing SytaVexRoomPresenter. The factory
 * reuses the static inject methods, so renaming a field means changing the presenter, these
 * setters and the factory together.
 */
public final class SytaVexRoomPresenterMembersInjector implements MembersInjector<SytaVexRoomPresenter> {
	/**
	 * Providers, not values: nothing is fetched until injectMembers runs. Each call may receive a
	 * new controller or a shared one, depending on how each provider is scoped.
	 */
	private final provider.Provider<SytaVexController> roomController;
	private final provider.Provider<SytaVexSeatListFragment> channelController;
	private final provider.Provider<SytaVexManagerController> managerController;
	private final provider.Provider<SytaVexSeatListDispatchController> seatListDispatchController;
	private final provider.Provider<SytaVexRoomSeatListSpeakController> seatListSpeakController;
	private final provider.Provider<SytaVexReceptionMicListController> receptionMicListController;
	private final provider.Provider<SytaVexSeatMicController> seatMicController;
	private final provider.Provider<SytaVexViewerListController> viewerListController;
	private final provider.Provider<SytaVexTopBarController> eventDispatcher;
	private final provider.Provider<GameAudioExitController> messageHandler;
	private final provider.Provider<GameAudioAnnouncementController> seatStateProvider;
	private final provider.Provider<BossDemandController> userInfoProvider;
	private final provider.Provider<SytaVexBottomFragment> micStateHandler;
	private final provider.Provider<SytaVexFavoriteController> roomStateListener;
	private final provider.Provider<TeamExposureController> viewerStateHolder;
	/**
	 * Sixteenth and last provider. Its position matches both the constructor parameter list and
	 * the call order in injectMembers.
	 */
	private final provider.Provider<SytaVexSelriLioController> selriLioController;

	/**
	 * Same parameter order as SytaVexRoomPresenterFactory. Every type argument differs, so a
	 * swapped argument fails to compile.
	 */
	public SytaVexRoomPresenterMembersInjector(
		provider.Provider<SytaVexController> roomController,
		provider.Provider<SytaVexSeatListFragment> channelController,
		provider.Provider<SytaVexManagerController> managerController,
		provider.Provider<SytaVexSeatListDispatchController> seatListDispatchController,
		provider.Provider<SytaVexRoomSeatListSpeakController> seatListSpeakController,
		provider.Provider<SytaVexReceptionMicListController> receptionMicListController,
		provider.Provider<SytaVexSeatMicController> seatMicController,
		provider.Provider<SytaVexViewerListController> viewerListController,
		provider.Provider<SytaVexTopBarController> eventDispatcher,
		provider.Provider<GameAudioExitController> messageHandler,
		provider.Provider<GameAudioAnnouncementController> seatStateProvider,
		provider.Provider<BossDemandController> userInfoProvider,
		provider.Provider<SytaVexBottomFragment> micStateHandler,
		provider.Provider<SytaVexFavoriteController> roomStateListener,
		provider.Provider<TeamExposureController> viewerStateHolder,
		provider.Provider<SytaVexSelriLioController> selriLioController) {
		// Each parameter is stored as given, with no null check. A null provider shows up only as
		// a NullPointerException when injectMembers calls its get().
		this.roomController = roomController;
		this.channelController = channelController;
		this.managerController = managerController;
		this.seatListDispatchController = seatListDispatchController;
		this.seatListSpeakController = seatListSpeakController;
		this.receptionMicListController = receptionMicListController;
		this.seatMicController = seatMicController;
		this.viewerListController = viewerListController;
		this.eventDispatcher = eventDispatcher;
		this.messageHandler = messageHandler;
		this.seatStateProvider = seatStateProvider;
		this.userInfoProvider = userInfoProvider;
		this.micStateHandler = micStateHandler;
		this.roomStateListener = roomStateListener;
		this.viewerStateHolder = viewerStateHolder;
		// All sixteen fields are final, so the injector cannot change after this point and can be
		// reused for every presenter it is given.
		this.selriLioController = selriLioController;
	}

	/**
	 * Returns the interface type, so holders of the result can only call injectMembers. The static
	 * inject methods stay reachable through the class name.
	 */
	public static MembersInjector<SytaVexRoomPresenter> create(
		provider.Provider<SytaVexController> roomController,
		provider.Provider<SytaVexSeatListFragment> channelController,
		provider.Provider<SytaVexManagerController> managerController,
		provider.Provider<SytaVexSeatListDispatchController> seatListDispatchController,
		provider.Provider<SytaVexRoomSeatListSpeakController> seatListSpeakController,
		provider.Provider<SytaVexReceptionMicListController> receptionMicListController,
		provider.Provider<SytaVexSeatMicController> seatMicController,
		provider.Provider<SytaVexViewerListController> viewerListController,
		provider.Provider<SytaVexTopBarController> eventDispatcher,
		provider.Provider<GameAudioExitController> messageHandler,
		provider.Provider<GameAudioAnnouncementController> seatStateProvider,
		provider.Provider<BossDemandController> userInfoProvider,
		provider.Provider<SytaVexBottomFragment> micStateHandler,
		provider.Provider<SytaVexFavoriteController> roomStateListener,
		provider.Provider<TeamExposureController> viewerStateHolder,
		provider.Provider<SytaVexSelriLioController> selriLioController) {
		// Forwards all sixteen providers positionally in declared order and does nothing else, so
		// each create call yields a distinct injector.
		return new SytaVexRoomPresenterMembersInjector(
			roomController,
			channelController,
			managerController,
			seatListDispatchController,
			seatListSpeakController,
			receptionMicListController,
			seatMicController,
			viewerListController,
			eventDispatcher,
			messageHandler,
			seatStateProvider,
			userInfoProvider,
			micStateHandler,
			roomStateListener,
			viewerStateHolder,
			selriLioController);
	}

	/**
	 * Overwrites every field, whatever it held before. For example, a presenter from
	 * createSytaVexRoomPresenter arrives with sixteen nulls and leaves with sixteen provider
	 * values. Running this again on the same presenter replaces each field with the providers'
	 * next results.
	 */
	@Override
	public void injectMembers(SytaVexRoomPresenter instance) {
		// Provider calls follow field order, the same order SytaVexRoomPresenterFactory.get()
		// uses, so both paths create controllers in one sequence.
		injectRoomController(instance, roomController.get());
		injectChannelController(instance, channelController.get());
		injectManagerController(instance, managerController.get());
		injectSeatListDispatchController(instance, seatListDispatchController.get());
		injectSeatListSpeakController(instance, seatListSpeakController.get());
		injectReceptionMicListController(instance, receptionMicListController.get());
		injectSeatMicController(instance, seatMicController.get());
		injectViewerListController(instance, viewerListController.get());
		injectEventDispatcher(instance, eventDispatcher.get());
		injectMessageHandler(instance, messageHandler.get());
		injectSeatStateProvider(instance, seatStateProvider.get());
		injectUserInfoProvider(instance, userInfoProvider.get());
		injectMicStateHandler(instance, micStateHandler.get());
		injectRoomStateListener(instance, roomStateListener.get());
		injectViewerStateHolder(instance, viewerStateHolder.get());
		// If a provider throws partway, the exception propagates. Fields assigned before it stay
		// set on the caller's instance, and the later ones keep their previous values.
		injectSelriLioController(instance, selriLioController.get());
	}

	/**
	 * Static and stateless, so the factory can call it without an injector instance. It is a
	 * single field write, and a null value is stored as null.
	 */
	public static void injectRoomController(SytaVexRoomPresenter instance, SytaVexController roomController) {
		instance.roomController = roomController;
	}

	/**
	 * channelController holds a SytaVexSeatListFragment. eventDispatcher and micStateHandler
	 * likewise hold a top-bar controller and a bottom fragment, so callers should rely on the
	 * types.
	 */
	public static void injectChannelController(SytaVexRoomPresenter instance, SytaVexSeatListFragment channelController) {
		instance.channelController = channelController;
	}

	public static void injectManagerController(SytaVexRoomPresenter instance, SytaVexManagerController managerController) {
		instance.managerController = managerController;
	}

	public static void injectSeatListDispatchController(SytaVexRoomPresenter instance, SytaVexSeatListDispatchController seatListDispatchController) {
		instance.seatListDispatchController = seatListDispatchController;
	}

	public static void injectSeatListSpeakController(SytaVexRoomPresenter instance, SytaVexRoomSeatListSpeakController seatListSpeakController) {
		instance.seatListSpeakController = seatListSpeakController;
	}

	public static void injectReceptionMicListController(SytaVexRoomPresenter instance, SytaVexReceptionMicListController receptionMicListController) {
		instance.receptionMicListController = receptionMicListController;
	}

	public static void injectSeatMicController(SytaVexRoomPresenter instance, SytaVexSeatMicController seatMicController) {
		instance.seatMicController = seatMicController;
	}

	public static void injectViewerListController(SytaVexRoomPresenter instance, SytaVexViewerListController viewerListController) {
		instance.viewerListController = viewerListController;
	}

	public static void injectEventDispatcher(SytaVexRoomPresenter instance, SytaVexTopBarController eventDispatcher) {
		instance.eventDispatcher = eventDispatcher;
	}

	public static void injectMessageHandler(SytaVexRoomPresenter instance, GameAudioExitController messageHandler) {
		instance.messageHandler = messageHandler;
	}

	public static void injectSeatStateProvider(SytaVexRoomPresenter instance, GameAudioAnnouncementController seatStateProvider) {
		instance.seatStateProvider = seatStateProvider;
	}

	public static void injectUserInfoProvider(SytaVexRoomPresenter instance, BossDemandController userInfoProvider) {
		instance.userInfoProvider = userInfoProvider;
	}

	public static void injectMicStateHandler(SytaVexRoomPresenter instance, SytaVexBottomFragment micStateHandler) {
		instance.micStateHandler = micStateHandler;
	}

	public static void injectRoomStateListener(SytaVexRoomPresenter instance, SytaVexFavoriteController roomStateListener) {
		instance.roomStateListener = roomStateListener;
	}

	public static void injectViewerStateHolder(SytaVexRoomPresenter instance, TeamExposureController viewerStateHolder) {
		instance.viewerStateHolder = viewerStateHolder;
	}

	/**
	 * Each setter's parameter has its field's exact type, so passing a controller meant for
	 * another field fails at compile time rather than at run time.
	 */
	public static void injectSelriLioController(SytaVexRoomPresenter instance, SytaVexSelriLioController selriLioController) {
		instance.selriLioController = selriLioController;
	}
}
