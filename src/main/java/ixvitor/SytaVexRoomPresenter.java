/*
 * Room presenter that holds sixteen publicly injected controllers and fragments for one room. Its
 * no-argument constructor leaves every field null. SytaVexRoomPresenterFactory.get() or
 * SytaVexRoomPresenterMembersInjector.injectMembers assigns the fields afterwards through the same
 * static setters. The class body adds no methods, so it acts as a holder that keeps these objects
 * referenced together under one RoomBase.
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
import app.roomcontroller.RoomBase;
import app.sytavex.gameaudio.GameAudioAnnouncementController;
import app.sytavex.gameaudio.GameAudioExitController;
import app.sytavex.gameaudio.SytaVexFavoriteController;
import app.sytavex.gameaudio.SytaVexTopBarController;
import app.sytavex.seatlist.SytaVexSeatListFragment;
import catalog.TeamExposureController;
import javax.inject.Inject;
import sytavex.fragment.SytaVexBottomFragment;

/**
 * Fields are public and non-final so that the static setters in this package can assign them after
 * construction.
 */
public class SytaVexRoomPresenter extends RoomBase {

	/**
	 * Field names do not follow their types; for example, channelController holds a
	 * SytaVexSeatListFragment. Go by the declared type.
	 */
	@Inject
    public SytaVexController roomController;
	@Inject
    public SytaVexSeatListFragment channelController;
	@Inject
    public SytaVexManagerController managerController;
	@Inject
    public SytaVexSeatListDispatchController seatListDispatchController;
	@Inject
    public SytaVexRoomSeatListSpeakController seatListSpeakController;
	@Inject
    public SytaVexReceptionMicListController receptionMicListController;
	@Inject
    public SytaVexSeatMicController seatMicController;
	@Inject
    public SytaVexViewerListController viewerListController;
	@Inject
    public SytaVexTopBarController eventDispatcher;
	@Inject
    public GameAudioExitController messageHandler;
	@Inject
    public GameAudioAnnouncementController seatStateProvider;
	@Inject
    public BossDemandController userInfoProvider;
	@Inject
    public SytaVexBottomFragment micStateHandler;
	@Inject
    public SytaVexFavoriteController roomStateListener;
	@Inject
    public TeamExposureController viewerStateHolder;
	@Inject
    public SytaVexSelriLioController selriLioController;
	@Inject
	public SytaVexRoomPresenter() {
	}
}
