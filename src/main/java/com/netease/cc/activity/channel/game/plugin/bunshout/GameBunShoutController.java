/*
 * Handles the game shout feature of a room, driven by SID41160Event messages that arrive on a
 * background thread and are routed by cid to level config, play info or send results. A successful
 * send result becomes a GameShoutContentModel. It is handed to the main looper, turned into a chat
 * message, queued, and shown one at a time in a banner view inside container, which hides again
 * after the face's stay time. Failed sends map to a toast string. EventBus registration starts in
 * onResume and ends in onDetach, where pending handler callbacks are also dropped.
 */
package com.netease.cc.activity.channel.game.plugin.bunshout;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.netease.cc.activity.channel.game.plugin.bunshout.fragment.GameBunShoutDialogFragment;
import com.netease.cc.activity.channel.game.plugin.bunshout.model.BunNumToLevelModel;
import com.netease.cc.activity.channel.game.plugin.bunshout.model.GameBunShoutPlayInfoModel;
import com.netease.cc.activity.channel.game.plugin.bunshout.view.GameBunShoutPublicView;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41160Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import app.room.di.ViewRoomController;

import app.roomcontroller.ControllerRegistry;

import app.ui.common.StringUtils;

import app.ui.common.AppContext2;

import game.shout.GameShoutContentModel;

import app.component.ServiceRegistry;

import app.util6.ResHelper;

import app.tcp.shout.GameBunShoutSender;

import channel.message.ChannelMessageModel;

import app.chat.message2.ChannelMessageUtils;

import user.session.UserDataManager;

import event.MessageEvent;

import dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 吼一吼控制器
 */
@FragmentScope
public class GameBunShoutController extends ViewRoomController implements LifecycleObserver {

    private static final String TAG = "GameBunShoutController";
    /**
     * Tag used to find whether the banner is already a child of container, so it is added only
     * once however many faces are shown.
     */
    private static final String PUBLIC_VIEW_TAG = "mGameBunShoutPublicView";

    private static final int SEND_ERROR_2_TIMES = 2;
    private static final int SEND_ERROR_3 = 3;
    private static final int SEND_ERROR_4 = 4;
    private static final int SEND_ERROR_5 = 5;
    // 6: 该功能需要绑定手机号
    private static final int SEND_ERROR_NO_BIND_PHONE = 6;
    private static final int SEND_ERROR_7 = 7;
    private static final int SEND_ERROR_98 = 98;

    /**
     * Null until a cid 13 event carries a levels array; getLevelOneNum falls back to 100 while it
     * is null.
     */
    private List<BunNumToLevelModel> levels;
    private GameBunShoutPlayInfoModel playInfo;
    /**
     * FIFO queue of faces waiting for the banner; it is filled by onFaceReceived, which runs on
     * the main looper, and drained by showNextPublicFace.
     */
    private List<GameShoutContentModel> pendingFaces = new ArrayList<>();
    private GameBunShoutPublicView publicView;

    /**
     * Public flag set from outside; it decides whether chat copies go to GlobalService or out as a
     * MessageEvent, and whether landscape discards the queue.
     */
    public boolean hidden = false;

    public RelativeLayout container = null;

