/*
 * Loads server-configured bubble tips for the room's bottom bar and shows them one at a time as
 * popups anchored to bottom-bar buttons. The first GalteDexEvent with animateEnd set triggers a
 * 41220/18001 request. The reply arrives as a SID41220Event, and its info_list is filtered by OS,
 * app version and play id into tipQueue or playlistTips. showNextTip only ever looks at the head
 * of tipQueue, and showTip either builds a RoomBottomPopup for it or drops it; the popup's dismiss
 * callback removes the head and moves on. Orientation and the two gate flags decide whether the
 * head may show, and an orientation change retries after one second.
 */
package com.netease.cc.selradex.bottomtip;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.game.model.GalteDexEvent;
import com.netease.cc.activity.channel.game.model.RoomBottomTipModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.event.SID41220Event;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.selradex.R;
import com.netease.cc.roomplay.SelraDexManager;
import com.netease.cc.selradex.galtedex.GalteDexController;
import com.netease.cc.selradex.galtedex.GalteDexController2;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.RoomBottomPopup;

import app.room.di.RxRoomController;

import app.ui.common.AppContext2;
import app.ui.common.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.roomcontroller.ControllerRegistry;

import app.services.GamePluginService;

import app.component.ServiceRegistry;

@FragmentScope
public class BottomPopupWindowController extends RxRoomController {
    private static final String           TAG                 = "BottomPopupWindowController";
    private              RoomBottomPopup popupWindow;
    /**
     * Set by onVisibilityChanged; selects the attach-view lookup, the gate flag used by
     * canShowTips and which orientation-only tips fit.
     */
    private              boolean          isLandscape         = false;
    /**
     * Mode handed to RoomBottomPopup.setMode, written as a side effect of the attach-view lookups,
     * so it is only meaningful right after one of them runs.
     */
    private              int              attachPosition;
    /**
     * Pending tips; index 0 is the current candidate and is removed when its popup is dismissed or
     * when it cannot be shown. Copy-on-write lets the background EventBus subscriber add entries
     * while other code reads the list.
     */
    private              CopyOnWriteArrayList <RoomBottomTipModel> tipQueue     = new CopyOnWriteArrayList <>();
    /**
     * Tips whose module_id starts with room_playlist_tip_; they are never queued or shown by this
     * class.
     */
    private              CopyOnWriteArrayList <RoomBottomTipModel> playlistTips = new CopyOnWriteArrayList <>();

    /**
     * Gate used in portrait only.
     */
    private boolean tipsAllowed = true;
    /**
     * Gate used in landscape only.
     */
    private boolean landTipsVisible = true;

    private SelraDexManager mRoomService;

    /**
     * Returns the live list, so callers see tips added later.
     */
    public List<RoomBottomTipModel> getPlaylistTips() {
        return playlistTips;
    }

    /**
     * Used only to check that a play tip's id matches a known play entry; galteDexController
     * supplies the anchor views and play id lists.
     */
    @Inject public GalteDexController  playEntryManager;
    @Inject public GalteDexController2 galteDexController;

    @Inject
    public BottomPopupWindowController(ControllerRegistry registryCenter) {
        super(registryCenter);
        // The cast assumes the registered GamePluginService is a SelraDexManager.
        mRoomService = (SelraDexManager) ServiceRegistry.getService(GamePluginService.class);
    }

