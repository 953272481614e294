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
	private final ic0.a_2<SytaVexController> roomController;
	private final ic0.a_2<SytaVexSeatListFragment> channelController;
	private final ic0.a_2<SytaVexManagerController> managerController;
	private final ic0.a_2<SytaVexSeatListDispatchController> seatListDispatchController;
	private final ic0.a_2<SytaVexRoomSeatListSpeakController> seatListSpeakController;
	private final ic0.a_2<SytaVexReceptionMicListController> receptionMicListController;
	private final ic0.a_2<SytaVexSeatMicController> seatMicController;
	private final ic0.a_2<SytaVexViewerListController> viewerListController;
	private final ic0.a_2<SytaVexTopBarController> eventDispatcher;
	private final ic0.a_2<GameAudioExitController> messageHandler;
	private final ic0.a_2<GameAudioAnnouncementController> seatStateProvider;
	private final ic0.a_2<BossDemandController> userInfoProvider;
	private final ic0.a_2<SytaVexBottomFragment> micStateHandler;
	private final ic0.a_2<SytaVexFavoriteController> roomStateListener;
	private final ic0.a_2<TeamExposureController> viewerStateHolder;
	private final ic0.a_2<SytaVexSelriLioController> selriLioController;

	/**
	 * Same parameter order as SytaVexRoomPresenterFactory. Every type argument differs, so a
	 * swapped argument fails to compile.
	 */
	public SytaVexRoomPresenterMembersInjector(
		ic0.a_2<SytaVexController> roomController,
		ic0.a_2<SytaVexSeatListFragment> channelController,
		ic0.a_2<SytaVexManagerController> managerController,
		ic0.a_2<SytaVexSeatListDispatchController> seatListDispatchController,
		ic0.a_2<SytaVexRoomSeatListSpeakController> seatListSpeakController,
		ic0.a_2<SytaVexReceptionMicListController> receptionMicListController,
		ic0.a_2<SytaVexSeatMicController> seatMicController,
		ic0.a_2<SytaVexViewerListController> viewerListController,
		ic0.a_2<SytaVexTopBarController> eventDispatcher,
		ic0.a_2<GameAudioExitController> messageHandler,
		ic0.a_2<GameAudioAnnouncementController> seatStateProvider,
		ic0.a_2<BossDemandController> userInfoProvider,
		ic0.a_2<SytaVexBottomFragment> micStateHandler,
		ic0.a_2<SytaVexFavoriteController> roomStateListener,
		ic0.a_2<TeamExposureController> viewerStateHolder,
		ic0.a_2<SytaVexSelriLioController> selriLioController) {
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
		this.selriLioController = selriLioController;
	}

	/**
	 * Equivalent to the constructor; the provider list and order are identical.
	 */
	public static MembersInjector<SytaVexRoomPresenter> create(
		ic0.a_2<SytaVexController> roomController,
		ic0.a_2<SytaVexSeatListFragment> channelController,
		ic0.a_2<SytaVexManagerController> managerController,
		ic0.a_2<SytaVexSeatListDispatchController> seatListDispatchController,
		ic0.a_2<SytaVexRoomSeatListSpeakController> seatListSpeakController,
		ic0.a_2<SytaVexReceptionMicListController> receptionMicListController,
		ic0.a_2<SytaVexSeatMicController> seatMicController,
		ic0.a_2<SytaVexViewerListController> viewerListController,
		ic0.a_2<SytaVexTopBarController> eventDispatcher,
		ic0.a_2<GameAudioExitController> messageHandler,
		ic0.a_2<GameAudioAnnouncementController> seatStateProvider,
		ic0.a_2<BossDemandController> userInfoProvider,
		ic0.a_2<SytaVexBottomFragment> micStateHandler,
		ic0.a_2<SytaVexFavoriteController> roomStateListener,
		ic0.a_2<TeamExposureController> viewerStateHolder,
		ic0.a_2<SytaVexSelriLioController> selriLioController) {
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

	@Override
	public void injectMembers(SytaVexRoomPresenter instance) {
		// Order matches the factory's get(). If a provider's get() throws, fields set before it
		// keep the new values and fields after it keep their old ones.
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
		injectSelriLioController(instance, selriLioController.get());
	}

	/**
	 * None of these setters checks for null; a null from a provider is stored as is and only shows
	 * up when the field is used.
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

	public static void injectSelriLioController(SytaVexRoomPresenter instance, SytaVexSelriLioController selriLioController) {
		instance.selriLioController = selriLioController;
	}
}
