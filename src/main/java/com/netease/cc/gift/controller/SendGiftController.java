/*
 * Turns the server's replies to gift sends into UI reactions: shelf updates, send effects, toasts,
 * confirm and retry dialogs, and resends. EventBus delivers SID41016Event and SID41472Event on a
 * background thread. onEvent routes them by cid to onSendGiftCallback or onSendGiftResponse. Each
 * of those switches on the result code and hands most UI work to postRunnable. The dialog fields
 * and the two gift-bar containers are shared state. The containers are filled by onRegister and
 * updateGiftBarView and read by showGiftEffect. onRegister must run first: it creates the
 * first-recharge view model, locates the effect container and registers on the EventBus, which
 * onDestroy undoes.
 */
package com.netease.cc.gift.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import app.gift.di.GiftShelfEvent;
import app.room.di.RxRoomController;
import app.roomcontroller.ControllerRegistry;
import app.component.ServiceRegistry;
import app.services.ZenvaRioService;
import app.services.LivePlayerService;
import app.ui.accompany.AccompanyDialogCallback;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedDialogButtonListener;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.common.ExchangeDialogUtil;
import app.common.TimeUtils;
import app.gift2.GiftUtils;
import app.util6.ResHelper;
import app.state3.OnlineStringCache;
import app.log3.TrackingIds;
import gift.price.GiftPriceUtil;
import animation.effect.EffectAnimation;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.effect.SendGiftEffect;
import com.netease.cc.activity.channel.enterroom.EnterRoomBuilder;
import com.netease.cc.activity.channel.game.combo.model.GiftInfo;
import com.netease.cc.activity.channel.game.manager.GiftLimitManager;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.activity.firstrecharge.FirstRechargeViewModel;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.RoomSendGiftSucceedEvent;
import com.netease.cc.common.tcp.event.SID41016Event;
import com.netease.cc.common.tcp.event.SID41472Event;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.consumesetting.ConsumeSettingDialogFragment;
import com.netease.cc.gift.view.GiftShelfFragment;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.library.businessutil.dm.ClickEventBuilder;
import com.netease.cc.live.model.ServerCode;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.dialog.DialogHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.widget.CircleImageView;

import javax.inject.Inject;

import room.controller.RoomPanelController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Fragment-scoped room controller built by injection from the ControllerRegistry. It only receives
 * gift events between onRegister and onDestroy, because those are where it registers and
 * unregisters on the EventBus.
 */
@FragmentScope
public class SendGiftController extends RxRoomController {

    /**
     * giftBarLayout is the container found in the host view by onRegister. giftBarInflatedLayout
     * is set by updateGiftBarView while an alternative view exists and cleared when it goes away.
     * showGiftEffect uses the inflated one when present and falls back to giftBarLayout.
     */
    private RelativeLayout giftBarLayout, giftBarInflatedLayout;
    /**
     * At most one instance is kept. onConsumeSettingConfirm dismisses the old one before creating
     * a new one, and dismissDialogs dismisses it and sets it to null.
     */
    private ConsumeSettingDialogFragment consumeSettingDialog;
    /**
     * Holds the consume-confirm dialog shown for result 563. showGiftConfirmDialog dismisses and
     * replaces it each time, so only the latest stays open.
     */
    private AlertDialog2 loadingDialog;
    private NiftyDialogBuilder mallLimitDialog;
    /**
     * Created in onRegister only when a fragment is available. While it is null,
     * observeFirstRecharge returns without doing anything.
     */
    private FirstRechargeViewModel firstRechargeViewModel;
    /**
     * Created lazily and then reused. If the previous not-enough dialog is still showing,
     * onFirstRechargeChanged returns early instead of opening a second one.
     */
    private NiftyDialogBuilder firstRechargeDialog;

    private static final String TAG = "SendGiftController";

    @Inject
    public SendGiftController(ControllerRegistry registry) {
        super(registry);
    }


