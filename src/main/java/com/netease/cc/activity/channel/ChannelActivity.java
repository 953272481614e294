/*
 * Hosts a live room: reads room, channel and anchor parameters from the launch intent or from
 * saved state, records them in the shared ChannelDataController, and inflates the room layout
 * asynchronously before placing a GameRoomFragment into the root layout. Entry runs onCreate or
 * onNewIntent or a reconnect event, then enterNewChannel, then the inflate callback, then a
 * main-handler post, then enterGameRoom. enterNewChannel first leaves any room the controller
 * still holds. EventBus login and TCP events re-enter the current room using the ids kept in the
 * controller. Keyboard changes on the root layout are re-posted as SoftKeyBoardStateEvent.
 */
package com.netease.cc.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.cc.R;
import com.netease.cc.activity.channel.common.model.RoomPluginInfoModel;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.okhttp.callbacks.StringCallback;
import com.netease.cc.common.tcp.TcpStatistic;
import com.netease.cc.common.tcp.event.TCPConnectEvent;
import com.netease.cc.common.tcp.event.base.SoftKeyBoardStateEvent;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginSuccessEvent;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.onlinedata.OnlineDataManager;
import com.netease.cc.rx.BaseRxActivity;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.ApiRequests;
import com.netease.cc.util.CacheUtil;
import com.netease.cc.util.EnterRoomOptimizer;
import com.netease.cc.util.SoftKeyboardWatcher;
import com.netease.cc.util.dialog.DialogHelper;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;
import com.tencent.tauth.Tencent;

import room.ui.GameRoomProvider;

import handler.MainHandler;

import app.ui.common.StringUtils;

import app.common.EnterRoomReporter;

import app.room.exit.RoomExitManager;

import app.util6.ActivityStack;

import app.selradex.playtype.PlayTypeChecks;

import app.roomdata.RoomDataTcp;

import app.chat.message2.ChatImageCache;

import ccinflate.CcAsyncInflater;

import danmu.DanmuExtManager;

import ui.immersion.ImmersionHelper;

import rom.RomCheckerHelper;


import maintab.MainTabSkipHelper;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述 进入直播间的核心Activity，这里面新建了{@link GameRoomFragment}
 */
public class ChannelActivity extends BaseRxActivity implements GameRoomProvider {

    /**
     * 进房时的封面url
     */
    public String mCoverUrl = "";

    /**
     * Container that enterGameRoom fills with the fragment; findViewById in onCreate sets it, and
     * onDestroy clears it and sets it to null.
     */
    @Nullable
    public FrameLayout mRoomRootLayout;
    /**
     * Created lazily in bindRoomRootListener to watch the room root for the soft keyboard;
     * onDestroy detaches it and drops it.
     */
    private SoftKeyboardWatcher roomLayoutHelper;
    /**
     * A single event instance that is reused: updateKeyBoardStateEvent changes its height in
     * place, so every keyboard change posts the same object.
     */
    private SoftKeyBoardStateEvent keyBoardStateEvent;


    /**
     * Channel id, room id, cover, anchor ccid, anchor uid and game type keys serve both as intent
     * extras and as saved-state keys in onSaveInstanceState.
     */
    public static final String KEY_CHANNEL_ID = "channelid";
    public static final String KEY_ROOM_ID = "roomid";
    public static final String KEY_COVER = "cover";

    /**
     * Read only from the current intent, through getJoinType and getJoinWords, which fall back to
     * "join" and "" when the extra is empty.
     */
    public static final String KEY_JOIN_TYPE = "jointype";
    public static final String KEY_JOIN_WORDS = "join_words";


    public static final String KEY_GAME_TYPE = "game_type";

    public static final String KEY_STREAM_NAME = "streamName";
    public static final String KEY_VIDEO_TITLE = "videoTitle";
    public static final String KEY_ENTER_FROM_TAB = "enter_from_tab";//进入房间前的Tab
    public static final String KEY_ENT_AGGR_ID = "ent_aggr_id";
    public static final String KEY_ANCHOR_UID = "anchorUid";
    public static final String KEY_ANCHOR_CCID = "anchorCCid";
    public static final String KEY_ANCHOR_NICKNAME = "anchorNickname";
    public static final String KEY_ANCHOR_PTYPE = "anchorPtype";
    public static final String KEY_ANCHOR_PURL = "anchorPurl";

