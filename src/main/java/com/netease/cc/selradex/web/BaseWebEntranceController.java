/*
 * Connects a room play entrance to an in-room web page, a login prompt or a web-browser event. Its
 * lifecycle begins with createModel, which stores the room app model and registers for event-bus
 * delivery, and ends with onResume, which unregisters and clears the handler. A tap arrives at
 * trigger: it either posts a login prompt or clears the entrance's badges, posts
 * RoomAppDataRcvEvent updates and reports the click, then queues a main-looper message that shows
 * the entrance. The entrance model and room app model fields are read on the main thread by the
 * handler and on a background thread by onEvent.
 */
package com.netease.cc.selradex.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.cc.browser.util.WebBrowserDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.RoomAppDataRcvEvent;
import com.netease.cc.common.tcp.event.base.GameRoomEvent;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.galtedex.base.BaseEntranceModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.selradex.entrance3.BaseEntranceController;
import app.services.AccountManager;
import app.component.ServiceRegistry;
import channel.message.WebBrowserEvent;
import selradex.moreentrance.MoreEntranceController;
import selradex.redpoint.GamePlayRedPointControl;
import webbrowser.WebBrowserUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseWebEntranceController extends BaseEntranceController {

    private static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MORE = 3;
    /**
     * Shared by every instance: createModel adds one and onResume subtracts one. It is only
     * logged.
     */
    private static int instanceCount = 0;

    @Inject
    public GamePlayRedPointControl entranceManager;
    @Inject
    public MoreEntranceController roomEntranceManager;

    public HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Bound to the main looper, so showEntrance and the posted login and browser runnables run on
     * the UI thread, whichever thread queued them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TYPE_DEFAULT) {
                showEntrance(BaseWebEntranceController.this.entranceModel, BaseWebEntranceController.this.roomAppModel);
            }
            return false;
        }
    });
    public WebEntranceModel entranceModel;
    public RoomAppModel roomAppModel;
    public WebBrowserDialogFragment browserDialog;

    /**
     * Returns true only when the entrance exists, its play needs login and there is no TCP login.
     * The prompt is posted rather than shown inline, and the true result stops trigger from
     * running the click handling.
     */
    private boolean checkLoginRequired() {
        if (entranceModel != null) {
            final String playId = entranceModel.playId;
            if (isLoginRequiredPlay(playId) && !UserConfig.isTcpLogin()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoginFragment(playId);
                    }
                });
                return true;
            }
        }
        return false;
    }

    private void showLoginFragment(String playId) {
        AccountManager account = ServiceRegistry.getService(AccountManager.class);
        if (account != null) {
            String reportFrom = "";
            // Only "luckylottery" gets a report source; "treasuremap" and other plays pass an
            // empty string.
            if ("luckylottery".equals(playId)) {
                reportFrom = "mob_room_draw";
            }
            account.showRoomLoginFragment(galteDexController.getActivity3(), reportFrom);
        }
    }

    @Override
    public void createModel(RoomAppModel appModel) {
        roomAppModel = appModel;
        // Must be matched by the unregister in onResume; otherwise onEvent keeps receiving
        // GameRoomEvents.
        EventBusRegisterUtil.register(this);
        instanceCount++;
        Logger.debug("BaseWebEntranceController", "initData count: %s  playId: %s %s", instanceCount, appModel.playId, Thread.currentThread());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (browserDialog != null) {
            browserDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        EventBusRegisterUtil.unregister(this);
        instanceCount--;
        Logger.debug("BaseWebEntranceController", "release count: %s  playId: %s  %s", instanceCount, roomAppModel.playId, Thread.currentThread());
        // A null token removes every pending runnable and message, including a delayed browser
        // show or a queued TYPE_DEFAULT message.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public BaseEntranceModel getEntranceModel() {
        return entranceModel;
    }

    /**
     * Republishes the entrance and refreshes the more-entrance badge only when a flag or the count
     * text changes. For example, text "3" replacing "2" counts as a change, while empty text never
     * does.
     */
    @Override
    public void onStatusChanged(boolean showRedPoint, String redPointText) {
        //红点数字是否改变
        boolean redNumChanged = StringUtils.isNotEmpty(redPointText) && !redPointText.equals(entranceModel.redPointText);
        //更多玩法里面显示红点
        boolean moreEntranceShowRedPoint = showRedPoint || entranceModel.showNewPlayImage();
        if (entranceModel.showRedPoint != showRedPoint || redNumChanged
                || entranceModel.moreEntranceShowRedPoint != moreEntranceShowRedPoint) {
            entranceModel.showRedPoint = showRedPoint;
            // Stored even when empty, so a change caused by the flags alone can clear a previous
            // count.
            entranceModel.redPointText = redPointText;
            entranceModel.moreEntranceShowRedPoint = moreEntranceShowRedPoint;
            RoomAppDataRcvEvent.post(3, entranceModel);
            refreshRedPoint();
        }
    }

    @Override
    public void trigger() {
        if (!checkLoginRequired()) {
            onEntranceClicked();
            // Sent after onEntranceClicked, so the red point and new-image flags are already
            // cleared when the page opens.
            Message.obtain(handler, TYPE_DEFAULT).sendToTarget();
        }
    }

    /**
     * Runs on an event-bus background thread, not the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GameRoomEvent event) {
        if (39 == event.type) {
            if (entranceModel != null && StringUtils.isNotEmpty(entranceModel.playId)
                    && entranceModel.playId.equals("gamecbg")) {
                // Visibility is true only when the cached room type is 3.
                galteDexController.scheduleBusinessVisibility(entranceModel.playId,
                        galteDexController.getCachedRoomType() == 3);
            }
        }
    }

    private void onBrowserDismiss(final DialogInterface dialog) {
        // Clears the reference so onActivityResult stops forwarding results to a closed dialog.
        browserDialog = null;
    }

    private void showBrowserDialog(RoomAppModel appModel) {
        WebBrowserBundle bundle = buildBrowserBundle(appModel);
        browserDialog = WebBrowserUtil.showDialogFull(galteDexController.getActivity3(),
                bundle, null, false,
                "WebBrowserDialogFragment",
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onBrowserDismiss(dialog);
                    }
                }, bundle.isFitKeyboard());
    }

    /**
     * When the screen orientation does not match the page's showType, it calls init on the global
     * service and waits 300 ms before showing. Portrait with showType 2 and landscape with
     * showType 1 both count as mismatches. An open dialog is dismissed first, so at most one
     * browser dialog is tracked.
     */
    private void showBrowserWithDelay(final RoomAppModel roomAppModel) {
        final GlobalService global = ServiceRegistry.getService(GlobalService.class);
        final boolean isPortrait = global.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
        long delay = 0;
        if (isPortrait && roomAppModel.showType == 2
                || !isPortrait && roomAppModel.showType == 1) {
            global.init();
            delay = 300;
        }

        if (browserDialog != null) {
            if (browserDialog.isAdded()) {
                // The state-loss variant lets the dismiss happen even after the activity has saved
                // its state.
                browserDialog.dismissAllowingStateLoss();
            }
            browserDialog = null;
        }
        // The block check uses the controller's own room app model field, not the parameter.
        if (global.isBlocked(this.roomAppModel.playId)) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBrowserDialog(roomAppModel);
            }
        }, delay);
    }

    private boolean isLoginRequiredPlay(final String playId) {
        return "treasuremap".equals(playId)
                || "luckylottery".equals(playId);
    }

    /**
     * Appends extraParams as a query string, skipping entries with an empty key or value. For
     * example, link "/play" with {a=1, b=2} becomes "/play?a=1&b=2", and "/play?x=0" becomes
     * "/play?x=0&a=1&b=2". Map order is not fixed, so the order of parameters is not either.
     */
    private WebBrowserBundle buildBrowserBundle(final RoomAppModel roomAppModel) {
        WebBrowserBundle webBrowserBundle = WebBrowserUtil.fromRoomApp(roomAppModel);
        StringBuilder builder = new StringBuilder(roomAppModel.link);
        if (extraParams != null && extraParams.size() > 0) {
            int index = 0;
            if (!StringUtils.isNotEmpty(roomAppModel.link)
                    || !roomAppModel.link.contains("?")) {
                builder.append("?");
            } else {
                builder.append("&");
            }
            Iterator<Map.Entry<String, String>> iterator = extraParams.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, String> entry = iterator.next();
                final String key = entry.getKey();
                final String value = entry.getValue();
                if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
                    // The index counts only the pairs appended, so no "&" is added before the
                    // first one.
                    if (index != 0) {
                        builder.append("&");
                    }
                    builder.append(key).append("=").append(value);
                    index++;
                }
            }
        }
        webBrowserBundle.setLink(builder.toString());
        // A showType of 1 always opens in portrait; any other type follows the current screen
        // orientation.
        if (roomAppModel.showType == 1) {
            webBrowserBundle.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else {
            final GlobalService global = ServiceRegistry.getService(GlobalService.class);
            webBrowserBundle.setOrientation(global.getScreenOrientation());
        }
        return webBrowserBundle;
    }

    private void showEntrance(WebEntranceModel entranceModel, RoomAppModel roomAppModel) {
        if (entranceModel == null || roomAppModel == null) {
            return;
        }
        GlobalService service = ServiceRegistry.getService(GlobalService.class);
        boolean isPortrait = service.getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT;
        // A browser style of 3 in portrait is sent out as an event instead of opening a dialog
        // here.
        if (roomAppModel.browser_style == 3 && isPortrait) {
            WebBrowserEvent.postFromRoomApp(roomAppModel);
        } else {
            showBrowserWithDelay(roomAppModel);
        }
    }

    /**
     * Clears the "new" marker and the red point locally and reports the red-point click. It then
     * posts event types 3, 7 and 5 to RoomAppDataRcvEvent and sends click reports for the
     * "gamecbg" and "talmetor" plays.
     */
    private void onEntranceClicked() {
        boolean needRefresh = false;
        if (entranceModel.showNewPlayImage()) {
            entranceModel.setNewPlayIconClick();
            needRefresh = true;
        }
        if (entranceModel.showRedPoint) {
            entranceModel.showRedPoint = false;
            entranceManager.sendRedPointClicked(entranceModel.playId);
            entranceManager.removeLocalModel(entranceModel.playId);
            needRefresh = true;
        }
        //存在红点需要刷新一下某个玩法的红点状态
        if (needRefresh) {
            // Passing false clears this play's badge in the more-entrances list.
            roomEntranceManager.updateActiveId(entranceModel.playId, false);
        }

        if (entranceListener != null) {
            entranceListener.onEntranceClick(this.entranceModel.playId);
        }

        RoomAppDataRcvEvent.post(3, entranceModel);
        RoomAppDataRcvEvent.post(7, entranceModel);
        RoomAppDataRcvEvent.post(5, entranceModel.playId);

        if (StringUtils.isNotEmpty(entranceModel.playId)) {
            if (entranceModel.playId.equals("gamecbg")) {
                BusinessUtil.reportClick(AppContext.getApplication(), "clk_mob_13_1", "-2", "-2", "-2", "-2");
            }

            // This check uses the room app model's playId, not the entrance model's.
            if ("talmetor".equals(roomAppModel.playId)) {
                int gameType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
                String expData = String.format("{\"anchor_uid\":\"%s\", \"game_type\":\"%s\"}",
                        ChannelDataController.getInstance().getSessionManager().getAnchorUid(), gameType > 0 ? gameType : "-2");

                BusinessUtil.reportClickWithData(AppContext.getApplication(), "clk_mob_33_1", expData);
            }

        }
    }

    public void refreshRedPoint() {
        roomEntranceManager.updateActiveId(entranceModel.playId, entranceModel.showRedPoint || entranceModel.showNewPlayImage());
    }
}