    /**
     * 送礼结果回调
     */
    public void onSendGiftCallback(SID41016Event sid41016Event) {
        // A null event is ignored, so every later step can read its fields without checks.
        if (sid41016Event == null) {
            return;
        }

        // The payload may be null. Most branches test it before use, but results 562, 1111 and
        // 1000 pass it on unchanged.
        final JSONObject jsonData = sid41016Event.optData();

        Logger.info(TAG, "sendGiftCallback sid=%s cid=%s res=%s", sid41016Event.sid, sid41016Event.cid, jsonData);

        // gid is 0 when there is no payload. It is used for the error report and to choose the
        // wording for result 434.
        int gid = jsonData == null ? 0 : jsonData.optInt("saleid");
        // Failures are reported before the switch, whatever branch handles them. cid 34 is tagged
        // "playback" and every other cid "room".
        if (sid41016Event.isFailed()) {
            String from = (sid41016Event.cid == 34) ? "playback" : "room";
            ReportUtil.reportSendGiftError(from, sid41016Event.result, gid);
        }

        // Each handled case returns on its own. Only 545, 551 and 552 break out of the switch and
        // reach the fallback dialog below it.
        switch (sid41016Event.result) {
            case 0:
                if (jsonData != null) {
                    // The balance is applied from the reply before any UI work is posted. It
                    // happens even when the gift is missing from the local config.
                    GiftPriceUtil.applyBalanceUpdate(jsonData);
                    final int giftId = jsonData.optInt("saleid");
                    // When the sale id has no local gift model, the shelf update and the effect
                    // are skipped. The room panel result and the success event below are still
                    // sent.
                    final GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(giftId);
                    if (giftModel != null) {
                        final int num = jsonData.optInt("num");

                        JSONObject additional = jsonData.optJSONObject("additional");
                        // For additional {"from_where":"bag"} this gives "bag". A missing
                        // additional object gives "".
                        final String fromWhere = (additional == null) ? "" : additional.optString("from_where");
                        postRunnable(() -> onGiftShelfUpdate(giftModel, num, fromWhere));
                        // The send effect is posted here only when isComboGiftDisabled returns
                        // true for the current room type.
                        if (isComboGiftDisabled()) {
                            postRunnable(() -> showGiftEffect(new SendGiftEffect(getActivity3(), num, giftModel)));
                        }
                    }
                    // The sent gift goes on to the reply-gift notice, which pairs it with the
                    // server's reply key (42828).
                    RoomPanelController roomPanel = ServiceRegistry.getService(RoomPanelController.class);
                    if (roomPanel != null) {
                        roomPanel.onResult(false, JsonModel.parseObject(jsonData, GiftInfo.class));
                    }
                    // Success events from this path carry 1. onSendGiftResponse posts its success
                    // events with 2.
                    RoomSendGiftSucceedEvent event = new RoomSendGiftSucceedEvent(1);
                    event.setGiftId(giftId);
                    EventBus.getDefault().post(event);
                }
                return;
            // Result 316 opens a retry dialog naming the recipient. Its retry button resends the
            // same payload through sendGiftFromDialog.
            case 316:
                if (jsonData != null) {
                    postRunnable(() -> showGiftLimitDialog(jsonData));
                }
                return;
            case 562:
            // Both codes open the recharge dialog, even when the payload is null.
            case 1111: {
                postRunnable(() -> showGiftRechargeDialog(jsonData));
                return;
            }
            case 563:
                if (jsonData == null) {
                    return;
                }
                // An online error text for this sid, cid and result takes priority. Otherwise the
                // local confirm tip is used. The confirm button leads to the consume settings
                // dialog.
                final String alertContent = OnlineStringCache.getErrorText(sid41016Event.sid, sid41016Event.cid, sid41016Event.result, ResHelper.getString4(R.string.tab_live_bag_gift_recharge_confirm_tips));
                postRunnable(() -> showGiftConfirm(alertContent, jsonData));
                return;
            case 1000:
                // Unlike most cases, this call is not posted through postRunnable. It runs on the
                // thread that delivered the event.
                GiftLimitManager.showOverLimitTipFromJson(getActivity3(), jsonData);
                return;
            // Result 1013 is ignored without any message.
            case 1013:
                return;
            case 1002:
                postRunnable(SendGiftController::showSendGiftError1002Toast);
                return;

            case 1005:
                postRunnable(SendGiftController::showSendGiftError1005Toast);
                return;

            // These three codes only re-attach the first-recharge observer. The dialog then
            // follows the view model's display state.
            case 4174:
            case 4181:
            case 565:
                postRunnable(() -> observeFirstRecharge());
                return;


            // 防沉迷
            case 572:
                postRunnable(() -> showZenvaRioDialog());
                return;
            case 433:
                postRunnable(SendGiftController::showSendGiftError433Toast);
                return;
            case 434:
                // For result 434 with timeToWait "30" and gid 1004, the light-wording string is
                // formatted with "30". Any other gid uses the mute wording. A missing payload
                // formats with "". An online error text, if configured, replaces either hint.
                String timeToWaitHint;
                String timeToWait = "";
                if (jsonData != null) {
                    timeToWait = jsonData.optString("timeToWait");
                }

                if (gid == 1004) {
                    timeToWaitHint = ResHelper.getString4(R.string.wish_gift_light_second, timeToWait);
                } else {
                    timeToWaitHint = ResHelper.getString4(R.string.wish_gift_mute_second, timeToWait);
                }

                String connectTimeoutText = OnlineStringCache.getErrorText(sid41016Event.sid, sid41016Event.cid, sid41016Event.result, timeToWaitHint);
                postRunnable(() -> showGiftWaitToast(connectTimeoutText));
                return;
            // Result 1014 goes to a dialog, while 1015 to 1017 below show the event's reason as a
            // toast.
            case 1014:
                postRunnable(() -> showGiftErrorDialog(sid41016Event));

                return;
            case 1015:
            case 1016:
            case 1017:
                postRunnable(() -> showGiftErrorToast(sid41016Event));

                return;
            case 521:
                if (jsonData == null) {
                    return;
                }

                // The date is written by onMallLimitConfirm. If it falls on today, the purchase is
                // resent at once on the current thread without asking again.
                boolean limitConfirmedToday = TimeUtils.isToday(GiftConfig.getMallLimitationDate());
                if (limitConfirmedToday) {
                    // 进行购买
                    sendMallGift(jsonData);
                    return;
                }
                postRunnable(() -> showMallLimitDialogAsync(jsonData));
                return;
            case 553: {
                // Result 553 prefers an online error text and falls back to the local string.
                // Result 554 below always uses its local string.
                final String rejectText = OnlineStringCache.getErrorText(sid41016Event.sid, sid41016Event.cid, sid41016Event.result, ResHelper.getString4(R.string.send_gift_error_553));
                postRunnable(() -> showGiftRejectToast(rejectText));
                return;
            }
            case 554: {
                final String noticeText = ResHelper.getString4(R.string.send_gift_error_554);
                postRunnable(() -> showGiftNoticeToast(noticeText));
                return;
            }
            case 545:
            case 551:
            case 552:
                break;
            // Unlisted codes try four texts in order: the ServerCode message, an online error
            // text, the event's reason, then the error_gift string formatted with the result. The
            // first non-empty one is shown as a long toast, and if none are, nothing is shown.
            default:
                String code = ServerCode.getMessage(String.valueOf(sid41016Event.result));
                if (StringUtils.isNotEmpty(code)) {
                    showGiftMessage(code);
                    return;
                }
                String msg = OnlineStringCache.getErrorText(sid41016Event.sid, sid41016Event.cid, sid41016Event.result, "");
                if (StringUtils.isNotEmpty(msg)) {
                    showGiftMessage(msg);
                    return;
                }
                String errorReason = sid41016Event.reason;
                if (StringUtils.isNotEmpty(errorReason)) {
                    showGiftMessage(errorReason);
                    return;
                }
                Logger.warn(TAG, "send gift [no handle] error callback ==> " + jsonData, false);

                String errorToast = ResHelper.getString4(R.string.error_gift, sid41016Event.result);
                if (StringUtils.isNotEmpty(errorToast)) {
                    showGiftMessage(errorToast);
                    return;
                }
                return;
        }

        // Reached only for results 545, 551 and 552, the cases that break out of the switch.
        postRunnable(() -> showFallbackDialog());

    }