    /**
     * These three extras are one-shot: they are copied into the fragment arguments once and then
     * nulled, so a later reconnect does not send them again.
     */
    public static final String KEY_JOIN_ROOM_OPEN_ACTIVITY = "join-room-open-activity";
    public static final String KEY_JOIN_ROOM_OPEN_PLAY = "join-room-open-play";
    public static final String KEY_JOIN_ROOM_OPEN_PLUGIN = "join-room-open-plugin";
    /**
     * Passed to ChannelDataController.setRoomToken on each enterNewChannel; a reconnect reads it
     * from whatever intent is current.
     */
    public static final String KEY_RECOMMEND_TOKEN = "key_recommend_token";

    /**
     * Read with a default of 0 and stored as the controller's seat index.
     */
    public static final String KEY_PEI_WAN_DISPATCH_UID = "key_pei_wan_dispatch_uid";

    /**
     * Any value other than the default makes closeActivity also finish every activity except the
     * main one.
     */
    private IntentPath intentPath = IntentPath.REDIRECT_DEFAULT;
    /**
     * Filled from the intent in onCreate and onNewIntent, forwarded into the fragment bundle, and
     * set to null after the fragment is committed.
     */
    public String joinRoomActivity;
    public String joinSelraDex;
    public String joinRoomPlugin;
    /**
     * Anchor fields from the intent. Only the uid and ccid also go into saved state, so after a
     * restore the nickname, ptype and url are unset.
     */
    public int anchorUid;
    public int anchorCCid;
    public String anchorNickname;
    public int anchorPtype;
    public String anchorPurl;
    /**
     * Posts the inflate result to onEnterNewChannelDone; onDestroy disables it.
     */
    private final MainHandler uiHandler = new MainHandler();
    /**
     * The fragment currently shown. Each enterGameRoom replaces it, getGameRoomF returns it, and
     * onDestroy removes it.
     */
    private GameRoomFragment gameRoomFragment;
    /**
     * Inflates the room layout and calls back with the view; onDestroy cancels it.
     */
    private final CcAsyncInflater asyncInflater = new CcAsyncInflater(this);
    /**
     * Taken from the intent or saved state with a default of -1000. It selects the layout through
     * getRoomLayout and the background through setRoomBackground, and onSaveInstanceState saves
     * it.
     */
    private int roomType;

    /**
     * Turns keyboard visibility into a posted SoftKeyBoardStateEvent; hiding posts height 0.
     */
    private SoftKeyboardWatcher.KeyboardListener roomRootListener
            = new SoftKeyboardWatcher.KeyboardListener() {
        @Override
        public void onKeyboardHidden() {
            EventBus.getDefault().post(ChannelActivity.this.updateKeyBoardStateEvent(0));
        }

        @Override
        public void onKeyboardShown(int height) {
            EventBus.getDefault().post(ChannelActivity.this.updateKeyBoardStateEvent(height));
        }
    };

    /**
     * Called once, at the end of onCreate, after setContentView has created layout_room_root.
     */
    private void bindRoomRootListener() {
        if (roomLayoutHelper == null) {
            roomLayoutHelper = new SoftKeyboardWatcher(
                findViewById(R.id.layout_room_root));
        }
        roomLayoutHelper.addListener(roomRootListener);
    }

    public void closeActivity() {
        // Launches that arrived through a non-default path finish the rest of the stack, except
        // the main activity, before this one closes.
        if (intentPath != IntentPath.REDIRECT_DEFAULT) {
            ActivityStack.getInstance().finishAllActivitiesExceptMain();
        }
        finish();
    }

