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
import sytavex.fragment.SytaVexBottomFragment;

/**
 * Builds a SytaVexRoomPresenter from sixteen providers, one per injected field. Adding a field
 * to the presenter means adding a provider here, in the constructor, in create and in get(), and
 * likewise in SytaVexRoomPresenterMembersInjector.
 */
public final class SytaVexRoomPresenterFactory implements wa0.a_2<SytaVexRoomPresenter> {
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
	 * Each slot has a distinct type argument. Passing arguments in the wrong order fails to
	 * compile instead of wiring the wrong controller.
	 */
	public SytaVexRoomPresenterFactory(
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
	 * Same result as the constructor; arguments keep the same order.
	 */
	public static SytaVexRoomPresenterFactory create(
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
		return new SytaVexRoomPresenterFactory(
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

	// Factory静态工厂方法
	public static SytaVexRoomPresenter createSytaVexRoomPresenter() {
		// Returns a bare presenter with all sixteen fields still null. The caller must inject
		// members before using it.
		return new SytaVexRoomPresenter();
	}

	@Override
	public SytaVexRoomPresenter get() {
		// The constructor injects nothing, so presenter code that runs during construction sees
		// every field as null.
		SytaVexRoomPresenter instance = new SytaVexRoomPresenter();
		// get() is called on each provider once per call to this method, in field order. Values go
		// through the static setters of SytaVexRoomPresenterMembersInjector, so each field is
		// assigned in one place for both paths.
		SytaVexRoomPresenterMembersInjector.injectRoomController(instance, roomController.get());
		SytaVexRoomPresenterMembersInjector.injectChannelController(instance, channelController.get());
		SytaVexRoomPresenterMembersInjector.injectManagerController(instance, managerController.get());
		SytaVexRoomPresenterMembersInjector.injectSeatListDispatchController(instance, seatListDispatchController.get());
		SytaVexRoomPresenterMembersInjector.injectSeatListSpeakController(instance, seatListSpeakController.get());
		SytaVexRoomPresenterMembersInjector.injectReceptionMicListController(instance, receptionMicListController.get());
		SytaVexRoomPresenterMembersInjector.injectSeatMicController(instance, seatMicController.get());
		SytaVexRoomPresenterMembersInjector.injectViewerListController(instance, viewerListController.get());
		SytaVexRoomPresenterMembersInjector.injectEventDispatcher(instance, eventDispatcher.get());
		SytaVexRoomPresenterMembersInjector.injectMessageHandler(instance, messageHandler.get());
		SytaVexRoomPresenterMembersInjector.injectSeatStateProvider(instance, seatStateProvider.get());
		SytaVexRoomPresenterMembersInjector.injectUserInfoProvider(instance, userInfoProvider.get());
		SytaVexRoomPresenterMembersInjector.injectMicStateHandler(instance, micStateHandler.get());
		SytaVexRoomPresenterMembersInjector.injectRoomStateListener(instance, roomStateListener.get());
		SytaVexRoomPresenterMembersInjector.injectViewerStateHolder(instance, viewerStateHolder.get());
		SytaVexRoomPresenterMembersInjector.injectSelriLioController(instance, selriLioController.get());
		// Returned only once every field is set. If a provider throws, no partly filled presenter
		// leaves this method.
		return instance;
	}
}
