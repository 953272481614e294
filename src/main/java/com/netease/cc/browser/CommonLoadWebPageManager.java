/*
 * Shows a web page in a dialog when the server pushes a broadcast for it. After register(), each
 * SID41146Event with cid 6 is parsed into a LoadWebPageModel and dispatched by bcType. Some types
 * show only when a ChannelActivity is on top, optionally filtered by whether the room counts as a
 * game room, and two types use the foreground-activity path. Every shown page first waits out its
 * countdown on one shared timer, so a newer broadcast replaces a page still waiting.
 */
package com.netease.cc.browser;

import androidx.fragment.app.FragmentActivity;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.activity.channel.game.plugin.livelist.util.GameClassifyInfoManager;
import com.netease.cc.browser.dialog.CommonWebPageDialogFragment;
import com.netease.cc.browser.model.LoadWebPageModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.SID41146Event;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import dialog.DialogHelper;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CommonLoadWebPageManager {
    private static final String TAG = "CommonLoadWebPageManager";

    // 广播类型
    private static final int BC_TYPE_IMMEDIATE = 1;
    private static final int BC_TYPE_NON_GAME = 2;
    private static final int BC_TYPE_GAME = 3;
    private static final int BC_TYPE_CHANNEL = 4;
    private static final int BC_TYPE_CHANNEL_ALT = 5;
    private static final int BC_TYPE_DELAYED = 6;
    private static final int BC_TYPE_DELAYED_LATE = 8;

    /**
     * Created lazily under the class lock and kept afterwards; release() does not clear it, so
     * register() can be called again later.
     */
    private static CommonLoadWebPageManager instance;

    private Disposable countdownDisposable;

    public static synchronized CommonLoadWebPageManager getInstance() {
        if (instance == null) {
            instance = new CommonLoadWebPageManager();
        }
        return instance;
    }

    /**
     * A null model and unknown bcType values show nothing.
     */
    private void handleBcModel(LoadWebPageModel model) {
        if (model != null) {
            switch (model.bcType) {
                // Shown whatever activity is on top, as long as the URL is valid.
                case BC_TYPE_IMMEDIATE:
                    showIfUrlValid(model);
                    break;
                case BC_TYPE_NON_GAME:
                    // The top activity is checked when the broadcast arrives; showTopDialog checks
                    // it again when the timer fires.
                    if (AppContext2.getTopActivity() instanceof ChannelActivity) {
                        if (!isGameRoom()) {
                            showIfUrlValid(model);
                        }
                    }
                    break;
                case BC_TYPE_GAME:
                    if (AppContext2.getTopActivity() instanceof ChannelActivity) {
                        if (isGameRoom()) {
                            showIfUrlValid(model);
                        }
                    }
                    break;
                case BC_TYPE_CHANNEL:
                case BC_TYPE_CHANNEL_ALT:
                    if (AppContext2.getTopActivity() instanceof ChannelActivity) {
                        showIfUrlValid(model);
                    }
                    break;
                // Unlike the other types, these go through showForegroundDialog, which does not
                // need a ChannelActivity on top.
                case BC_TYPE_DELAYED_LATE:
                case BC_TYPE_DELAYED:
                    showFragmentIfUrlValid(model);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Room type -1 (no live game type yet) counts as a game room, as do the audio game types and
     * 65005.
     */
    private boolean isGameRoom() {
        int roomType = ChannelDataController.getInstance().getRoomStateMachine().getLiveGameType();
        return roomType == -1 || GameClassifyInfoManager.getInstance().getAudioGameTypes().contains(roomType)
                || roomType == 65005;
    }

    /**
     * The top activity is read again when the timer fires, since it may have changed during the
     * countdown; nothing is shown unless it is a FragmentActivity.
     */
    private static void showTopDialog(LoadWebPageModel model, Long tick) throws Exception {
        if (AppContext2.getTopActivity() instanceof FragmentActivity) {
            CommonWebPageDialogFragment dialog = CommonWebPageDialogFragment.newInstance(model);
            DialogHelper.show(AppContext2.getTopActivity(), ((FragmentActivity) AppContext2.getTopActivity()).getSupportFragmentManager(), dialog);
        }
    }

    private static void showForegroundDialog(LoadWebPageModel model, Long tick) throws Exception {
        FragmentActivity activity = AppContext2.getTopFragmentActivity();
        // Nothing is shown when the top fragment activity has already been destroyed.
        if (DeviceInfo.isActivityDestroyed(activity)) {
            return;
        }

        CommonWebPageDialogFragment dialog = CommonWebPageDialogFragment.newInstance(model);
        DialogHelper.show(activity, activity.getSupportFragmentManager(), dialog);
    }

    private void showIfUrlValid(LoadWebPageModel model) {
        // A missing bcData or an invalid URL drops the broadcast without showing anything.
        if (model.bcData != null && StringUtils.isValidUrl(model.bcData.url)) {
            scheduleDialog(model);
        }
    }

    private void showFragmentIfUrlValid(LoadWebPageModel model) {
        if (model.bcData != null && StringUtils.isValidUrl(model.bcData.url)) {
            scheduleFragment(model);
        }
    }

    private void scheduleDialog(LoadWebPageModel model) {
        // The countdown is in seconds, and zero or negative becomes one: a countdown of 0 waits 1
        // second and a countdown of 5 waits 5.
        int countdown = model.bcData.countdown;
        if (countdown <= 0) {
            countdown = 1;
        }
        // Only the latest subscription is kept. A new broadcast disposes and replaces it, and
        // release() disposes the current one. The dialog is shown on the main thread.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        countdownDisposable = Observable.timer(countdown, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> showTopDialog(model, tick));
    }

    private void scheduleFragment(LoadWebPageModel model) {
        int countdown = model.bcData.countdown;
        if (countdown <= 0) {
            countdown = 1;
        }
        // This shares countdownDisposable with scheduleDialog, so the next broadcast of either
        // kind cancels a pending dialog of either kind.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        countdownDisposable = Observable.timer(countdown, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> showForegroundDialog(model, tick));
    }

    public void release() {
        EventBusRegisterUtil.unregister(this);
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    public void register() {
        EventBusRegisterUtil.register(this);
    }

    /**
     * Delivered on an EventBus background thread; the timers move the actual display to the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41146Event event) {
        if (event.cid == 6) {
            JSONObject data = event.optData();
            Logger.print(TAG, String.format("收到webview广播: %s", data));
            if (data != null) {
                LoadWebPageModel model = JsonModel.parseObject(data, LoadWebPageModel.class);
                handleBcModel(model);
            }
        }
    }

}
