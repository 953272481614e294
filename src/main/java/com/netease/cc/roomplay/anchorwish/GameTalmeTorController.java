/*
 * Runs the anchor wish-list feature in a room. It sends TCP requests and turns the SID41652 and
 * SID41653 events it receives on a background thread into entrance visibility, guide notices,
 * dialogs and a web page. initWish must be called first, because it registers the EventBus
 * subscription that onDestroy removes, and it either shows the entrance for the anchor or sends a
 * request. SID41652 events are dispatched by cid to handlers that share hasWish and popWinModel. A
 * pop-up config therefore schedules a later wish check that only goes out if a cid 13 event has
 * set hasWish. Dialog and page work is moved to the main thread through postRunnable or
 * RxUtils.runOnMainBound.
 */
package com.netease.cc.roomplay.anchorwish;

import androidx.lifecycle.ViewModelProviders;

import com.netease.cc.browser.util.WebBrowserDialogFragment;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41652Event;
import com.netease.cc.common.tcp.event.SID41653Event;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomplay.R;
import com.netease.cc.roomplay.anchorwish.fragment.TalmeTorRewardDialogFragment;
import com.netease.cc.roomplay.anchorwish.model.AnchorWishPopWinModel;
import com.netease.cc.roomplay.anchorwish.model.AnchorWishRewardModel;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.services.global.model.WebBrowserBundle;
import com.netease.cc.utils.JsonModel;

import app.ui.common.DateUtils2;
import app.ui.common.DebouncedDialogButtonListener;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import room.controller.RoomPanelController;
import dialog.DialogHelper;
import app.guide.PlayGuideViewModel;
import app.util6.ResHelper;
import app.roomcontroller.ControllerRegistry;
import app.room.di.RxRoomController;
import user.session.UserDataManager;
import webbrowser.WebBrowserUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主播心愿单
 */
@FragmentScope
public class GameTalmeTorController extends RxRoomController {

    public static final String TAG = "GameTalmeTorController";

    /**
     * Field-injected and dereferenced without a null check in initWish and in the cid 13 branch.
     */
    @Inject
    public GalteDexController galteDexManager;
    /**
     * Set only by a cid 13 event for the current channel, and read when the delayed wish check
     * fires.
     */
    private boolean hasWish;
    private boolean hasCurrentEffect;

    /**
     * The last parsed pop-up config, null until a cid 12 event arrives. Its times counter limits
     * pop-up notices to one per config.
     */
    private AnchorWishPopWinModel popWinModel;

    @Inject
    public GameTalmeTorController(ControllerRegistry registry) {
        super(registry);
    }