    /**
     * The source tag is "gift" for room and team-audio hosts, "unknown" for other host types, and
     * "nohost" without a host. The dialog needs both the ZenvaRioService and an activity; without
     * either, nothing is shown.
     */
    private void showZenvaRioDialog() {
        String from;
        if (getHost() != null) {
            if (getHost().getHostType() != IControllerMgrHost.HostType.HOST_TYPE_ROOM
                    && getHost().getHostType() != IControllerMgrHost.HostType.HOST_TYPE_TEAM_AUDIO) {
                Logger.info(TAG, "send gift error 572, host type unknown, %d", getHost().getHostType());
                from = "unknown";
            } else {
                from = "gift";
            }
        } else {
            from = "nohost";
        }
        ZenvaRioService zenvaRioService = ServiceRegistry.getService(ZenvaRioService.class);
        if (zenvaRioService != null && getActivity3() != null) {
            zenvaRioService.showZenvaRioConsumeDialog(getActivity3(), from);
        }
    }

    private void showGiftErrorDialog(final SID41016Event msg) {
        showGiftErrorDialogMessage(msg.reason);
    }

    private void showGiftErrorToast(final SID41016Event msg) {
        showGiftMessage(msg.reason);
    }

    private void showFallbackDialog() {
        DialogHelper.showAccountFrozenDialog(getActivity3());
    }

    /**
     * The last argument to ToastUtil is 1 here, in the wait, notice and long toasts, and for 1005.
     * The 1002 and 433 toasts pass 0.
     */
    private static void showGiftRejectToast(String userMayReadErrorDesc) {
        ToastUtil.showTextToast(AppContext2.getApplication(), userMayReadErrorDesc, 1);
    }

    private static void showSendGiftError1002Toast() {
        ToastUtil.showResToast(AppContext2.getApplication(), R.string.send_gift_error_1002, 0);
    }

    private static void showSendGiftError1005Toast() {
        ToastUtil.showResToast(AppContext2.getApplication(), R.string.send_gift_error_1005, 1);
    }

    private static void showSendGiftError433Toast() {
        ToastUtil.showResToast(AppContext2.getApplication(), R.string.send_gift_error_433, 0);
    }

    private static void showGiftWaitToast(String giftWaitText) {
        ToastUtil.showTextToast(AppContext2.getApplication(), giftWaitText, 1);
    }


