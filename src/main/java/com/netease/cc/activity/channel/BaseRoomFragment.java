/*
 * Abstract base for a room screen fragment that connects an injected RoomControllerManager to the
 * fragment lifecycle and relays bus events to it. onCreate reads the room type and anchor data
 * from the arguments and builds the controllers; onPause, onResume and onStop are forwarded to the
 * manager. Enter-room replies arrive through EnterRoomCallBackEvent on a background thread.
 * Failures become Messages on the main-looper handler, where handleRoomMessage picks an error text
 * and dialog, or shows the follow-state toasts. Subclasses supply network-state, room-data and
 * refresh handling.
 */
package com.netease.cc.activity.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.gift.di.GiftShelfEvent;
import app.gift.di.GiftViewEvent;

import app.audio.RoomTypeController;

import com.netease.cc.R;
import com.netease.cc.activity.channel.data.RoomRoleController;
import com.netease.cc.activity.channel.game.controller.UserListManager;
import com.netease.cc.base.controller.window.AbstractRoomFragment;
import com.netease.cc.brordcast.FragmentBroadcastReceiver;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.LoginStateChangeEvent;
import com.netease.cc.common.tcp.event.ScreenStateEvent;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.dagger.CcInjection;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.enterroom.EnterRoomCallBackEvent;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.tcpclient.ChannelTcpSender;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UserInfoHelper;
import com.netease.cc.util.dialog.DialogHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.voice.VoiceEngineInstance;

import app.room.di.RoomControllerBase;
import app.room.di.RoomControllerManager;

import app.room.exit.RoomExitManager;

import app.services.AccountManager;
import app.services.SecondConfirmService;

import app.state3.OnlineStringCache;
import app.state3.RoomState;

import app.timing2.TimestampHolder;

import app.common.ScoreIcons;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import app.component.ServiceRegistry;

import app.follow.FollowResult;

import app.stats2.ClickEventJsonBuilder;

import app.util6.ResHelper;

import telmevia.SolneNiaView;

import user.session.UserDataManager;

import listener2.BitmapListener;
import listener2.ChangeListener;

import event.FlaggedEvent;
import event.MessageEvent;
import event.ValueEvent;

import com.netease.cc.common.tcp.event.base.GameRoomEvent;

import app.channel.ChannelStatusEvent;

import channel.message.ChannelMessageModel;

import room.gametype.GameCategoryUtil;

import app.selradex.playtype.PlayTypeChecks;

