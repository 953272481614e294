/*
 * Builds a fully populated SytaVexRoomPresenter on each get(). It holds one provider per presenter
 * field, creates an empty presenter, then pulls one value from each provider and stores it through
 * SytaVexRoomPresenterMembersInjector's static setters. Nothing is fetched when the factory itself
 * is built, so constructing it creates no controller. The separate static
 * createSytaVexRoomPresenter returns an unfilled presenter for callers that inject members
 * themselves.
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
import sytavex.fragment.SytaVexBottomFragment;

/**
 * Builds a SytaVexRoomPresenter from sixteen providers, one per injected field. Adding a field
 * to the presenter means adding a provider here, in the constructor, in create and in get(), and
 * likewise in SytaVexRoomPresenterMembersInjector.
 */
public final class SytaVexRoomPresenterFactory implements factory.Factory<SytaVexRoomPresenter> {
	/**
	 * Each field holds a provider rather than a controller. Values are fetched only inside get(),
	 * once per field per call, so one factory can build many presenters.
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
	 * The field order here, the constructor's parameter order and the call order in get() all
	 * match, and callers must pass providers to create in that same order.
	 */
	private final provider.Provider<SytaVexSelriLioController> selriLioController;

	/**
	 * Stores the sixteen providers as given, with no null check. A null provider fails only when
	 * get() first calls it, with a NullPointerException.
	 */
	public SytaVexRoomPresenterFactory(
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
		// Plain assignments in parameter order. Every field is final, so the factory is immutable
		// once this constructor returns.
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
	 * Static shortcut for the constructor, with the same parameters in the same order. Each call
	 * returns a new factory, and nothing is cached.
	 */
	public static SytaVexRoomPresenterFactory create(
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
		// Pure pass-through: no provider is invoked here.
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
		// Returns a presenter whose sixteen injected fields are all null, because the no-argument
		// constructor assigns nothing. A caller on this path must run
		// SytaVexRoomPresenterMembersInjector.injectMembers before reading any field.
		return new SytaVexRoomPresenter();
	}

	/**
	 * Each call builds a new presenter. Whether two presenters share a controller depends on each
	 * provider: one that returns a cached object gives both the same instance, while one that
	 * builds on demand gives each its own.
	 */
	@Override
	public SytaVexRoomPresenter get() {
		// Construct first, fill after: the presenter's constructor runs while every field is still
		// null, so no controller is reachable from it.
		SytaVexRoomPresenter instance = new SytaVexRoomPresenter();
		// get() is called on each provider once per call to this method, in field order. Values go
		// through the static setters of SytaVexRoomPresenterMembersInjector, so each field is
		// assigned in one place for both paths.
		SytaVexRoomPresenterMembersInjector.injectRoomController(instance, roomController.get());
		// If a provider such as channelController throws, the exception leaves get() and the
		// half-filled instance is dropped. By then roomController's value has already been
		// obtained.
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
		// All sixteen fields are assigned at this point. A provider that returned null leaves its
		// field null, since neither this method nor the setters check values.
		return instance;
	}
}