    private static void showGiftNoticeToast(String giftNoticeText) {
        ToastUtil.showTextToast(AppContext2.getApplication(), giftNoticeText, 1);
    }

    /**
     * The recharge flow is passed whether the current host type is supported, the activity and the
     * raw payload, which may be null.
     */
    private void showGiftRechargeDialog(JSONObject jsonData) {
        GiftDialogController.onGoldNotEnough(GiftUtils.isHostTypeSupported(getHostType()), getActivity3(), jsonData);
    }

    /**
     * Click handler of the 563 confirm dialog. It closes that dialog and dismisses any
     * consume-settings fragment still open. It then shows a new one only while a fragment exists,
     * with the orientation taken from the activity. It returns false to ActionDialog.
     */
    private boolean onConsumeSettingConfirm(ActionDialog actionDialog, ActionDialog.ButtonAction buttonAction) {
        actionDialog.dismiss();
        if (consumeSettingDialog != null) {
            consumeSettingDialog.dismissAllowingStateLoss();
            consumeSettingDialog = null;
        }
        if (getFragment3() != null) {
            consumeSettingDialog = ConsumeSettingDialogFragment.newInstance(DeviceInfo.isLandscapeOrientation2(getActivity3()));
            dialog.DialogHelper.showDialogFragment(getActivity3(), getChildFragmentManager(), consumeSettingDialog);
        }
        return false;
    }

    /**
     * Used by the package path, onSendGiftResponse. It updates the shelf and, when combo is
     * disabled, plays the effect in one posted task. The callback path posts these as two tasks.
     */
    private void onGiftSendSuccess(GiftModel gm, int num, String from) {
        GiftShelfFragment giftShelfFragment = getGiftShelfFragment();
        if (giftShelfFragment != null) {
            giftShelfFragment.sendGift(gm, num, from);
        }
        if (isComboGiftDisabled()) {
            SendGiftEffect sendGiftEffect = new SendGiftEffect(getActivity3(), num, gm);
            showGiftEffect(sendGiftEffect);
        }
    }

    private void onGiftShelfUpdate(GiftModel gm, int num, String from) {
        GiftShelfFragment giftShelfFragment = getGiftShelfFragment();
        if (giftShelfFragment != null) {
            giftShelfFragment.sendGift(gm, num, from);
        }
    }

    /**
     * Result 564 with a "msg" field shows the new-user gift dialog built from that payload.
     */
    private void showGiftPackageDialog(JSONObject data) {
        showLuckyNewUserDialog(getActivity3(), data);
    }

    private void showGiftErrorMessage(String msg) {
        showGiftErrorDialogMessage(msg);
    }

    private void showSendGiftToast(String msg) {
        showGiftMessage(msg);
    }

    /**
     * When the display state is true, the order dialog is opened through AccompanyDialogCallback.
     * A false or null state shows the not-enough dialog. If that dialog is already showing, the
     * method returns early, so the shelf is not refreshed in that case.
     */
    private void onFirstRechargeChanged(Boolean isDisplay) {
        if (isDisplay != null && isDisplay) {
            showRechargeDialog();
        } else {
            if (firstRechargeDialog == null) {
                firstRechargeDialog = new NiftyDialogBuilder(getActivity3());
            }
            if (firstRechargeDialog.isShowing()) {
                return;
            }
            ExchangeDialogUtil.showNotEnoughDialogFor(this.firstRechargeDialog, getActivity3());
        }
        GiftShelfFragment fragment = getGiftShelfFragment();
        if (fragment != null) {
            fragment.refresh();
        }
    }

    private void onMallLimitCancel(View v) {
        mallLimitDialog.dismiss();
    }

    /**
     * Storing the current time makes TimeUtils.isToday true for later 521 results today, so they
     * resend without this dialog.
     */
    private void onMallLimitConfirm(JSONObject data, View v) {
        sendMallGift(data);
        GiftConfig.setMallLimitationDate(System.currentTimeMillis());
        mallLimitDialog.dismiss();
    }

    private static void showGiftToastLong(String msg) {
        ToastUtil.showTextToast(AppContext2.getApplication(), msg, 1);
    }


    /**
     * Resends a purchase from the nested "data" object with confirm_type 1. It stops if toid,
     * saleid or num is 0. It also stops if the current room id differs from toid, so a reply that
     * arrives after the user leaves the room sends nothing.
     */
    private void sendMallGift(final JSONObject resJson) {

        final JSONObject data = resJson.optJSONObject("data");
        if (data == null) {
            return;
        }
        final int roomId = data.optInt("toid");
        final int saleId = data.optInt("saleid");
        final int num = data.optInt("num");
        final String toNick = data.optString("tonick");
        if (roomId == 0 || saleId == 0 || num == 0 || toNick == null) {
            return;
        }
        if (ChannelDataController.getInstance().getRoomId() != roomId) {
            return;
        }
        int role = 0;
        GlobalService mGlobalService = ServiceRegistry.getService(GlobalService.class);
        if (mGlobalService != null) {
            // role stays 0 unless GlobalService is registered. In that case its getUnreadCount
            // value is sent as the role.
            role = mGlobalService.getUnreadCount();
        }
        new GiftTcpBuilder().toId(roomId).num(num).saleId(saleId).toNick(toNick).additional(resJson.optJSONObject("additional")).actGiftLimitNotify(false).role(role).putParam("confirm_type", 1).send2();
    }