import java.util.Random;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseRoomFragment extends AbstractRoomFragment implements ChangeListener, IControllerMgrHost {
	/**
	 * Message codes read by handleRoomMessage. MSG_ENTER_ROOM_FAIL carries the server result in
	 * arg1 and an optional reason string in obj. MSG_USER_COUNT is sent by onUserCountUpdate but
	 * has no case in this class's handleRoomMessage.
	 */
	private static final int MSG_ENTER_ROOM_FAIL    = -1;
	public static final  int MSG_ATTENTION_FAIL     = -3;
	public static final  int MSG_USER_COUNT         = 5;
	public static final  int MSG_CARE_ERROR         = 10;
	public static final  int MSG_CARE_SUCCESS       = 11;
	
	public    int                     channelId         = 0;
	public    RelativeLayout          rootLayout;
	public    String                  channelAlias      = "";
	public    String                  channelName       = "";
	public    int                     anchorUid;
	public    String                  anchorNickname;
	public    int                     anchorPtype;
	public    String                  anchorPurl;
	public    int                     userCount         = 0;
	/**
	 * careInProgress marks a follow change started by toggleCare, so the success toast appears
	 * only for those changes. isCared flips on every MSG_CARE_SUCCESS.
	 */
	public    boolean                 careInProgress    = false;
	public    boolean                 isCared           = false;
	public    boolean                 initialized       = false;
	public    boolean                 muted             = false;
	public    String                  pendingAction     = "";
	public    int                     mode              = 1;
	public    boolean                 resumed;
	/**
	 * Every message posted here goes through handleMessage on the main looper, so failures raised
	 * on background event threads are handled on the UI thread.
	 */
	public    Handler                 handler           = new Handler(Looper.getMainLooper(), this::handleMessage);
	/**
	 * Turns system screen broadcasts into ScreenStateEvent posts: 1 for on, 0 for off.
	 */
	public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				EventBus.getDefault().post(new ScreenStateEvent(1));
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				EventBus.getDefault().post(new ScreenStateEvent(0));
			}
		}
	};
	/**
	 * Registered in onActivityCreated on the local broadcast manager. When the networkstate extra
	 * is missing, state 1 is passed on.
	 */
	public final BroadcastReceiver networkReceiver = new FragmentBroadcastReceiver(this) {
		@Override
		public void handleReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.netease.cc.network.state.change".equals(action)) {
				int networkState = intent.getIntExtra("networkstate", 1);
				onNetworkStateChanged(networkState);
			}
		}
	};
	/**
	 * Kept so that a later successful enter can close the timeout dialog through
	 * dismissExitDialog.
	 */
	private NiftyDialogBuilder         exitDialog;
	/**
	 * Set by CcInjection in onAttach. onCreate and the lifecycle forwards use it without a null
	 * check, so injection must succeed before onCreate.
	 */
	@Inject
	public  RoomControllerManager      roomControllerMgr;

	public BaseRoomFragment() {
	}

	public abstract void onNetworkStateChanged(int networkState);
	
	/**
	 * Single-button dialog that cannot be cancelled by back or by an outside touch. Confirming
	 * closes the room activity and the float window.
	 */
	private void showMessageDialog(String msg) {
		AlertDialog2.AlertDialogBuilder builder = (AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(getActivity())
				.setMessageText(msg)
				.setPositiveTextRes(R.string.btn_confirm)
				.setPositiveDismissListener((dialog, action) -> onConfirmDialogClick(dialog, action))
				.positiveFocus()
				.setCancelable(false);

		builder.setCanceledOnTouchOutside(false).build().show();
	}

	private static void onConfirmDialogClick(ActionDialog dialog, ActionDialog.ButtonAction buttonAction) {
		dialog.dismiss();
		RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
	}

	/**
	 * Offers either jumping to address or leaving. The jump opens the address as a scheme and then
	 * closes the room; leaving only closes it.
	 */
	private void showJumpDialog(String msg, final String address) {
		AlertDialog2.AlertDialogBuilder builder = (AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(getActivity())
				.setMessageText(msg)
				.setPositiveTextRes(R.string.cahnnel_tips_jump)
				.setPositiveClickListener((dialog, action) -> onJumpDialogConfirm(address, dialog, action))
				.setNegativeTextRes(R.string.cahnnel_tips_leave_channel)
				.setNegativeDismissListener((dialog, action) -> onLeaveDialogClick(dialog, action))
				.positiveFocus()
				.setCancelable(false);

		builder.build().show();
	}

	private boolean onJumpDialogConfirm(String address, ActionDialog actionDialog, ActionDialog.ButtonAction action) {
		actionDialog.dismiss();
		CcSchemeParseHelper.openScheme(getActivity(), address);
		RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
		return false;
	}

	private static void onLeaveDialogClick(ActionDialog dialog, ActionDialog.ButtonAction action) {
		dialog.dismiss();
		RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
	}

	/**
	 * Leaves only when no second-confirm service exists or it has no pending confirmation;
	 * otherwise this does nothing.
	 */
	private void leaveRoomIfNotLoggedIn() {
		SecondConfirmService confirmService = ServiceRegistry.getService(SecondConfirmService.class);
		if (confirmService == null || !confirmService.hasPendingConfirm()) {
			RoomExitManager.getInstance().closeActivityAndCheckFloatWindow();
		}
	}

	/**
	 * Timeout dialog with exit and retry buttons that cannot be cancelled. It is stored in
	 * exitDialog so a later success can dismiss it.
	 */
	private void showRetryDialog(String msg) {
		exitDialog = DialogHelper.showMessageDialog(getActivity(), msg, result -> onRetryDialogResult(result))
				.setButtonTexts(R.string.btn_exit, R.string.text_retry)
				.setNegativeTextColorDefault()
				.setCancelableAll(false);

		exitDialog.show();
	}

	/**
	 * True closes the room and the float window. False sends the enter-channel request again
	 * through ChannelDataController.
	 */
	private static void onRetryDialogResult(boolean result) {
		if (result) {
			RoomExitManager.getInstance().closeActivityAndCloseFloatWindow();
		} else {
			ChannelDataController.getInstance().requestEnterChannel();
		}
	}
	
	public abstract void onRoomDataUpdated(ChannelMessageModel messageModel);

	/**
	 * Handler callback. Returning false follows the Android Handler.Callback contract, so the
	 * Handler's own handleMessage may still run after it.
	 */
	private boolean handleMessage(Message msg) {
		handleRoomMessage(msg);
		return false;
	}
	
	public void handleRoomMessage(Message msg) {
		// By default, any enter failure shows a plain dialog with the generic enter-failed text,
		// unless a case below changes the text or the dialog.
		boolean showDialog = false;
		boolean isTimeout = false;
		String text = "";
		switch (msg.what) {
			case MSG_ENTER_ROOM_FAIL:
				showDialog = true;
				text = ResHelper.getString4(R.string.channel_tip_enterroomfail);
				// Each known code picks a local fallback string. It then hands that string and the
				// code to OnlineStringCache.getErrorText, and shows the result. -1001 is the value
				// onEvent sends for a timeout, and it is the only code that leads to the retry
				// dialog.
				switch (msg.arg1) {
					case -1001:
						isTimeout = true;
						text = ResHelper.getString4(R.string.channel_tip_enter_room_timeout);
						break;
					case 1:
						text = ResHelper.getString4(R.string.channel_tip_channel_not_exist);
						text = OnlineStringCache.getErrorText(512, 1, msg.arg1, text);
						break;
					case 262:
						text = ResHelper.getString4(R.string.channel_tip_serversbusy);
						text = OnlineStringCache.getErrorText(512, 1, msg.arg1, text);
						break;
					// 770 posts GameRoomEvent type 124 and shows no dialog at all.
					case 770:
						EventBus.getDefault().post(new GameRoomEvent(124));
						showDialog = false;
						break;
					case 775:
						text = ResHelper.getString4(R.string.channel_tip_permissiondenied);
						text = OnlineStringCache.getErrorText(512, 1, msg.arg1, text);
						break;
					case 1540:
						text = ResHelper.getString4(R.string.channel_tip_guestlimit);
						text = OnlineStringCache.getErrorText(512, 1, msg.arg1, text);
						break;
					case 1551:
						text = ResHelper.getString4(R.string.channel_tip_ipblacklist);
						text = OnlineStringCache.getErrorText(512, 1, msg.arg1, text);
						break;
					// 1547 shows a jump dialog instead of the plain one when a jump address is
					// cached for the code. If that address is empty, the plain dialog still shows.
					case 1547:
						text = OnlineStringCache.getErrorText(512, 1, msg.arg1, text);
						String jumpStr2 = OnlineStringCache.getEnterRoomFailedText(msg.arg1, "");
						if (StringUtils.isNotEmpty(jumpStr2)) {
							showDialog = false;
							showJumpDialog(text, jumpStr2);
						}
						
						break;
					// 1554 prefers the server's reason string from obj over the generic text when
					// it is non-empty.
					case 1554:
						if (!StringUtils.isEmpty((String) msg.obj)) {
							text = (String) msg.obj;
						}
						text = OnlineStringCache.getErrorText(512, 1, msg.arg1, text);
						break;
					case 1537:
						text = ResHelper.getString4(R.string.channel_tip_closeenter);
						text = OnlineStringCache.getErrorText(512, 1, msg.arg1, text);
						break;
					case 1538:
						text = ResHelper.getString4(R.string.channel_tip_serversfix);
						text = OnlineStringCache.getErrorText(512, 1, msg.arg1, text);
						break;
					// Unknown codes append the number. For example, code 42 gives the generic text
					// followed by ",错误码(42)", which is then passed to getErrorText.
					default:
						text = text + ",错误码(" + msg.arg1 + ")";
						text = OnlineStringCache.getErrorText(512, 1, msg.arg1, text);
				}
				
				// Dialogs need an activity, so a failure that arrives while the fragment is
				// detached shows nothing.
				if (showDialog && getActivity() != null) {
					if (isTimeout) {
						showRetryDialog(text);
					} else {
						showMessageDialog(text);
					}
				}
				
				break;
			// Clears careInProgress so a new follow can start, and shows the message in obj as a
			// short toast.
			case MSG_CARE_ERROR:
				careInProgress = false;
				ToastUtil.show(AppContext.getApplication(), String.valueOf(msg.obj), 0);
				break;
			// Success only toggles local state: if isCared was true, the change was an unfollow.
			// Example: isCared false with careInProgress true gives isCared true, careInProgress
			// false and the follow-success toast.
			case MSG_CARE_SUCCESS:
				if (isCared) {
					Logger.debug("TAG_GAME_ROOM_CARE", "HANDLE_CARE_SUCC un care ok...", false);
					isCared = false;
					if (careInProgress) {
						careInProgress = false;
						ToastUtil.show(AppContext.getApplication(), ResHelper.getString4(R.string.toast_uncare_succ), 0);
					}
				} else {
					Logger.debug("TAG_GAME_ROOM_CARE", "HANDLE_CARE_SUCC care ok...", false);
					isCared = true;
					if (careInProgress) {
						careInProgress = false;
						ToastUtil.show(AppContext.getApplication(), ResHelper.getString4(R.string.toast_care_succ), 0);
					}
				}
				
				break;
			case MSG_ATTENTION_FAIL:
				text = ResHelper.getString4(R.string.channel_tip_attentionfail);
				ToastUtil.show(AppContext.getApplication(), text, 1);
				break;
		}
		
	}
	
	/**
	 * The runnable is dropped when handler is null.
	 */
	public void postDelayed(Runnable r, long delayMillis) {
		postDelayedToHandler(r, delayMillis);
	}
	
	public void postDelayedToHandler(Runnable r, long delayMillis) {
		if (handler != null) {
			handler.postDelayed(r, delayMillis);
		}
	}
	
	public void requestChannelInfo() {
		RoomState.getInstance().setMode(channelId);
	}
	
	public void setChannelName(String name) {
		channelName = name;
	}

	/**
	 * Rooms whose key_room_type passes PlayTypeChecks.isTypeEleven host as team audio. Missing
	 * arguments and any other type host as a plain room.
	 */
	@Override
	public IControllerMgrHost.HostType getHostType() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			int type = bundle.getInt("key_room_type", 0);
			if (PlayTypeChecks.isTypeEleven(type)) {
				return IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO;
			}
		}

		return IControllerMgrHost.HostType.HOST_TYPE_ROOM;
	}
	
	public void setChannelAlias(String alias) {
		channelAlias = alias;
	}
	
	public void setOrientation(int orientationType) {
		DeviceInfo.setOrientationSafely(getActivity(), orientationType);
	}

	/**
	 * Reads the anchor id now and applies it to the voice engine after a random delay of 0 to 999
	 * ms.
	 */
	public void schedulePlayerCcid() {
		final String ccid = String.valueOf(ChannelDataController.getInstance().getRoomStateMachine().getAnchorCcid());
		handler.postDelayed(() -> setVoicePlayerCcid(ccid), new Random().nextInt(1000));
	}

	private static void setVoicePlayerCcid(String ccid) {
		VoiceEngineInstance.getInstance(AppContext.getApplication()).setPlayerCcid(ccid);
	}

	/**
	 * Always reports a null bitmap with code 0; no capture is taken in this class.
	 */
	public void requestCapture(BitmapListener listener) {
		Bitmap b = null;
		if (listener != null) {
			listener.onBitmapReady(b, 0);
		}
	}

	public void postOnMainThread(Runnable r) {
		postDelayedToHandler(r, 0L);
	}
	
	/**
	 * With a TCP login the follow state toggles at once. Otherwise the room login fragment opens,
	 * tagged with anchortag, and no follow request is made.
	 */
	public void careOrRequestLogin(String anchortag, String tag) {
		if (UserConfig.isTcpLogin()) {
			toggleCare(tag);
		} else if (getActivity() != null) {
			AccountManager accountManager = ServiceRegistry.getService(AccountManager.class);
			if (accountManager != null) {
				accountManager.showRoomLoginFragment(getActivity(), anchortag);
			}
		}
		
	}
	
	/**
	 * Result 0 means the room was entered: the voice engine is marked as in the room, a watch-time
	 * request is sent, and any timeout dialog is dismissed on the main thread. Any other result,
	 * including -1 when the field is missing, goes to handler as MSG_ENTER_ROOM_FAIL, with the
	 * reason in obj.
	 */
	public void onEnterRoomCallback(JsonData jsonData) {
		int enteRoomResult = jsonData.mJsonData.optInt("result", -1);
		String hitText = jsonData.mJsonData.optString("reason");
		Logger.info("ROOM", StringUtils.format("enterRoomCallbackMethod result:%d", enteRoomResult), true);
		if (enteRoomResult == 0) {
			VoiceEngineInstance.getInstance(AppContext.getApplication()).setIsAtRoom(true);
			ChannelTcpSender.getInstance(AppContext.getApplication()).sendWatchTimeRequest();
			postOnMainThread(() -> dismissExitDialog());
		} else {
			Message.obtain(handler, MSG_ENTER_ROOM_FAIL, enteRoomResult, -1, hitText).sendToTarget();
		}

		// Timestamp counting is on only when this enter attempt succeeded.
		TimestampHolder timestampHolder = TimestampHolder.getInstance();
		boolean flag = enteRoomResult == 0;
		timestampHolder.setCounting(flag);
	}
	
	/**
	 * The voice engine stops counting the user as in the room; a successful enter sets it back.
	 */
	@Override
	public void leaveRoom() {
		VoiceEngineInstance.getInstance(AppContext.getApplication()).setIsAtRoom(false);
	}

	public int getUserCount() {
		return userCount;
	}

	public void onVoiceStateUpdate(boolean success, int mode) {}

	public int getDisplayMode() {
		return DeviceInfo.getRequestedOrientation(getActivity());
	}
	
	public RoomControllerBase getControllerByName(String name) {
		if (roomControllerMgr == null) {
			return null;
		}

		return (RoomControllerBase) roomControllerMgr.getController(name);
	}
	
	/**
	 * Looks the controller up by the class's full name. Returns null when roomControllerMgr is
	 * null.
	 */
	public <T> T getController(Class<T> cls) {
		return (T) getControllerByName(cls.getName());
	}
	
	public RoomControllerManager getRoomController() {
		return roomControllerMgr;
	}

	@Override
	public BaseRoomFragment getRoomFragment() {
		return this;
	}
	
	public ViewGroup getRootLayout() {
		return rootLayout;
	}

	@Override
	public Fragment getFragment() {
		return this;
	}

	public int getLayoutMode() {
		return getDisplayMode();
	}
	
	public String getAnchorCcid() {
		// In special mode the id comes from SolneNiaView, and is empty when that service is
		// absent.
		if (ChannelDataController.getInstance().isSpecialMode()) {
			SolneNiaView solneNiaView = ServiceRegistry.getService(SolneNiaView.class);
			return solneNiaView != null ? solneNiaView.getRoomId() : "";
		}

		return ChannelDataController.getInstance().getSessionManager().getAnchorUid();
	}

	public UserListManager getGameController() {
		return UserListManager.getInstance();
	}
	
	@Override
	public ViewGroup getContainerView() {
		return getRootLayout();
	}
	
	/**
	 * A ccid of "0" means no anchor is known and shows the follow-failure toast. Following oneself
	 * posts a FollowResult with code 2 instead of sending a request. doCare is 1 to follow and 0
	 * to unfollow, the inverse of isCared. A non-empty position selects the position-aware follow
	 * call.
	 */
	private void toggleCare(String postion) {
		String ccid = getAnchorCcid();
		if (!"0".equals(ccid)) {
			if (ccid.equals(UserDataManager.getUid())) {
				String msg = ResHelper.getString4(R.string.toast_can_not_care_self);
				FollowResult result = new FollowResult(2, 0, false, msg);
				EventBus.getDefault().post(result);
				return;
			}

			int doCare = !isCared ? 1 : 0;
			careInProgress = true;
			if (StringUtils.isNotEmpty(postion)) {
				UserInfoHelper.followUserWithPosition(StringUtils.parseInt(ccid), doCare, postion);
			} else {
				UserInfoHelper.followUser(StringUtils.parseInt(ccid), doCare);
			}
		} else {
			ToastUtil.show(AppContext.getApplication(), ResHelper.getString4(R.string.toast_care_fail), 0);
		}
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.info("ROOM", StringUtils.format("BaseRoomFragment onActivityCreated %s", this), true);
		// The filter uses the same action string the receiver checks, on the app-wide local
		// broadcast manager.
		LocalBroadcastManager.getInstance(AppContext.getApplication()).registerReceiver(networkReceiver, new IntentFilter("com.netease.cc.network.state.change"));
	}
	
	@Override
	public void onAttach(Context context) {
		// Injection runs before super.onAttach, so roomControllerMgr is set before onCreate uses
		// it.
		CcInjection.injectFragment(this);
		super.onAttach(context);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info("ROOM", "BaseRoomFragment onCreate %s", this);
		// The arguments must be present here, because bundle is read without a null check.
		// key_room_type defaults to 0.
		Bundle bundle = getArguments();
		int channelType = bundle.getInt("key_room_type", 0);
		// The room mode is set on both the manager and ChannelDataController before the
		// controllers for that type are built and initialised. The RoomTypeController lookup comes
		// after initControllers and init.
		roomControllerMgr.setRoomMode(channelType);
		ChannelDataController.getInstance().setRoomMode(channelType);
		roomControllerMgr.initControllers(channelType);
		roomControllerMgr.init();
		((RoomTypeController) roomControllerMgr.getController(RoomTypeController.class.getName())).setRoomType(channelType);
		int cid = ChannelDataController.getInstance().getChannelId();
		int sid = ChannelDataController.getInstance().getRoomId();
		RoomRoleController.getInstance();
		roomControllerMgr.onSizeChanged(sid, cid);
		// anchorCCid goes to the room state machine. anchorUid is a separate argument, defaulting
		// to -1, that is kept on the field.
		int anchorUid = bundle.getInt("anchorCCid", 0);
		ChannelDataController.getInstance().getRoomStateMachine().setAnchorCcid(anchorUid);
		Logger.info("videoPath", "onCreate anchor_ccid: %s", anchorUid);
		this.anchorUid = bundle.getInt("anchorUid", -1);
		anchorNickname = bundle.getString("anchorNickname", "");
		anchorPtype = bundle.getInt("anchorPtype", -1);
		anchorPurl = bundle.getString("anchorPurl", "");
	}
	
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(EnterRoomCallBackEvent event) {
		// A timeout is reported as arg1 -1001, which handleRoomMessage turns into the retry
		// dialog. Otherwise the reply is parsed here on the background thread.
		if (!event.timeout) {
			onEnterRoomCallback(event.data);
		} else {
			Message.obtain(handler, MSG_ENTER_ROOM_FAIL, -1001, -1).sendToTarget();
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Logger.info("ROOM", StringUtils.format("BaseRoomFragment onPause %s", this), true);
		// resumed and the RoomState busy flag track visibility; onResume sets both back to true.
		resumed = false;
		RoomState.getInstance().setBusy(false);
		roomControllerMgr.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.info("ROOM", StringUtils.format("BaseRoomFragment onResume %s", this), true);
		resumed = true;
		RoomState.getInstance().setBusy(true);
		roomControllerMgr.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		roomControllerMgr.onStop();
	}
	
	/**
	 * Only clears resumed; nothing is written to outState here.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		resumed = false;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.info("ROOM", "BaseRoomFragment onViewCreated %s", this);
		rootLayout = (RelativeLayout) view.findViewById(R.id.layout_rootview);

		if (getActivity() != null) {
			// The same receiver is registered twice, once per action, and onReceive tells the two
			// apart.
			getActivity().registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
			getActivity().registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		}
	}
	
	/**
	 * In landscape, back refreshes the room instead of leaving. In mode eleven it closes with a
	 * float-window check. Otherwise leaveRoomIfNotLoggedIn decides. It always returns true, so the
	 * press counts as handled.
	 */
	public boolean handleBackPressed() {
		if (DeviceInfo.isLandscapeRotation(mode)) {
			refreshRoom();
		} else if (ChannelDataController.getInstance().isModeEleven()) {
			RoomExitManager.getInstance().closeActivityAndCheckFloatWindow();
		} else {
			leaveRoomIfNotLoggedIn();
		}

		return true;
	}

	/**
	 * 点击头部移动端功能栏
	 */
	public View.OnClickListener toolbarClickListener = view -> onToolbarClick(view);

	private void onToolbarClick(View v) {
		openToolbarMenu();
	}

	/**
	 * Runs the leave check first. In the current room mode it stops there; otherwise it also sends
	 * a click statistics event.
	 */
	public void openToolbarMenu() {
		leaveRoomIfNotLoggedIn();

		if (GameCategoryUtil.isCurrentRoomMode()) {
			return;
		}

		ClickEventJsonBuilder.newBuilder()
				.setEventIdAndCommon("clk_new_1_1_12")
				.addEventClassify("移动端直播间", "顶部功能栏", "点击")
				.addLogFromPage("N7133", "289923")
				.send();
	}

	private void dismissExitDialog() {
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}
	
	/**
	 * Forwards the connection state to the controllers as a visibility change and posts a
	 * FlaggedEvent tagged with this fragment.
	 */
	public void onVoiceStateChanged(boolean connect) {
		roomControllerMgr.onVisibilityChanged(connect);
		FlaggedEvent.post(this, connect);
	}
	
	/**
	 * Passes the uid read with default 0 to the controllers, then posts a LoginStateChangeEvent
	 * carrying the same uid.
	 */
	public void onLoginStateChanged(boolean isLogin) {
		Logger.info("ROOM", "onLoginStateChange %s", isLogin);
		int uid = UserDataManager.getUid(0);
		roomControllerMgr.onIntEvent(uid);
		EventBus.getDefault().post(new LoginStateChangeEvent(isLogin, uid));
	}
	
	public void setRoomVisible(boolean empty) {
		if (roomControllerMgr != null) {
			roomControllerMgr.onWindowFocusChanged(empty);
		}
	}
	
	/**
	 * userCount is parsed from the usercount string. The score value under ScoreIcons' key, parsed
	 * with a default of 0, goes to handler in obj as MSG_USER_COUNT.
	 */
	public void onUserCountUpdate(JsonData jsonData) {
		JSONObject data = jsonData.mJsonData;
		userCount = StringUtils.parseInt(data.optString("usercount"));
		Message.obtain(handler, MSG_USER_COUNT, StringUtils.parseLong(data.optString(ScoreIcons.getScoreKey()), 0L)).sendToTarget();
	}
	
	public void refreshIfLandscape() {
		if (DeviceInfo.isLandscapeRotation(mode)) {
			refreshRoom();
		}
	}
	
	public abstract void refreshRoom();
	
	/**
	 * Type 1 shows the gift shelf with its view and flag, type 2 hides it, and other types are
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GiftShelfEvent giftShelfEvent) {
		int type = giftShelfEvent.type;
		if (type == 1) {
			getRoomController().onGiftShelfShow(true, giftShelfEvent.view, giftShelfEvent.flag);
		} else if (type == 2) {
			getRoomController().onGiftShelfShow(false, null, giftShelfEvent.flag);
		}
	}
	
	/**
	 * Same pattern for the gift effect window: type 1 shows it at anchorView, type 2 hides it.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GiftViewEvent modeGiftEvent) {
		int type = modeGiftEvent.type;
		if (type == 1) {
			getRoomController().onGiftEffectWinShow(true, modeGiftEvent.anchorView);
		} else if (type == 2) {
			getRoomController().onGiftEffectWinShow(false, null);
		}
	}
	
	/**
	 * Events whose payload is another object are ignored; the same check guards the MessageEvent
	 * handler below.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ValueEvent valueEvent) {
		if (valueEvent.payload != this) {
			return;
		}

		getRoomController().onGetSolneNiaInfo();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent messageEvent) {
		if (messageEvent.payload != this) {
			return;
		}

		getRoomController().onHide();
	}
	
	/**
	 * Types 1 and 7 destroy the room's controllers. Type 2 forwards a back press. Type 3 requests
	 * anchor info outside special mode and then signals the first mic-top. Every other type is
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(GameRoomEvent roomEvent) {
		int type = roomEvent.type;
		if (type != 1) {
			if (type == 2) {
				roomControllerMgr.onBackPressed();
				return;
			}
			
			if (type == 3) {
				if (!ChannelDataController.getInstance().isSpecialMode()) {
					ChannelTcpSender.getInstance(AppContext.getApplication()).requestAnchorInfo(ChannelDataController.getInstance().getSessionManager().getAnchorUid());
				}
				roomControllerMgr.onFirstGetMicTop();
				return;
			}
			
			if (type != 7) {
				return;
			}
		}
		
		roomControllerMgr.onRoomDestroy();
	}
	
	/**
	 * Wraps the status and message into a ChannelMessageModel and hands it to the subclass on a
	 * background thread.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(ChannelStatusEvent statusEvent) {
		ChannelMessageModel channelBaseModel = new ChannelMessageModel();
		channelBaseModel.type = statusEvent.status;
		channelBaseModel.systemMsg = statusEvent.message;
		onRoomDataUpdated(channelBaseModel);
	}
	
	/**
	 * Fetches the audio node before the controllers and bus are told that the login succeeded.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginSuccessEvent loginSuccessEvent) {
		Logger.info("CCVoiceEngin", "fetchChannelVoiceTicket from login suc", true);
		ChannelTcpSender.getInstance(AppContext.getApplication()).fetchAudioNode();
		onLoginStateChanged(true);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginFailEvent loginFailEvent) {
		onLoginStateChanged(false);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginOutEvent loginOutEvent) {
		onLoginStateChanged(false);
	}
}