    @Override
    public void onRegister() {
        super.onRegister();
        mRoomService.setBottomTipController(this);
        // Enables the two onEvent subscribers; onDestroy undoes both registrations.
        EventBusRegisterUtil.register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRoomService.setBottomTipController(null);
        EventBusRegisterUtil.unregister(this);
        if (popupWindow != null) {
            popupWindow.release();
            popupWindow = null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isLandscape) {
        super.onVisibilityChanged(isLandscape);
        this.isLandscape = isLandscape;
        // The flag changes now, but the queue head is retried after 1000 ms under the new
        // orientation.
        postRunnableDelayed(this::onDirectionChanged, 1000);
    }

    /**
     * Because canShowTips reads landTipsVisible in landscape, changing this flag only affects the
     * outcome while in portrait.
     */
    public @MainThread void setTipsAllowed(boolean allowed) {
        tipsAllowed = allowed;
        if (canShowTips()) {
            if (!isPopupShowing()) {
                showNextTip();
            }
        } else if (isPopupShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Hiding dismisses any showing popup whatever the orientation; un-hiding only tries the head,
     * and showNextTip still checks canShowTips.
     */
    public @MainThread void setLandTipsHidden(boolean hidden, String source) {
        //横屏不显示的时候，如果有气泡显示，就把它dismiss
        Logger.infoFormat(TAG, "notifyHideLandTips:%s invoke by %s", hidden, source);
        landTipsVisible = !hidden;
        if (hidden && isPopupShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else if (!hidden && !isPopupShowing()) {
            showNextTip();
        }
    }

    /**
     * In landscape, tips need land tips visible. Otherwise tipsAllowed decides.
     */
    private boolean canShowTips() {
        // Example: isLandscape true, landTipsVisible false, tipsAllowed true gives false.
        return isLandscape ? landTipsVisible : tipsAllowed;
    }

    /**
     * 展示tip队列中的第一条
     */
    private void showNextTip() {
        if (tipQueue.size() > 0) {
            RoomBottomTipModel first = tipQueue.get(0);
            // The isShowing check stops a second popup from being built for a head that is already
            // on screen.
            if (!first.isShowing && canShowTips()) {
                showTip(first);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GalteDexEvent event) {
        // playAnimationEnded limits the config request to the first end-of-animation event.
        if (event.animateEnd && !playAnimationEnded) {
            playAnimationEnded = true;
            requestTipConfig();
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41220Event event) {
        JSONObject successData = event.optSuccData();
        if (null == successData) {
            return;
        }
        // Only 18001 replies (the tip config) are handled; a null success payload was already
        // ignored above.
        if (event.cid == 18001) {
            Logger.info(TAG, "dealWithNextTipMode reason: get data-->" + successData.toString() + " currentVersion:" + DeviceInfo.getVersionCode(AppContext2.getApplication()));
            JSONArray infoList = successData.optJSONArray("info_list");
            if (infoList != null && infoList.length() != 0) {
                JSONObject tip;
                RoomBottomTipModel tipModel;
                List <String> osList;
                int len = infoList.length();
                for (int i = 0; i < len; i++) {
                    tip = infoList.optJSONObject(i);
                    tipModel = JsonModel.parseType(tip.toString(), RoomBottomTipModel.class);
                    if (tipModel == null) {
                        continue;
                    }
                    osList = tipModel.os_type_list;
                    // A tip is kept only if its os_type_list names "android".
                    if (osList == null || osList.size() == 0 || !osList.contains("android")) {
                        continue;
                    }
                    if (StringUtils.isBlank(tipModel.version)) {
                        continue;
                    }
                    //判断是否是数字.数字.数字形式
                    boolean isVNum = Pattern.matches("\\d+\\.\\d+\\.\\d+", tipModel.version);
                    if (isVNum) {
                        //是数字-数字-数字形式
                        int compareResult = DeviceInfo.compareVersion(DeviceInfo.getVersionNameClean(AppContext2.getApplication()), tipModel.version);
                        if (compareResult < 0) {
                            continue;
                        }
                    } else {
                        int parseVersionCode = StringUtils.parseVersionCode(tipModel.version);
                        if (parseVersionCode == 0 || DeviceInfo.getVersionCode(AppContext2.getApplication()) < StringUtils.parseVersionCode(tipModel.version)) {
                            continue;
                        }
                    }

                    // For room_bottom_play_tip_X_more the play id X must exist in
                    // playEntryManager. The length check matters for room_bottom_play_tip_more:
                    // its 25 characters are fewer than 21 + 5, so it skips this branch and is
                    // queued instead of reaching substring(21, 20), which would throw.
                    if (StringUtils.isNotEmpty(tipModel.module_id) && tipModel.module_id.startsWith("room_bottom_play_tip_")
                            && tipModel.module_id.endsWith("_more") && tipModel.module_id.length() >= "room_bottom_play_tip_".length() + "_more".length()) {
                        //play相关的气泡id
                        String playId = tipModel.module_id.substring("room_bottom_play_tip_".length(), tipModel.module_id.length() - "_more".length());
                        boolean thisTipValid = playEntryManager.indexOfPlayId(playId) >= 0;
                        if (!thisTipValid) {
                            continue;
                        }
                    } else if (StringUtils.isNotEmpty(tipModel.module_id) && tipModel.module_id.startsWith("room_playlist_tip_")) {
                        tipModel.playId = tipModel.module_id.substring("room_playlist_tip_".length());
                        tipModel.close = 0;
                        tipModel.show_time = 0;
                        playlistTips.add(tipModel); //记录playList类型的气泡
                        continue;
                    }

                    tipQueue.add(tipModel);
                }
                // Showing is posted with postRunnable rather than called directly from this
                // background subscriber.
                if (tipQueue.size() > 0) {
                    postRunnable(this::showNextTip);
                }
            }
        }
    }

    private boolean playAnimationEnded;

    /**
     * Known button ids map to fixed views. Otherwise each play id X is matched against
     * room_bottom_play_tip_X and room_bottom_play_tip_X_more to find its entrance view, and any
     * remaining ..._more id falls back to the more button. The play lookups run even when there is
     * no root view.
     */
    private @Nullable View getPortraitAttachView(RoomBottomTipModel model) {
        String id = model.module_id;
        if (StringUtils.isBlank(id)) {
            return null;
        }
        View rootView = null;
        if (getHost() != null) {
            rootView = getRootView();
        }
        View attachView = null;
        if (rootView != null)
            switch (id) {
                case "room_bottom_share_tip": //分享
                    attachView = rootView.findViewById(R.id.btn_share);
                    break;
                case "room_bottom_mine_tip": //我的
                    attachView = rootView.findViewById(R.id.iv_mine_icon);
                    break;
                case "room_bottom_gift_tip": //送礼
                    attachView = rootView.findViewById(R.id.btn_gift_logo);
                    break;
                case "room_bottom_setting_tip": //更多
                    attachView = rootView.findViewById(R.id.btn_more);
                    break;
                case " room_bottom_play_tip_more":
                    attachView = galteDexController.getMoreButtonView(false);
                    break;
            }
        if (attachView == null) {
            List <String> playIdList = galteDexController.getPlayIdList(false);
            for (String playId : playIdList) {
                // Example: play id abc gives room_bottom_play_tip_abc and
                // room_bottom_play_tip_abc_more.
                String id1 = String.format("room_bottom_play_tip_%s", playId);
                String id2 = String.format("room_bottom_play_tip_%s_more", playId);
                if (id.equals(id1) || id.equals(id2)) {
                    attachView = galteDexController.findEntranceView(false, playId);
                    break;
                }
            }
            if (attachView == null) {
                if (id.startsWith("room_bottom_play_tip_") && id.endsWith("_more")) {
                    attachView = galteDexController.getMoreButtonView(false);
                }
            }
        }

        // Portrait popups always use mode 0, set after the lookup whatever it found.
        attachPosition = 0;
        return attachView;
    }

    /**
     * Sets mode 1 for share and setting, 0 for gift, mine and the more button, and 2 for a play
     * entrance. Without a root view it returns null with no play lookup, and attachPosition keeps
     * its old value when nothing matches.
     */
    private @Nullable View getLandscapeAttachView(RoomBottomTipModel model) {
        String id = model.module_id;
        if (StringUtils.isBlank(id)) {
            return null;
        }
        View rootView = null;
        if (getHost() != null) {
            rootView = getRootView();
        }
        View attachView = null;
        if (rootView != null) {
            switch (id) {
                case "room_bottom_share_tip": //分享
                    attachView = rootView.findViewById(R.id.btn_game_share);
                    attachPosition = 1;
                    break;
                case "room_bottom_gift_tip": //礼物
                    attachView = rootView.findViewById(R.id.btn_gift_logo_land);
                    attachPosition = 0;
                    break;
                case "room_bottom_mine_tip": //我的
                    attachView = rootView.findViewById(R.id.iv_mine_icon);
                    attachPosition = 0;
                    break;
                case "room_bottom_setting_tip": //设置
                    attachView = rootView.findViewById(R.id.btn_comment_land);
                    attachPosition = 1;
                    break;
                case " room_bottom_play_tip_more":
                    attachView = galteDexController.getMoreButtonView(true);
                    attachPosition = 0;
                    break;
            }

            if (attachView == null) {
                List <String> playIdList = galteDexController.getPlayIdList(true);
                for (String playId : playIdList) {
                    String id1 = String.format("room_bottom_play_tip_%s", playId);
                    String id2 = String.format("room_bottom_play_tip_%s_more", playId);
                    if (id.equals(id1) || id.equals(id2)) {
                        attachView = galteDexController.findEntranceView(true, playId);
                        attachPosition = 2;
                        break;
                    }
                }
                if (attachView == null) {
                    if (id.startsWith("room_bottom_play_tip_") && id.endsWith("_more")) {
                        attachView = galteDexController.getMoreButtonView(true);
                        attachPosition = 0;
                    }
                }
            }
        }
        return attachView;
    }


    private boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private void onDirectionChanged() { //方向变化
        Logger.info(TAG, "dealWithNextTipMode reason: onDirectionChanged");
        showNextTip();
    }

    /**
     * Asks for tip config for this product, OS and version code; the reply is handled by
     * onEvent(SID41220Event) under cid 18001.
     */
    private void requestTipConfig() {
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("product", "cc");
            data.mJsonData.put("os_type", "android");
            data.mJsonData.put("version", DeviceInfo.getVersionCode(AppContext2.getApplication()));
            TCPClient.getInstance(AppContext2.getApplication()).
                    send(41220, 18001, 41220, 18001, data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Called from the popup's onShow; tips with config_type "invoke" send nothing, and others send
     * their bubble_id as 41220/18003.
     */
    public static void reportBubbleClick(RoomBottomTipModel model) {
        if (TextUtils.equals("invoke", model.config_type)) return;
        String bubble_id = model.bubble_id;
        JsonData data = JsonData.obtain();
        try {
            data.mJsonData.put("product", "cc");
            data.mJsonData.put("bubble_id", bubble_id);
            TCPClient.getInstance(AppContext2.getApplication()).
                    send(41220, 18003, 41220, 18003, data, true, false);
        } catch (JSONException e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Callers pass the queue head, because every drop path below removes index 0 before moving on
     * to the next tip.
     */
    private void showTip(final RoomBottomTipModel model) {
        if (model == null
                || StringUtils.isBlank(model.module_id)
                || StringUtils.isBlank(model.msg)) {
            // An unusable tip is dropped and the next one is tried at once.
            tipQueue.remove(0);
            Logger.info(TAG, "dealWithNextTipMode reason: model==null or module_id is null or msg is null");
            showNextTip();
            return;
        }
        if ((model.onlyPortrait() && isLandscape)//横版不显示竖版
                || (model.onlyLandscape() && !isLandscape)) { //竖屏不显示横屏
            Logger.info(TAG, "current model can not be show! reason:direction not fit. isLandscape-->" + isLandscape + " model:-->" + model);
            // Finds the first tip that fits the current orientation. Example: in landscape with
            // queue [portrait-only A, portrait-only B, C], idx becomes 2 and the swap gives [C, B,
            // A], so C is tried next. If no tip fits, idx stays 0, nothing changes and the head
            // waits for the next orientation change.
            int idx = 0;
            for (int i = 0; i < tipQueue.size(); i++) { //寻找符合当前方向显示的下一个model
                RoomBottomTipModel next = tipQueue.get(i);
                if (isLandscape && !next.onlyPortrait()) {
                    idx = i;
                    break;
                }
                if (!isLandscape && !next.onlyLandscape()) {
                    idx = i;
                    break;
                }
            }
            if (idx > 0) {
                Collections.swap(tipQueue, 0, idx);
                Logger.info(TAG, "dealWithNextTipMode reason: change direction but current model is not fit");
                showNextTip();
            }
            return;
        }


        View attachView;

        if (isLandscape) {
            attachView = getLandscapeAttachView(model);
        } else {
            attachView = getPortraitAttachView(model);
        }

        Logger.info(TAG, "getAttachView is null?-->"
                + (attachView == null) + " isLandscape:" + isLandscape + " modele_id:" + model.module_id);

        // A tip is shown only when its anchor is visible and an activity exists; isShowing is set
        // first so showNextTip will not rebuild it.
        if (UiTools.isVisibility(attachView, View.VISIBLE)
                && getActivity3() != null) {
            model.isShowing = true;

            // In landscape, GlobalService.setMicEnabled(true) is called before the popup is built.
            if (isLandscape) {
                GlobalService service = ServiceRegistry.getService(GlobalService.class);
                if (service != null) {
                    service.setMicEnabled(true);
                }
            }

            // The message is rendered as HTML, show_time sets the duration, close == 1 turns on
            // the arrow, and the module_id is passed as the button text.
            popupWindow = new RoomBottomPopup.Builder(getActivity3())
                    .setRichText(Html.fromHtml(model.msg))
                    .setDuration(model.show_time)
                    .setArrow(model.close == 1)
                    .setMode(attachPosition)
                    .setListener(new RoomBottomPopup.PopupListener() {
                        @Override
                        public void onDismiss(boolean self) {
                            // The self argument is not read; every dismiss removes the head and
                            // advances the queue.
                            tipQueue.remove(0);
                            Logger.info(TAG, "dealWithNextTipMode reason: current popupwindow dismiss");
                            showNextTip();
                        }

                        @Override
                        public void onShow() {
                            reportBubbleClick(model);
                        }
                    })
                    .setAnchorView(attachView)
                    .setButtonText(model.module_id)
                    .build();
            popupWindow.showSafely();
            Logger.info(TAG, "RoomBottomPopupWindow show: model-->" + model.toString() + " isLandscape:" + isLandscape);
        } else {
            // With no visible anchor or no activity, the tip is dropped and the next one is tried.
            tipQueue.remove(0);
            Logger.info(TAG, "dealWithNextTipMode reason: attach view is null");
            showNextTip();
        }
    }
}