    /**
     * Static entry used by the 316 retry dialog to resend through the given controller.
     */
    public static void sendGiftFromDialog(final SendGiftController controller, final JSONObject data) {
        controller.sendGiftWithOptions(data);
    }

    /**
     * Unlike sendMallGift, this reads fields from the top level of the payload and validates none
     * of them. actgift_limit_notify defaults to false, and the resend carries retry_type 1.
     */
    private void sendGiftWithOptions(JSONObject data) {
        final int roomId = data.optInt("toid");
        final int giftId = data.optInt("saleid");
        final int num = data.optInt("num");
        final String sendName = data.optString("tonick");
        boolean isTips = data.optBoolean("actgift_limit_notify", false);
        int role = data.optInt("role");
        new GiftTcpBuilder().toId(roomId).saleId(giftId).num(num).toNick(sendName).additional(data.optJSONObject("additional")).actGiftLimitNotify(isTips).role(role).putParam("retry_type", 1).send2();
    }

    /**
     * Without either container there is nowhere to draw, so the effect is dropped. Otherwise the
     * inflated container wins when it is set.
     */
    private void showGiftEffect(EffectAnimation animation) {
        // 不展示礼物
        if (giftBarLayout == null && giftBarInflatedLayout == null) {
            return;
        }
        LivePlayerService playerService = ServiceRegistry.getService(LivePlayerService.class);
        if (playerService != null) {
            playerService.configurePlayer(3, giftBarInflatedLayout == null ? giftBarLayout : giftBarInflatedLayout, true, 0, animation);
        }
    }

    /**
     * Every call resets the player state to 3. When the view exists and no inflated container is
     * held, gift_effects_view_inflate is looked up. A ViewStub is inflated once; after that the
     * lookup finds the RelativeLayout it became. Passing false drops the reference, so effects go
     * back to giftBarLayout.
     */
    private void updateGiftBarView(final boolean exist, View view) {
        LivePlayerService playerService = ServiceRegistry.getService(LivePlayerService.class);
        if (playerService != null) {
            playerService.setPlayerState(3);
        }
        if (exist) {
            if (giftBarInflatedLayout == null && view != null) {
                View tmpView = view.findViewById(R.id.gift_effects_view_inflate);
                if (tmpView instanceof RelativeLayout) {
                    giftBarInflatedLayout = (RelativeLayout) tmpView;
                } else if (tmpView instanceof ViewStub) {
                    giftBarInflatedLayout = (RelativeLayout) ((ViewStub) tmpView).inflate();
                }
            }
        } else {
            if (giftBarInflatedLayout != null) {
                giftBarInflatedLayout = null;
            }
        }
    }