    /**
     * The fragment takes the root view that was inflated ahead of time, and RoomExitManager is
     * given it before it is committed.
     */
    private void enterGameRoom(boolean isReConnect, @Nullable View preCreatedRootView) {
        EnterRoomOptimizer.getInstance().mark("enterGameFragment");

        gameRoomFragment = GameRoomFragment.newInstance(preCreatedRootView);
        RoomExitManager.getInstance().setFragment(gameRoomFragment);
        Logger.info("TAG_ENTER_EXIT_ROOM", "enterGameFragment " + gameRoomFragment);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COVER, this.mCoverUrl);
        bundle.putInt(KEY_ANCHOR_CCID, this.anchorCCid);
        bundle.putString(KEY_JOIN_ROOM_OPEN_ACTIVITY, this.joinRoomActivity);
        bundle.putString(KEY_JOIN_ROOM_OPEN_PLAY, this.joinSelraDex);
        bundle.putString(KEY_JOIN_ROOM_OPEN_PLUGIN, this.joinRoomPlugin);
        // Lets the fragment tell a reconnect re-entry apart from a fresh entry.
        bundle.putBoolean("from_tcp_reconnect", isReConnect);
        bundle.putString(KEY_ANCHOR_NICKNAME, this.anchorNickname);
        bundle.putInt(KEY_ANCHOR_UID, this.anchorUid);
        bundle.putInt(KEY_ANCHOR_PTYPE, this.anchorPtype);
        bundle.putString(KEY_ANCHOR_PURL, this.anchorPurl);
        //{@link ChannelActivity#getRoomLayout(int)}
        bundle.putInt("key_room_type", this.roomType);
        gameRoomFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out any earlier GameRoomFragment in layout_room_root, so switching rooms
        // leaves one fragment under this tag.
        transaction.replace(R.id.layout_room_root, gameRoomFragment, GameRoomFragment.class.getSimpleName());
        // Commits synchronously, even after state is saved, because this runs from a posted
        // callback that can arrive after onSaveInstanceState.
        transaction.commitNowAllowingStateLoss();

        clearFullscreenFlag();