    /**
     * Main-looper handler so work started from the BACKGROUND event thread touches views and the
     * queue on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public GameBunShoutController(ControllerRegistry registry) {
        super(registry);
    }

    // 游戏吼出内容格式转聊天消息格式
    private ChannelMessageModel buildChatMessage(GameShoutContentModel face, JSONObject content) {
        // A null result makes the caller skip the chat path, but the face is still queued for the
        // banner.
        if (content == null) {
            return null;
        }
        ChannelMessageModel msg = new ChannelMessageModel();
        ChannelMessageUtils.fillRoomInfo(msg, content);

        msg.uid = String.valueOf(face.uid);
        msg.time = System.currentTimeMillis();
        msg.type = 14;

        msg.nickName = face.nick;
        msg.purl = face.headUrl;

        msg.ptype = face.ptype;

        // The value under key "99" is itself a JSON string; anchor_nick is read from it, and the
        // empty string is used when it does not parse.
        String faceId = content.optString("99");
        faceId = StringUtils.toJsonObject(faceId) != null ? StringUtils.toJsonObject(faceId).optString("anchor_nick") : "";
        // Only "\r\n" pairs become spaces, so "a\r\nb" becomes "a b" while a lone "\n" is left in
        // place.
        msg.msgContent = face.text.replaceAll("\r\n", " ");
        msg.topNick = faceId;
        // Built last because buildGameChat reads the fields filled in above.
        msg.chatMsg = ChannelMessageUtils.buildGameChat(msg);
        return msg;
    }

    private void onFaceReceived(GameShoutContentModel face, JSONObject result) {
        ChannelMessageModel chatModel = buildChatMessage(face, result.optJSONObject("content"));
        if (chatModel != null) {
            // The banner gets a pendingFlag copy, so marking it does not alter chatModel, which
            // goes on to GlobalService or EventBus.
            ChannelMessageModel pushedModel = ChannelMessageModel.copyOf(chatModel);
            pushedModel.pendingFlag = true;
            face.setChatUser(pushedModel);
        }
        // Queued even when chatModel is null, in which case the banner is shown with no chat user
        // attached.
        pendingFaces.add(face);
        // 是否显示百叶窗
        showNextPublicFace();

        IControllerMgrHost currentHost = getHost();
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        // When visible and GlobalService matches this host, the chat model is pushed there, and
        // the current user's own shout also detaches the controller. When hidden, it is posted as
        // a MessageEvent instead. Otherwise no chat copy is sent anywhere.
        if (!hidden && globalService != null && globalService.matchesItem(currentHost)) {
            if (chatModel != null) {
                globalService.updateModel(chatModel);
            }
            if (UserDataManager.isCurrentUser(face.uid)) {
                globalService.detachController(currentHost);
            }
        } else if (hidden && chatModel != null) {
            chatModel.type = 14;
            EventBus.getDefault().post(new MessageEvent(5, chatModel));
        }
    }

    private static void showToast(String text) {
        ToastUtil.show(AppContext2.getApplication(), text, Toast.LENGTH_SHORT);
    }

    private void hidePublicView() {
        if (publicView != null && publicView.getVisibility() == View.VISIBLE) {
            publicView.hide();
        }
    }

    /**
     * Hides the public shout banner, as GlobalService.clearDialogs asks.
     */
    public void dismiss() {
        hidePublicView();
    }