    /**
     * Type 1 attaches the event's view as the effect container, type 2 detaches it, and other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftShelfEvent event) {
        int giftShelfEventState = event.type;
        if (giftShelfEventState == 1) {
            updateGiftBarView(true, event.view);
        } else if (giftShelfEventState == 2) {
            updateGiftBarView(false, null);
        }
    }

    /**
     * Logging out closes the dialogs tracked in the fields, so no confirm or limit dialog survives
     * the account change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent event) {
        dismissDialogs();
    }

    /**
     * Runs on a background thread, which is why the handlers post their UI work. cid 3, 34 and 44
     * are send results. cid 9 goes to the package-style response handler, and other cids are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41016Event event) {
        switch (event.cid) {
            case 3:
            case 34:
            case 44:
                onSendGiftCallback(event);
                break;
            case 9:
                onSendGiftResponse(event.mData);
                break;
            default:
                break;
        }
    }

    /**
     * Only cid 1 of this event is handled, through the same response path as cid 9 above.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(SID41472Event event) {
        if (event.cid == 1) {
            onSendGiftResponse(event.mData);
        }
    }

    /**
     * Mirrors onSendGiftCallback for replies that carry a JsonData. result defaults to -1 when
     * absent. On success the shelf and effect are posted only for known gifts, but the success
     * event is posted whenever data exists. Results 564, 1014 and 1015 to 1017 are then checked
     * before the generic message chain.
     */
    public void onSendGiftResponse(JsonData treasure) {
        if (treasure == null) {
            return;
        }

        int saleid = 0;
        final JSONObject data = treasure.mJsonData.optJSONObject("data");
        if (data != null) {
            saleid = data.optInt("saleid");
        }
        int result = treasure.mJsonData.optInt("result", -1);
        if (result == 0) {
            if (data != null) {
                int giftId = data.optInt("saleid");
                final GiftModel giftModel = ChannelConfigDBUtil.getGameGiftData(giftId);
                if (giftModel != null) {
                    final int num = data.optInt("num");
                    JSONObject additional = data.optJSONObject("additional");
                    final String fromWhere = (additional == null) ? "" : additional.optString("from_where");
                    postRunnable(() -> onGiftSendSuccess(giftModel, num, fromWhere));

                }
                EventBus.getDefault().post(new RoomSendGiftSucceedEvent(2));
            }
            return;
        }

        // Result 564 without a "msg" field skips the dialog and falls through to the generic
        // chain, where it is still reported.
        if (result == 564 && data != null && data.has("msg")) {
            postRunnable(() -> showGiftPackageDialog(data));
            ReportUtil.reportSendGiftError("package", result, saleid);
            return;
        }
        if (result == 1014) {
            final String errorDesc = treasure.mJsonData.optString("reason");
            postRunnable(() -> showGiftErrorMessage(errorDesc));
            return;
        }
        if (result == 1015 || result == 1016 || result == 1017) {
            final String errorMessage = treasure.mJsonData.optString("reason");
            postRunnable(() -> showSendGiftToast(errorMessage));
            return;
        }
        // 1013 returns before the report below, so it is neither reported nor shown.
        if (result == 1013) {
            return;
        }
        ReportUtil.reportSendGiftError("package", result, saleid);
        // The local texts for 433 and 364 are used only when getMessage returns null. Any other
        // code with no message keeps null and moves on to the online text.
        String message = ServerCode.getMessage(String.valueOf(result));
        if (message == null) {
            if (result == 433) {
                message = ResHelper.getString4(R.string.send_gift_error_433);
            } else if (result == 364) {
                message = ResHelper.getString4(R.string.send_gift_error_364);
            }
        }
        if (StringUtils.isNotEmpty(message)) {
            showGiftMessage(message);
            return;
        }
        // _sid and _cid come from the payload, and are -1 when absent.
        String msg = OnlineStringCache.getErrorText(treasure.mJsonData.optInt("_sid", -1), treasure.mJsonData.optInt("_cid", -1), result, "");
        if (StringUtils.isNotEmpty(msg)) {
            showGiftMessage(msg);
            return;
        }
        String errorReason = treasure.mJsonData.optString("reason");
        if (StringUtils.isNotEmpty(errorReason)) {
            showGiftMessage(errorReason);
            return;
        }
        String errorToast = ResHelper.getString4(R.string.error_gift, result);
        if (StringUtils.isNotEmpty(errorToast)) {
            showGiftMessage(errorToast);
            return;
        }

    }

    /**
     * The config key depends on the room type, and only a value of 1 disables combo; the default 0
     * keeps it on. In an audio live room with disable_gift_send_combo_audio set to 1, this returns
     * true whatever the other key holds.
     */
    public boolean isComboGiftDisabled() {
        boolean disable;
        if (ChannelDataController.isAudioLiveRoom()) {
            disable = (OnlineAppConfig.getIntValue("disable_gift_send_combo_audio", 0) == 1);
        } else {
            disable = (OnlineAppConfig.getIntValue("disable_gift_send_combo", 0) == 1);
        }
        return disable;
    }

    /**
     * The shelf is found by the tag equal to its simple class name. The result is null when there
     * is no child fragment manager or no fragment with that tag.
     */
    public GiftShelfFragment getGiftShelfFragment() {
        if (getChildFragmentManager() != null) {
            return (GiftShelfFragment) getChildFragmentManager().findFragmentByTag(GiftShelfFragment.class.getSimpleName());
        }
        return null;
    }

    /**
     * Plays one overlay effect, then one player-view effect for each step of getPlayerState. With
     * state 2 that is three calls to showGiftEffect, and all are dropped if no container is set.
     */
    public void showGiftEffects(final int type, GiftModel model) {
        LivePlayerService playerService = ServiceRegistry.getService(LivePlayerService.class);
        if (playerService != null) {
            showGiftEffect(playerService.createOverlayView(getActivity3(), type, model));
            for (int i = 0; i < playerService.getPlayerState(); i++) {
                showGiftEffect(playerService.createPlayerView(getActivity3(), model));
            }
        }
    }