        // The one-shot open requests were already delivered in the bundle above; clearing them
        // keeps a later reconnect from opening them again.
        this.joinRoomActivity = null;
        this.joinSelraDex = null;
        this.joinRoomPlugin = null;
        EnterRoomOptimizer.getInstance().mark("enterGameFragment done");
    }

    /**
     * 在该方法执行前有可能需要先退出原来的房间
     * {@link #onNewIntent(Intent)}的时候可能执行切换房间的逻辑
     *
     * @param isReConnect     是否是断网重连重新进入房间
     */
    private void enterNewChannel(int roomId, int channelId, boolean isReConnect, int initRoomType, int initGameType,
                                 int initAnchorUid) {

        Logger.info("TAG_ENTER_EXIT_ROOM", "enterNewChannel, roomd " + roomId + " channel " + channelId + " JoinType " + this.getJoinType() + " roomType " + initRoomType);
        // The dialog appears only when both ids are 0; for example room 0 with channel 5 passes
        // this check. Confirming the dialog finishes the activity.
        if (roomId == 0 && channelId == 0) {
            //点击后马上返回
            DialogHelper.showConfirmDialog(this, R.string.text_room_not_exist, confirmed -> finishSelf(confirmed)).clearNegativeButton()
                .setCancelableAll(false).show();

            Logger.error("ROOM", "enter channel param illegal !");
            return;
        }

        //清空缓存的数据
        int lastChannelId = ChannelDataController.getInstance().getChannelId();
        int lastRoomId = ChannelDataController.getInstance().getRoomId();
        // The previous room is cleaned up only when the controller holds both ids. Example: going
        // from room 100 channel 1 to room 100 channel 2 skips exitRoom, because the room is the
        // same, but still runs the inner-switch exit.
        if (lastRoomId != 0 && lastChannelId != 0) {
            Logger.info("TAG_ENTER_EXIT_ROOM", "clear last room rid " + lastRoomId + " cid " + lastChannelId);
            if (lastRoomId != roomId) {
                RoomDataTcp.exitRoom(lastRoomId);
            }
            RoomExitManager.getInstance().exitRoomButKeepActivityWhenInnerSwitch(isReConnect, lastChannelId, channelId);
        }

        Logger.info("TAG_ENTER_EXIT_ROOM", "ChannelActivity init gameType:" + initGameType);

        // A reconnect keeps the state machine's data; a fresh entry resets it before the new game
        // type and anchor are set.
        if (!isReConnect) {
            ChannelDataController.getInstance().getRoomStateMachine().resetData2();
        }

        ChannelDataController.getInstance().getRoomStateMachine().setLiveGameType(initGameType).setAnchorUid(initAnchorUid);

        // Join type and words come from getIntent(), so onNewIntent has to call setIntent before
        // it gets here.
        ChannelDataController.getInstance().setRoomInfo(roomId, channelId, this.getJoinType(), this.getJoinWords(), this.mCoverUrl);
        ChannelDataController.getInstance().setRoomToken(getIntent().getStringExtra(KEY_RECOMMEND_TOKEN));
        ChannelDataController.getInstance().setRoomMode(initRoomType);//{@link getRoomLayout(int)}
        ChannelDataController.getInstance().setSeatIndex(getIntent().getIntExtra(KEY_PEI_WAN_DISPATCH_UID, 0));

        Logger.infoFormat("TAG_ENTER_EXIT_ROOM", "create fragment, roomId = %s, channelId = %s, fromTcpReconnect = %s", roomId, channelId, isReConnect);

        // The start time is carried into onRoomLayoutInflated only to log how long inflation took.
        final long inflateStart = System.currentTimeMillis();
        EnterRoomOptimizer.getInstance().recordStep("fragment inflate", "CcAsyncLayoutInflater");
        // The inflate callback does not build the fragment directly: onRoomLayoutInflated posts
        // onEnterNewChannelDone through uiHandler, which then calls enterGameRoom.
        asyncInflater.inflate(getRoomLayout(initRoomType), null, (view, layoutResId, parent) -> onRoomLayoutInflated(inflateStart, isReConnect, view, layoutResId, parent));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("ROOM", "channel activity onCreate " + this);
        // Before any setup, leaves a room the controller still holds from an earlier instance.
        int lastRoomId = com.netease.cc.roomdata.ChannelDataController.getInstance().getRoomId();
        if (lastRoomId != 0) {
            RoomDataTcp.exitRoom(lastRoomId);
        }
        EnterRoomOptimizer.getInstance().mark("activity onCreate");
        TcpStatistic.setEnterRoom();
        RomCheckerHelper.adaptWindow(this.getWindow());
        this.setContentView(R.layout.activity_channel);
        getWindow().setFormat(-3);
        ImmersionHelper.setActivityLightStatusBar(this, false);
        mRoomRootLayout = findViewById(R.id.layout_room_root);//{@link #enterGameRoom}加到这个布局里;
        int roomId, channelId, gameType;
        //第一次启动Activity时获取Intent中参数
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            gameType = intent.getIntExtra(KEY_GAME_TYPE, -1);
            Serializable path = intent.getSerializableExtra("intentpath");
            intentPath = path != null ? (IntentPath) path : IntentPath.REDIRECT_DEFAULT;
            roomId = intent.getIntExtra(KEY_ROOM_ID, 0);
            mCoverUrl = intent.getStringExtra(KEY_COVER);
            channelId = intent.getIntExtra(KEY_CHANNEL_ID, 0);
            anchorCCid = intent.getIntExtra(KEY_ANCHOR_CCID, 0);
            anchorUid = intent.getIntExtra(KEY_ANCHOR_UID, 0);
            joinRoomActivity = intent.getStringExtra(KEY_JOIN_ROOM_OPEN_ACTIVITY);
            joinSelraDex = intent.getStringExtra(KEY_JOIN_ROOM_OPEN_PLAY);
            joinRoomPlugin = intent.getStringExtra(KEY_JOIN_ROOM_OPEN_PLUGIN);
            anchorNickname = intent.getStringExtra(KEY_ANCHOR_NICKNAME);
            anchorPtype = intent.getIntExtra(KEY_ANCHOR_PTYPE, -1);
            anchorPurl = intent.getStringExtra(KEY_ANCHOR_PURL);
            //{@link #getRoomLayout(int)}
            roomType = intent.getIntExtra("key_room_type", -1000);
            Logger.info("TAG_ENTER_EXIT_ROOM", "ChannelActivity, onCreate from intent, channelId = " + channelId + ", roomId = " + roomId);
        } else {
            channelId = savedInstanceState.getInt(KEY_CHANNEL_ID);
            roomId = savedInstanceState.getInt(KEY_ROOM_ID);
            mCoverUrl = savedInstanceState.getString(KEY_COVER);
            anchorCCid = savedInstanceState.getInt(KEY_ANCHOR_CCID);
            anchorUid = savedInstanceState.getInt(KEY_ANCHOR_UID);
            gameType = savedInstanceState.getInt(KEY_GAME_TYPE, -1);
            roomType = savedInstanceState.getInt("key_room_type", -1000);
            Logger.info("TAG_ENTER_EXIT_ROOM", "ChannelActivity, onCreate from savedInstanceState, channelId = " + channelId + ", roomId = " + roomId);
            // A restored state missing either id closes the activity before EventBus registration
            // and before entering any room.
            if (roomId == 0 || channelId == 0) {

                Logger.info("TAG_ENTER_EXIT_ROOM", "ChannelActivity, onCreate from savedInstanceState, roomId == 0 && channelId == 0, finishActivity");
                closeActivity();
                return;
            }
        }

        // Registered here and unregistered in onDestroy; the restore early return above never
        // reaches this line.
        EventBusRegisterUtil.register(this);
        // false: on first launch a plugin to auto-open is cached, but no main-tab skip is
        // requested.
        saveAdAutoOpenInfo(joinRoomPlugin, false);
        setRoomBackground(roomType);
        // Subscribes to the danmu_ext push (42371/1) when the room starts, so a push that comes
        // before the first chat line is kept.
        DanmuExtManager.getInstance();
        // Room entry starts before the online refresh, the enter report and the keyboard binding
        // that follow.
        enterNewChannel(roomId, channelId, false, roomType, gameType, anchorUid);
        OnlineDataManager.getInstance().refresh();
        requestGameGiftWeekChampion(roomId, channelId, roomType, gameType);
        bindRoomRootListener();
        EnterRoomOptimizer.getInstance().mark("activity onCreate done");
    }

    /**
     * Only the room types that PlayTypeChecks accepts get the voice-room background; other types
     * keep the layout default.
     */
    private void setRoomBackground(int roomType) {
        if (PlayTypeChecks.isTypeSevenEightOrTen(roomType)) {
            mRoomRootLayout.setBackgroundResource(R.drawable.bg_voice_live_room);
        }
    }

    /**
     * 清除全屏Flag
     */
    private void clearFullscreenFlag() {
        // Does nothing without a window. In landscape the fullscreen flag stays in place.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        //竖屏状态下, 去除全屏Flag
        if (DeviceInfo.isPortraitOrientation2(this)) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // Clears only the FLAG_FULLSCREEN bit and keeps every other window flag.
                params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setAttributes(params);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Only auto-logins caused by a reconnect trigger re-entry; ordinary logins are ignored.
        if (event.getBoolean("isReconnectAutoLogin")) {
            Logger.info("TAG_ENTER_EXIT_ROOM", "Receive Re-Enter Channel LoginStateEvent");
            reenterRoom();
        }
    }

    private static void requestGameGiftWeekChampion(
        int roomId, int channelId, int roomType, int gameType) {
        // The stored champion value is emptied first, so a failed request, which writes nothing,
        // leaves it empty rather than holding the previous room's value.
        AppConfig.setGameGiftWeekChampion("");
        ApiRequests.reportEnterRoom(roomId, channelId, roomType, gameType, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                AppConfig.setGameGiftWeekChampion(response);
            }

            @Override
            public void onError(Exception e, int id) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EnterRoomReporter.getInstance().onActivityResume(this);
    }


    @Override
    public GameRoomFragment getGameRoomF() {
        return gameRoomFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The ids come from the controller, not the intent, so after an in-place switch through
        // onNewIntent the room currently shown is saved. The one-shot join fields are not saved.
        int channelId = ChannelDataController.getInstance().getChannelId();
        int roomId = ChannelDataController.getInstance().getRoomId();
        int gameType = ChannelDataController.getGameId();
        outState.putInt(KEY_CHANNEL_ID, channelId);
        outState.putInt(KEY_ROOM_ID, roomId);
        outState.putInt(KEY_ANCHOR_CCID, anchorCCid);
        outState.putInt(KEY_ANCHOR_UID, anchorUid);
        outState.putString(KEY_COVER, mCoverUrl);
        outState.putInt(KEY_GAME_TYPE, gameType);
        outState.putInt("key_room_type", roomType);
        Logger.info("TAG_ENTER_EXIT_ROOM", "ChannelActivity, onSaveInstanceState, channelId = " +
            channelId + ", roomId = " + roomId + ", gameType = " + gameType);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        Logger.info("ChannelActivity", "setRequestedOrientation : " + requestedOrientation);
        super.setRequestedOrientation(requestedOrientation);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TCPConnectEvent event) {
        // When a login is still required, re-entry waits for the login success or failure event
        // instead.
        if (!UserConfig.shouldLogin()) {
            reenterRoom();
        }
    }

    /**
     * 重连成功后重新进入当前直播间
     */
    private void reenterRoom() {
        // The ids, room mode and game type are read back from the controller, so re-entry goes to
        // whichever room was entered last.
        if (isFinishing()) {
            return;
        }
        int roomId = ChannelDataController.getInstance().getRoomId();
        int channelId = ChannelDataController.getInstance().getChannelId();
        int roomType = com.netease.cc.roomdata.ChannelDataController.getInstance().getRoomMode();
        int gameType = ChannelDataController.getGameId();
        Logger.info("TAG_ENTER_EXIT_ROOM", "channel activity reconnect success. reenter roomId:" + roomId + ", channelId:" + channelId + "  roomType:" + roomType);
        // isReConnect true keeps the state machine data and marks the fragment arguments as a
        // reconnect.
        enterNewChannel(roomId, channelId, true, roomType, gameType, anchorUid);//{@link #enterGameRoom}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        // A failed reconnect auto-login still re-enters the room.
        if (event.getBoolean("isReconnectAutoLogin")) {
            reenterRoom();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is looked up by the same tag enterGameRoom used, so results reach it even
        // when the field is stale.
        GameRoomFragment fragment = (GameRoomFragment) getSupportFragmentManager().findFragmentByTag(GameRoomFragment.class.getSimpleName());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // 只有使用了QQ返回数据时才有值
        if (ShareTools.getInstance().getQqListener() != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareTools.getInstance().getQqListener());
            ShareTools.getInstance().clearQqListener();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("TAG_ENTER_EXIT_ROOM", "channel activity onNewIntent " + this);
        // Must come first: getJoinType, getJoinWords and the token lookup in enterNewChannel read
        // getIntent().
        setIntent(intent);
        int roomId = intent.getIntExtra(KEY_ROOM_ID, 0);
        int channelId = intent.getIntExtra(KEY_CHANNEL_ID, 0);
        anchorCCid = intent.getIntExtra(KEY_ANCHOR_CCID, 0);
        anchorUid = intent.getIntExtra(KEY_ANCHOR_UID, 0);
        mCoverUrl = intent.getStringExtra(KEY_COVER);
        int gameType = intent.getIntExtra(KEY_GAME_TYPE, -1);
        joinRoomActivity = intent.getStringExtra(KEY_JOIN_ROOM_OPEN_ACTIVITY);
        joinSelraDex = intent.getStringExtra(KEY_JOIN_ROOM_OPEN_PLAY);
        joinRoomPlugin = intent.getStringExtra(KEY_JOIN_ROOM_OPEN_PLUGIN);

        anchorNickname = intent.getStringExtra(KEY_ANCHOR_NICKNAME);
        anchorPtype = intent.getIntExtra(KEY_ANCHOR_PTYPE, -1);
        anchorPurl = intent.getStringExtra(KEY_ANCHOR_PURL);
        roomType = intent.getIntExtra("key_room_type", -1000);
        // true: an intent that carries a plugin also asks the main tab to skip, with argument 0.
        saveAdAutoOpenInfo(joinRoomPlugin, true);

        //进房参数为零时不处理
        if (roomId != 0 && channelId != 0) {
            int originChannelId = ChannelDataController.getInstance().getChannelId();
            int originRoomId = ChannelDataController.getInstance().getRoomId();

            // A different room or channel goes through the full switch. The same room only updates
            // the mode and join type, and drops the one-shot open requests without forwarding
            // them.
            if (originRoomId != roomId || originChannelId != channelId) {
                enterNewChannel(roomId, channelId, false, roomType, gameType, anchorUid);

            } else {
                //通过Intent新的直播间，也要置为新的房间类型
                ChannelDataController.getInstance().setRoomMode(roomType);
                ChannelDataController.getInstance().setJoinType(intent.getStringExtra(KEY_JOIN_TYPE));
                this.joinRoomActivity = null;
                this.joinSelraDex = null;
                this.joinRoomPlugin = null;
            }
        }
    }

    private void saveAdAutoOpenInfo(String autoOpenPlugin, boolean needMainTabSkip) {
        // The old entry is removed on every call, so an intent with no plugin also clears a plugin
        // left by an earlier launch.
        CacheUtil.remove("ad_auto_open_actinfo");
        if (StringUtils.isEmpty(autoOpenPlugin)) {
            return;
        }
        CacheUtil.save("ad_auto_open_actinfo", new RoomPluginInfoModel(autoOpenPlugin).toJson());
        if (needMainTabSkip) {
            MainTabSkipHelper.requestSkip(0);
        }
    }

    public static int getRoomLayout(int gameType) {
        // Callers pass the room type. Only type eleven gets the team audio layout; every other
        // value, including -1000, gets the game room layout.
        if (PlayTypeChecks.isTypeEleven(gameType)) {
            return R.layout.fragment_team_audio_room;
        } else {
            return R.layout.fragment_game_room;
        }
    }

    @Override
    public void onBackPressed() {
        BaseRoomFragment fragment = findRoomFragment();
        // The fragment gets the first chance to consume back; the default behaviour runs only when
        // it returns false or no fragment is attached.
        if (fragment != null && fragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    private BaseRoomFragment findRoomFragment() {
        // Looks the fragment up by class through the fragment manager rather than using the field.
        return dialog.DialogHelper.findFragment(getSupportFragmentManager(), GameRoomFragment.class);
    }

    private String getJoinType() {
        String string = getIntent().getStringExtra(KEY_JOIN_TYPE);
        // Falls back to "join" when the extra is null or empty.
        return StringUtils.isNotEmpty(string) ? string : "join";
    }

    private String getJoinWords() {
        String join_words = getIntent().getStringExtra(KEY_JOIN_WORDS);
        return StringUtils.isNotEmpty(join_words) ? join_words : "";
    }

    private void runTask(Runnable task) {
        task.run();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.info("ROOM", "onWindowFocusChanged hasFocus:" + hasFocus);
        // Room visibility follows window focus, so it also turns off when a dialog or another
        // window takes focus.
        BaseRoomFragment fragment = findRoomFragment();
        if (fragment != null) {
            fragment.setRoomVisible(hasFocus);
        }
    }

    private void onRoomLayoutInflated(long inflateStart, boolean isReconnect, View view, int layoutResId, ViewGroup parent) {
        // The logged figure is the wall time between starting and finishing the inflate.
        Logger.infoFormat("ROOM", "Saved %sms of inflate fragment_game_room", System.currentTimeMillis() - inflateStart);
        EnterRoomOptimizer.getInstance().recordStep("fragment inflate done", "CcAsyncLayoutInflater");
        uiHandler.post(() -> onEnterNewChannelDone(isReconnect, view));
    }

    private void onEnterNewChannelDone(boolean isReConnect, View preCreatedRootView) {
        enterGameRoom(isReConnect, preCreatedRootView);
        Logger.info("ROOM", "onEnterNewChannelDone");
    }


    private void finishSelf(boolean b) {
        finish();
    }

    /**
     * The first call creates the event; later calls only overwrite its height. Example: shown at
     * 800 and then hidden posts the same object, first with height 800, then with 0.
     */
    private SoftKeyBoardStateEvent updateKeyBoardStateEvent(int arg) {
        if (this.keyBoardStateEvent == null) {
            this.keyBoardStateEvent = new SoftKeyBoardStateEvent(arg);
        } else {
            this.keyBoardStateEvent.height = arg;
        }

        return this.keyBoardStateEvent;
    }

    @Override
    public void onDestroy() {
        Logger.info("ROOM", "channel activity onDestroy " + this);
        // Unregistering, disabling the handler and cancelling the inflater come before the
        // fragment is removed, so no late callback or event builds a new fragment during teardown.
        ChatImageCache.clearCache();
        EventBusRegisterUtil.unregister(this);
        uiHandler.disable();
        asyncInflater.cancel();
        // The fragment is removed only if it is still attached to a fragment manager.
        if (gameRoomFragment != null && gameRoomFragment.getFragmentManager() != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(gameRoomFragment);
            transaction.commitNowAllowingStateLoss();
        }
        this.gameRoomFragment = null;
        mRoomRootLayout.removeAllViews();
        mRoomRootLayout = null;

        super.onDestroy();
        // The keyboard watcher is detached after super.onDestroy, and both the listener and the
        // watcher are dropped.
        if (roomLayoutHelper != null) {
            roomLayoutHelper.removeListener(roomRootListener);
            roomRootListener = null;
            roomLayoutHelper = null;
        }
        TcpStatistic.setExitRoom();
    }

}