    /**
     * A null Boolean leaves the container's visibility unchanged.
     */
    private void setContainerVisible(Boolean show) {
        if (show == null) {
            return;
        }
        if (show) {
            UiTools.setViewVisibility(container, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(container, View.GONE);
        }
    }

    // 解析个数转等级配置
    private void parseLevels(JSONObject event) {
        if (event == null) {
            return;
        }
        JSONArray array = event.optJSONArray("levels");
        // A missing levels array keeps the previously parsed levels.
        if (array != null) {
            levels = JsonModel.parseArray(array, BunNumToLevelModel.class);
        }
    }

    /**
     * Returns num of the first entry whose level is 1. For example, [{level 2, num 500}, {level 1,
     * num 50}] gives 50, and a list with no level 1 entry gives 100.
     */
    public int getLevelOneNum() {
        if (levels != null) {
            for (BunNumToLevelModel level : levels) {
                if (level != null && level.level == 1) {
                    return level.num;
                }
            }
        }
        return 100;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        container = view.findViewById(R.id.layout_game_bun_shout_public);
        observeFragmentLifecycle();
    }

    // 发送的游戏吼出结果
    private void handleSendResult(JSONObject result) {
        if (result == null) {
            return;
        }

        // A missing result field defaults to 0 and is treated as success.
        int code = result.optInt("result", 0);
        if (code == 0) {
            JSONObject faceContent = result.optJSONObject("game_bun_face");
            if (faceContent == null) {
                return;
            }
            final GameShoutContentModel model = GameShoutContentModel.fromJson(faceContent);
            // A missing or invalid face payload is dropped with no toast.
            if (model == null || !model.isValid()) {
                return;
            }

            // 自己发的
            if (UserDataManager.isCurrentUser(model.uid)) {
                EventBus.getDefault().post(new MessageEvent(3));
                if (playInfo != null) {
                    playInfo.recent_face = model.shoutId;
                }
            }
            // Posted because this runs on the BACKGROUND event thread, while pendingFaces and the
            // banner are only touched on the main thread.
            handler.post(() -> onFaceReceived(model, result));
        } else {
            // countdown defaults to 0, and code 2 with a 0 countdown falls back to the generic
            // error string.
            int countdown = result.optInt("countdown");
            showSendError(code, countdown);
        }
    }

    // 玩法配置
    private void parsePlayInfo(JSONObject info) {
        // A null info keeps the previous playInfo, yet it is still broadcast, possibly as null.
        if (info != null) {
            playInfo = JsonModel.parseObject(info, GameBunShoutPlayInfoModel.class);
        }
        EventBus.getDefault().post(new MessageEvent(1, playInfo));
    }

    /**
     * Starts from the generic message and overrides it per code. Code 2 with countdown 30 formats
     * 30 into its string, 3 and 4 share a string, and unknown codes keep the generic text.
     */
    private void showSendError(int code, int countDown) {
        String error = ResHelper.getString4(R.string.text_bun_shout_send_error);
        if (code == 2 && countDown != 0) {
            error = ResHelper.getString4(R.string.text_bun_shout_send_error_2_times, countDown);
        } else if (code == 3 || code == 4) {
            error = ResHelper.getString4(R.string.text_bun_shout_send_error_3);
        } else if (code == 5) {
            error = ResHelper.getString4(R.string.text_bun_shout_send_error_5);
        } else if (code == 6) {
            // Code 6 shows no toast; the tips are posted to the main thread and MessageEvent 6 is
            // posted even if the service is absent.
            final GlobalService service = ServiceRegistry.getService(GlobalService.class);
            if (service != null) {
                handler.post(() -> service.showNoBindPhoneTips());
            }
            EventBus.getDefault().post(new MessageEvent(6));
            return;
        } else if (code == 7) {
            error = ResHelper.getString4(R.string.text_bun_shout_send_error_7);
        } else if (code == SEND_ERROR_98) {
            error = ResHelper.getString4(R.string.text_bun_shout_send_error_98);
        }
        String finalError = error;
        // Toast is posted to the main handler since this runs on the event thread.
        handler.post(() -> showToast(finalError));
    }

    /**
     * The guards run in order: empty queue, missing activity or container, then landscape while
     * not hidden, which discards every queued face rather than deferring them.
     */
    private void showNextPublicFace() {
        if (pendingFaces.size() == 0) {
            return;
        }
        if (getHostActivity() == null || container == null) {
            return;
        }
        if (DeviceInfo.isLandscapeOrientation2(getHostActivity()) && !hidden) {
            pendingFaces.clear();
            return;
        }
        if (publicView == null) {
            publicView = new GameBunShoutPublicView(getHostActivity());
        }

        if (container.findViewWithTag(PUBLIC_VIEW_TAG) == null) {
            publicView.setTag(PUBLIC_VIEW_TAG);
            container.addView(publicView);
        }
        // While a face is on screen the rest wait; this runs again on a new face or on a
        // MessageEvent of type 4, since hiding alone does not dequeue.
        if (publicView.getVisibility() == View.VISIBLE) {
            return;
        }
        // Dequeued only after all checks pass, so faces are not lost while the banner is busy or
        // not yet attached.
        GameShoutContentModel model = pendingFaces.remove(0);
        publicView.showShout(model.chatUser, model.text, model.mobileFace);
        publicView.show();
        // stayTime is in seconds. For example, 3 becomes a 3000 ms delay before hiding.
        handler.postDelayed(() -> hidePublicView(), model.stayTime * 1000);
    }

    /**
     * Called from onViewCreated; without a host fragment the lifecycle observer is never added and
     * only a warning is logged.
     */
    public void observeFragmentLifecycle() {
        Fragment fragment = getHostFragment();
        if (fragment != null) {
            fragment.getLifecycle().addObserver(this);
        } else {
            Logger.warn(TAG, "compact fragment is null!");
        }
    }

    @Override
    public void onResume() {
        // Registration is tied to each resume, while unregistration happens only in onDetach.
        EventBusRegisterUtil.register(this);
        GameBunShoutSender.getInstance().sendGameBunShoutCancel();
    }

    public void openPlayDialog() {
        if (getHostActivity() == null) {
            return;
        }
        // playInfo is passed as it stands and may be null if no cid 10 event has arrived.
        DialogHelper.showDialog(getHostActivity(), getHostActivity().getSupportFragmentManager(), GameBunShoutDialogFragment.newInstance(playInfo));
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41160Event event) {
        // cid 13 routes to level config, 10 to play info and 11 to send results; other cids are
        // ignored.
        switch (event.cid) {
            case 13:
                parseLevels(event.optSuccData());
                break;
            case 10:
                parsePlayInfo(event.optSuccData());
                break;
            case 11:
                handleSendResult(event.optSuccData());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusRegisterUtil.unregister(this);
        // Drops pending banner hides, toasts and queued onFaceReceived calls so none of them run
        // after detach.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageSelected(boolean isSelected) {
        // Selecting the page hides the banner and discards queued faces; deselecting does nothing.
        if (isSelected) {
            if (publicView != null && publicView.getVisibility() == View.VISIBLE) {
                publicView.hide();
            }
            pendingFaces.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.type == 4) {
            showNextPublicFace();
        }
    }
}