    /**
     * Any dialog still showing is dismissed and a new builder is created each time, so the button
     * handlers act on the current one. The message string is chosen by whether mall_limit is 0,
     * and the value is formatted into it.
     */
    private void showMallLimitDialog(final JSONObject resJson) {
        if (mallLimitDialog != null && mallLimitDialog.isShowing()) {
            mallLimitDialog.dismiss();
        }
        mallLimitDialog = new NiftyDialogBuilder(getActivity3());
        String title = ResHelper.getString4(R.string.mall_ammo_limitation_title);
        String message;
        int mallLimit = resJson.optInt("mall_limit");
        if (mallLimit == 0) {
            message = ResHelper.getString4(R.string.mall_ammo_limitation_content, mallLimit);
        } else {
            message = ResHelper.getString4(R.string.mall_ammo_no_limitation_content, mallLimit);
        }

        String tipMallLimitConfirm = ResHelper.getString4(R.string.text_confirm);
        String tipMallLimitCancel = ResHelper.getString4(R.string.text_cancel);
        View.OnClickListener onMallLimitCancelListener = v -> onMallLimitCancel(v);
        View.OnClickListener onMallLimitConfirmListener = v -> onMallLimitConfirm(resJson, v);

        mallLimitDialog.setCancelableFlag(true).setCanceledOnTouchOutsideFlag(true)
                .withTitle(title)
                .setMessage(message)
                .setNegativeText(tipMallLimitCancel)
                .setNegativeClickListener(onMallLimitCancelListener)
                .setPositiveText(tipMallLimitConfirm)
                .setPositiveClickListener(onMallLimitConfirmListener)
        ;
        mallLimitDialog.show();
    }


    /**
     * Called through postRunnable from the 521 branch when today's limit has not been confirmed
     * yet.
     */
    private void showMallLimitDialogAsync(final JSONObject resJson) {
        showMallLimitDialog(resJson);
    }


    /**
     * Wires the confirm button of the 563 dialog to onConsumeSettingConfirm on this controller.
     */
    private void showGiftConfirm(final String msg, final JSONObject data) {
        SendGiftController controller = this;
        showGiftConfirmDialog(GiftUtils.isHostTypeSupported(getHostType()),
                msg, data, (dialog1, which) -> controller.onConsumeSettingConfirm(dialog1, which));
    }

    private void showGiftConfirmDialog(boolean isSupport,
                                       String msg,
                                       JSONObject data,
                                       ActionDialog.ButtonClickListener clickListener) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // The previous dialog is already dismissed, so loadingDialog refers only to the dialog now
        // showing. The shelf is then refreshed.
        loadingDialog = GiftDialogController.buildConsumeConfirmDialog(isSupport, getActivity3(), msg, data, clickListener);
        loadingDialog.show();