    /**
     * 请求当前主播的心愿信息
     */
    private void requestWishCheck() {
        // Sends the session's anchor uid. Any exception while building or sending is caught and
        // ignored.
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("anchor_uid", ChannelDataController.getInstance().getSessionManager().getAnchorUid());
            TCPClient.getInstance().send(41652, 11, 41652, 11, data, true, false);
        } catch (Exception e) {

        }
    }

    /**
     * 请求心愿单弹窗配置
     */
    private void requestWishClose() {
        // Same payload as requestWishCheck; only the second routing value differs, 12 instead of
        // 11.
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("anchor_uid", ChannelDataController.getInstance().getSessionManager().getAnchorUid());
            TCPClient.getInstance().send(41652, 12, 41652, 12, data, true, false);
        } catch (Exception e) {

        }
    }

    /**
     * 打开主播心愿单
     */
    private void openWishWebPage(final String url) {
        // The dialog tag is built from the fragment class name, which gives
        // WebBrowserDialogFragment41653-5.
        WebBrowserBundle bundle = new WebBrowserBundle().setLink(url);
        WebBrowserUtil.showDialogWithTag(
                getActivity3(), bundle, true, String.format("%s41653-5", WebBrowserDialogFragment.class.getSimpleName()));
    }

    private void showWishDialog(final String anchor_content) {
        // Shows the text with no title and a single text_known button that dismisses the dialog;
        // back and outside touches also cancel it.
        AlertDialog2 dialog = (AlertDialog2) ((AlertDialog2.AlertDialogBuilder) ((AlertDialog2.AlertDialogBuilder) new AlertDialog2.AlertDialogBuilder(getActivity3())
                .setTitleText(null)
                .setMessageText(anchor_content)
                .hideNegativeButton()
                .setPositiveText(ResHelper.getString4(R.string.text_known))
                .setPositiveClickListener(new DebouncedDialogButtonListener() {
                    @Override
                    public void onDebouncedClick(ActionDialog dialog, ActionDialog.ButtonAction button) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true))
                .setCanceledOnTouchOutside(true))
                .build();
        dialog.show();
    }

    /**
     * This is the delayed callback from onPopWinReceived. It sends the wish check only if a cid 13
     * event has reported a wish by the time it fires.
     */
    private void requestWishIfHasWish() {
        if (!hasWish) {
            return;
        }
        requestWishCheck();
    }

    private void showRewardDialog(AnchorWishRewardModel model) {
        TalmeTorRewardDialogFragment fragment = TalmeTorRewardDialogFragment.newInstance(model);
        // Reached through postRunnable from the background event handler, and shown with the child
        // fragment manager.
        DialogHelper.showDialogFragment(getActivity3(), getChildFragmentManager(), fragment);
    }

    /**
     * 收到心愿内容后弹窗提示
     */
    private void onWishContentReceived(JSONObject data) {
        String uid = data.optString("uid");
        int subcid = data.optInt("subcid");
        final String anchor_content = data.optString("anchor_content");
        String wish_content = data.optString("player_content");

        // Acts only when the event's uid is this room's anchor and its subcid is the current
        // channel. The anchor sees anchor_content and everyone else sees player_content. For
        // example, a viewer gets player_content, and an empty text shows nothing.
        if (ChannelDataController.getInstance().getSessionManager().getAnchorUid().equals(uid)
                && ChannelDataController.getInstance().getChannelId() == subcid) {
            final String content = uid.equals(UserDataManager.getUidStr()) ? anchor_content : wish_content;

            if (StringUtils.isEmpty(content)) {
                return;
            }

            // The dialog is posted because this method runs on the EventBus background thread.
            postRunnable(() -> showWishDialog(content));
        }
    }

    /**
     * 获取打开心愿单弹窗
     */
    private void onPopWinReceived(JSONObject data) {
        // Without an activity the config is discarded, and popWinModel keeps its previous value.
        if (getActivity3() == null) {
            return;
        }
        popWinModel = JsonModel.parseObject(data, AnchorWishPopWinModel.class);
        // times stays 0 until onWishNotify counts a pop-up notice. While it is 0, a wish check is
        // scheduled after wait_time seconds; for example, wait_time 5 gives a 5000 ms delay.
        if (popWinModel.times == 0) {
            postRunnableDelayed(this::requestWishIfHasWish, popWinModel.wait_time * 1000L);
        }
    }

    /**
     * 收到心愿奖励后展示奖励弹窗
     */
    private void onWishRewardReceived(JSONObject data) {
        // Rewards are shown only to a user logged in over TCP, and never to the room's own anchor.
        if (!UserConfig.isTcpLogin()) {
            return;
        }

        if (ChannelDataController.getInstance().getSessionManager().isSelfAnchor()) {
            return;
        }
        final AnchorWishRewardModel rewardModel = JsonModel.parseObject(data, AnchorWishRewardModel.class);
        // The parsed model is completed from the raw JSON before the dialog is posted to the main
        // thread.
        rewardModel.initContentText(data);
        postRunnable(() -> showRewardDialog(rewardModel));
    }

    private void onWishNotify(final boolean isPopWin, final String notifyDesc) {
        // Empty descriptions are ignored. A pop-up notice needs popWinModel with times 0 and
        // raises times to 1, so a second one returns early until a new config with times 0
        // replaces the model. Other notices pass every time.
        if (StringUtils.isEmpty(notifyDesc)) {
            return;
        }

        if (isPopWin) {
            if (popWinModel == null) {
                return;
            }

            if (popWinModel.times != 0) {
                return;
            }

            ++popWinModel.times;
        }
        if (getActivity3() != null) {
            // The guide event carries the description, a value of 60 * 1000 = 60000 ms and the
            // business key talmetor.
            ViewModelProviders.of(getActivity3()).get(PlayGuideViewModel.class)
                    .postEventWithExtra(1, notifyDesc, 60 * 1000, "talmetor", false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initWish, so events stop reaching a destroyed controller.
        EventBusRegisterUtil.unregister(this);
    }

    public void initWish() {
        // A TCP-logged-in anchor gets the entrance shown at once. Any other user, or a user not
        // logged in over TCP, sends the pop-up configuration request instead.
        if (UserConfig.isTcpLogin() && ChannelDataController.getInstance().getSessionManager().getAnchorUid().equals(UserDataManager.getUidStr())) {
            galteDexManager.scheduleBusinessVisibility("talmetor", true);
        } else {
            requestWishClose();
        }

        EventBusRegisterUtil.register(this);
        Logger.info(TAG, "GameTalmeTorController init", true);
    }

    @Override
    public void onRegister() {
        super.onRegister();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41652Event event) {
        Logger.debug(TAG, "SID41652Event: " + event.toString());
        // Runs on an EventBus background thread. A null success payload ends handling; otherwise
        // the cid picks the handler.
        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }

        boolean visible = false;
        if (event.cid == 11) {
            boolean isPopWin = data.optInt("notify_type") == 1;
            onWishNotify(isPopWin, data.optString("notify_desc"));
        } else if (event.cid == 12) {
            onPopWinReceived(data);
        } else if (event.cid == 13) {
            int subcid = data.optInt("subcid");

            // Wish state for other channels is ignored. The entrance shows when the anchor has a
            // wish or the current user is the anchor. For example, has_wish 0 hides it for a
            // viewer but still shows it for the anchor.
            if (ChannelDataController.getInstance().getChannelId() == subcid) {
                hasWish = data.optInt("has_wish") == 1;
                hasCurrentEffect = data.optInt("has_current_effect") == 1;
                visible = hasWish || ChannelDataController.getInstance().getSessionManager().getAnchorUid().equals(
                        UserDataManager.getUidStr());
                galteDexManager.scheduleBusinessVisibility("talmetor", visible);
            }
        } else if (event.cid == 22) {
            onWishRewardReceived(data);
        } else if (event.cid == 23) {
            onWishContentReceived(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41653Event event) {
        Logger.debug(TAG, event.toString());
        JSONObject data = event.optSuccData();
        if (data == null) {
            return;
        }

        if (event.cid == 5) {
            final String url = data.optString("url");
            // The page opens only when is_pop is 1, the url is non-empty, the room panel's current
            // tab matches saleid and the page has not opened yet today.
            if (data.optInt("is_pop") != 1 || !StringUtils.isNotEmpty(url)) {
                return;
            }

            RoomPanelController controller = ServiceRegistry.getService(RoomPanelController.class);
            if (controller == null || !controller.isCurrentTab(data.optInt("saleid"))) {
                return;
            }

            // 同一天内只弹出一次
            if (DateUtils2.isSameDay(TalmeTorConfigImpl.getDateServiceAvailable(), System.currentTimeMillis())) {
                return;
            }

            // The time is saved before opening, so later events on the same day return early even
            // if the page does not open.
            TalmeTorConfigImpl.setDateServiceAvailable(System.currentTimeMillis());

            // The page is opened through RxUtils.runOnMainBound with this controller, because this
            // handler runs on a background thread.
            RxUtils.runOnMainBound(this, () -> openWishWebPage(url));
        }
    }
}