        GiftShelfFragment fragment = getGiftShelfFragment();
        if (fragment != null) {
            fragment.refresh();
        }
    }

    /**
     * Does nothing until onRegister has created the view model. Each 4174, 4181 or 565 result
     * replaces the previous observer, and it is tied to the fragment's lifecycle.
     */
    private void observeFirstRecharge() {
        if (firstRechargeViewModel == null || getFragment3() == null) {
            return;
        }
        firstRechargeViewModel.getDisplayState().removeObservers(getFragment3());
        firstRechargeViewModel.getDisplayState().observe(getFragment3(), display -> onFirstRechargeChanged(display));
    }

    /**
     * Needs both an activity and a registered AccompanyDialogCallback; otherwise nothing is shown.
     */
    private void showRechargeDialog() {
        FragmentActivity activity = getActivity3();
        if (activity == null) {
            return;
        }
        AccompanyDialogCallback lotteryServiceNew = ServiceRegistry.getService(AccompanyDialogCallback.class);
        if (lotteryServiceNew != null) {
            lotteryServiceNew.showOrderDialog(activity, getChildFragmentManager());
        }
    }

    /**
     * Always posts the toast, even when the caller already runs inside a posted task, as the 1014
     * to 1017 handlers do.
     */
    private void showGiftMessage(String message) {
        postRunnable(() -> showGiftToastLong(message));
    }


    /**
     * Returns without showing anything if there is no top activity or the context or payload is
     * null. The dialog belongs to the top activity, but its view is inflated with the given
     * context. Icon, text and button label come from the payload's url, msg and button fields.
     * Each of the close, enter and show actions posts its own click event.
     */
    private void showLuckyNewUserDialog(final Context context, final JSONObject data) {
        if (AppContext2.getTopActivity() == null || context == null || data == null) {
            return;
        }
        final NiftyDialogBuilder dialog = new NiftyDialogBuilder(AppContext2.getTopActivity());
        View view = LayoutInflater.from(context).inflate(R.layout.layout_lucky_new_user_gift_dialog, null);
        ImgLoadUtils.loadImage(data.optString("url"), ((CircleImageView) view.findViewById(R.id.img_icon)));
        ((TextView) view.findViewById(R.id.tv_content)).setText(data.optString("msg"));

        dialog
                .setCancelableFlag(true)
                .setCanceledOnTouchOutsideFlag(true)
                .withTitle(null).setSubtitle(null)
                .setCustomView(view).showCloseButton()
                .setNeutralText(data.optString("button"))
                .setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        new ClickEventBuilder().setId("clk_mob_14_98").buildBasicWithVersion()
                                .setDefaultRooms().putLogFrom(TrackingIds.join("N3069", "242853")).buildAndPost();
                    }
                }).setNeutralClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room is entered and the click is logged only when roomid and channelid are
                // both non-zero. The dialog closes in either case.
                if (data.optInt("roomid") != 0 && data.optInt("channelid") != 0) {
                    new EnterRoomBuilder(context)
                            .setRoomIds(data.optInt("roomid"), data.optInt("channelid"))
                            .setJoinType("mob-entluckynewuser-3")
                            .enter();

                    new ClickEventBuilder().setId("clk_mob_14_99").buildBasicWithVersion()
                            .setRoom1Ids(0, data.optInt("roomid"), data.optInt("channelid")).setRoom2Default()
                            .putLogFrom(TrackingIds.join("N3069", "242853")).buildAndPost();
                }
                dialog.dismiss();
            }
        }).show();

        // Logged once each time the dialog is shown, right after show.
        new ClickEventBuilder().setId("clk_mob_14_100").buildBasicWithVersion()
                .setDefaultRooms().putLogFrom(TrackingIds.join("N3069", "242853")).buildAndPost();

    }

    /**
     * The dialog shows only the fixed tip strings. errorDesc is used only when building or showing
     * the dialog throws, and then it appears as a long toast after the exception is logged.
     */
    private void showGiftErrorDialogMessage(String errorDesc) {
        try {
            final AlertDialog2 dialog = new AlertDialog2.AlertDialogBuilder(getActivity3())
                    .setMessageText(ResHelper.getFormattedString(R.string.tips))
                    .setPositiveText(ResHelper.getFormattedString(R.string.tips_i_see))
                    .setPositiveClickListener(new DebouncedDialogButtonListener() {
                        @Override
                        public void onDebouncedClick(ActionDialog actionDialog, ActionDialog.ButtonAction which) {
                            actionDialog.dismiss();
                        }
                    }).build();
            dialog.show();
        } catch (Exception e) {
            Logger.logException(TAG, e);
            showGiftMessage(errorDesc);
        }
    }

    /**
     * Closes and clears only the loading, mall-limit and consume-settings dialogs.
     * firstRechargeDialog and dialogs held in locals are left alone. Called on logout and on every
     * visibility change.
     */
    private void dismissDialogs() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (mallLimitDialog != null) {
            mallLimitDialog.dismiss();
            mallLimitDialog = null;
        }
        if (consumeSettingDialog != null) {
            consumeSettingDialog.dismissAllowingStateLoss();
            consumeSettingDialog = null;
        }
    }

    /**
     * The retry button closes the dialog and resends the original payload with retry_type 1, and
     * cancel only closes it. Both use debounced listeners, which limits double taps.
     */
    private void showGiftLimitDialog(final JSONObject data) {
        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(getActivity3(), R.style.RoomDialog_Transparent);
        UiTools.showNiftyDialogWithButtons(dialogBuilder, null,
                ResHelper.getString4(R.string.tips_gift_status_unknown, data.optString("tonick")),
                ResHelper.getString4(R.string.tips_gift_status_unknown_retry), new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        dialogBuilder.dismiss();
                        sendGiftFromDialog(SendGiftController.this, data);
                    }
                }, ResHelper.getString4(R.string.text_cancel), new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }, true);
    }

    /**
     * The view model is scoped to the fragment and follows its lifecycle. The effect container is
     * looked up once in the host view, inflating a ViewStub if needed. EventBus registration comes
     * last, so events arrive only after this state is set.
     */
    @Override
    public void onRegister() {
        super.onRegister();
        if (getFragment3() != null) {
            firstRechargeViewModel = ViewModelProviders.of(getFragment3()).get(FirstRechargeViewModel.class);
            getFragment3().getLifecycle().addObserver(firstRechargeViewModel);
        }

        IControllerMgrHost host = getHost();
        if (host != null) {
            if (giftBarLayout == null) {
                View tmpView = host.getContainerView().findViewById(R.id.gift_effects_view);
                if (tmpView instanceof RelativeLayout) {
                    giftBarLayout = (RelativeLayout) tmpView;
                } else if (tmpView instanceof ViewStub) {
                    giftBarLayout = (RelativeLayout) ((ViewStub) tmpView).inflate();
                }
            }
        }
        EventBusRegisterUtil.register(this);
    }

    /**
     * The landscape flag decides whether the passed view's inflated container is attached or
     * dropped.
     */
    @Override
    public void onWindowChanged(boolean isLandscape, View view, boolean isOnAir) {
        updateGiftBarView(isLandscape, view);
    }

    /**
     * A visibility change in either direction closes the tracked dialogs.
     */
    @Override
    public void onVisibilityChanged(boolean isCurrentVisibleChannel) {
        dismissDialogs();
    }

    /**
     * Unregisters from the EventBus so no more events reach this controller. Also resets the
     * player state to 3, as updateGiftBarView does.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusRegisterUtil.unregister(this);
        LivePlayerService playerService = ServiceRegistry.getService(LivePlayerService.class);
        if (playerService != null) {
            playerService.setPlayerState(3);
        }
    }

}
