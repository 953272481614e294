/*
 * Handles a gift send that the server refused or wants confirmed: it shows the dialog that fits
 * the reply and, if the user agrees, sends the gift again. onGoldNotEnough picks one of three
 * dialogs from the reply payload. buildConsumeConfirmDialog builds a confirm dialog whose send
 * button first saves the consume settings over TCP and then resends. Every resend reads saleid,
 * num, toid or toids, tonick or tonicks and additional from that same JSONObject, and may first
 * store the C-ticket-to-gold choice through setAutoCTicketToGold. The static isDialogShowing flag
 * is the only shared state.
 */
package com.netease.cc.gift.controller;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.ui.NiftyDialogBuilder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.cui.dialog.ActionDialog;
import com.netease.cc.cui.dialog.AlertDialog2;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.tcpclient.GiftTcpManager;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import telmevia.SolneNiaView;
import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;
import app.component.ServiceRegistry;
import giftparams.GiftParamsProvider;
import sytavex.SytaVexRoomStatus;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util6.ResHelper;

/**
 * Every member is static, so the class keeps no per-instance state and each dialog works only with
 * the Activity it is passed.
 */
public class GiftDialogController {
    // Prevents a second gold-not-enough dialog while one is open.
    private static boolean isDialogShowing;

    /**
     * Builds the dialog but does not show it. The positive button only dismisses, and the negative
     * button runs the caller's listener. A reply with a non-empty toids array gets just the
     * message. Any other reply uses the message as the title and adds a neutral send button.
     */
    public static AlertDialog2 buildConsumeConfirmDialog(boolean isGameGift, Activity activity, String message,
            @NonNull JSONObject data, ActionDialog.ButtonClickListener negativeListener) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(activity);
        ((AlertDialog2.AlertDialogBuilder) builder.setPositiveText(ResHelper.getString4(R.string.dialog_cancel))
                .setPositiveClickListener((dialog, action) -> {
                    dialog.dismiss();
                    return false;
                }).setNegativeText(ResHelper.getString4(R.string.btn_cancel)).setNegativeClickListener(negativeListener)
                .setNegativeFocus().setNeutralFocus().setCancelable(true))
                .setCanceledOnTouchOutside(true);
        JSONArray toids = data.optJSONArray("toids");
        if (toids != null && toids.length() > 0) {
            return builder.setMessageText(message).build();
        }
        int num = data.optInt("num");
        int saleId = data.optInt("saleid");
        String subMessage = null;
        // A sub-message is made only when the reply names no gift but has a positive saleid and
        // num. Example: saleid 12, num 3, giftname "" looks up game gift 12 and fills the notice
        // with 3 and that gift's name. A non-empty giftname leaves subMessage null.
        if (saleId > 0 && num > 0 && StringUtils.isEmpty(data.optString("giftname"))) {
            GiftModel gift = ChannelConfigDBUtil.getGameGiftData(saleId);
            if (gift != null) {
                subMessage = ResHelper.getString4(R.string.notice_gift_send, num, gift.NAME);
            }
        }
        return (AlertDialog2) builder.setTitleText(message).setMessageText(subMessage)
                .setNeutralText(ResHelper.getString4(R.string.btn_gift_goto_send))
                .setNeutralClickListener((dialog, action) -> {
                    dialog.dismiss();
                    // The gift is not sent straight away: this first saves the consume settings on
                    // the server and resends only when a reply comes back.
                    enableConsumeConfirmAndResend(activity, isGameGift, data);
                    return false;
                }).build();
    }

    /**
     * Variant for replies with several targets. Nothing is shown, and the flag stays clear, unless
     * both toids and tonicks are non-empty.
     */
    private static void showVoiceLinkGiftGoldNotEnoughDialog(Activity activity, JSONObject data) {
        if (isDialogShowing) {
            return;
        }
        Logger.info("Gift", "showVoiceLinkGiftGoldNotEnoughDialog");
        JSONArray toIds = data.optJSONArray("toids");
        JSONArray toNicks = data.optJSONArray("tonicks");
        JSONObject additional = data.optJSONObject("additional");
        if (toIds != null && toIds.length() != 0 && toNicks != null && toNicks.length() != 0) {
            long totalPrice = data.optLong("total_price");
            int num = data.optInt("num");
            int saleId = data.optInt("saleid");
            String giftName = data.optString("giftname");
            int fudaiPrice = data.optInt("fudai_price");
            int fudai = data.optInt("fudai");
            View contentView = LayoutInflater.from(activity).inflate(R.layout.lib_gift_alert_dialog_layout, null);
            View checkBox = contentView.findViewById(R.id.btn_checkbox);
            TextView notice = (TextView) contentView.findViewById(R.id.text_gold_not_enough);
            TextView detail = (TextView) contentView.findViewById(R.id.text_message);
            // The checkbox keeps its state only in its selected flag, which the recharge button
            // reads at click time.
            checkBox.setOnClickListener(view -> view.setSelected(!view.isSelected()));
            // The format gets the total price, the fudai price, the fudai count and then the fudai
            // price again, in that order.
            notice.setText(Html.fromHtml(ResHelper.getString4(R.string.notice_not_enough_game_gold,
                    Long.valueOf(totalPrice), Integer.valueOf(fudaiPrice), Integer.valueOf(fudai),
                    Integer.valueOf(fudaiPrice))));
            detail.setText(ResHelper.getString4(R.string.notice_gift_info, Integer.valueOf(num), giftName));
            // Set before showing so that a call made while this dialog is up returns at the guard
            // above. Only the dismiss listener below clears it.
            isDialogShowing = true;
            NiftyDialogBuilder dialog = new NiftyDialogBuilder(activity);
            dialog.setDismissOnLogout();
            dialog.setOnDismissListener(dialogInterface -> isDialogShowing = false);
            UiTools.showStyledTitleDialog(dialog, contentView, ResHelper.getString4(R.string.dialog_cancel),
                    new DebouncedOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            dialog.dismiss();
                        }
                    }, ResHelper.getString4(R.string.btn_recharge), new DebouncedOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            dialog.dismiss();
                            Logger.info("Gift", "showVoiceLinkGiftGoldNotEnoughDialog continue send gift");
                            // The choice is stored and pushed to the server before the send, so
                            // the resend runs under the new setting.
                            setAutoCTicketToGold(checkBox.isSelected());
                            // Sends to all targets of the reply through a room service instead of
                            // GiftTcpBuilder.
                            sendMultiTargetGift(saleId, num, toIds, toNicks, additional);
                        }
                    }, true);
        }
    }

    // Saves the consume settings on the server, then sends the gift again.
    private static void enableConsumeConfirmAndResend(Activity activity, boolean isGameGift, JSONObject data) {
        JsonData jsonData = JsonData.obtain();
        try {
            jsonData.mJsonData.put("clientVersion", DeviceInfo.getVersionCode(AppContext.getApplication()));
            int[] gameConsumeSettings = GiftConfig.getGameConsumeSettings();
            // Sets the third consume setting to 1 before sending. The other entries go as
            // GiftConfig returns them.
            gameConsumeSettings[2] = 1;
            jsonData.mJsonData.put("settings", gameConsumeSettings);
            // The stored boolean goes over the wire as 1 or 0.
            jsonData.mJsonData.put("auto_cquan_2_gold", !GiftConfig.getGameConsumeAutoCTicket2Gold() ? 0 : 1);
            // Command 41016, sub 5. The handler ignores the reply content and resends on any
            // reply. It calls sendGameGift or sendGift by isGameGift, both with the stored
            // auto-transfer setting and the payload's own target.
            TcpHelper.getInstance().send("", 41016, 5, jsonData, false, true, new TcpResponseHandler() {
                @Override
                public void onResponse(String s, int sid, int cid, JsonData response) {
                    if (data != null) {
                        if (isGameGift) {
                            sendGameGift(activity, data, false);
                        } else {
                            sendGift(data, false);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // If the JSON cannot be built, nothing is sent and no gift is resent. Only the message
            // is logged.
            Logger.error(e.getMessage());
        }
    }

    private static void sendMultiTargetGift(int saleId, int num, JSONArray toIds, JSONArray toNicks,
            JSONObject additional) {
        // Mode eleven rooms send through SytaVexRoomStatus, and all others through
        // SolneNiaView. When the matching service is not registered, the send is dropped
        // silently.
        if (ChannelDataController.getInstance().isModeEleven()) {
            SytaVexRoomStatus sytaVex = ServiceRegistry.getService(SytaVexRoomStatus.class);
            if (sytaVex != null) {
                sytaVex.reportClick(saleId, num, toIds, toNicks, additional);
            }
        } else {
            SolneNiaView solneNia = ServiceRegistry.getService(SolneNiaView.class);
            if (solneNia != null) {
                solneNia.reportSeatState(saleId, num, toIds, toNicks, additional);
            }
        }
    }

    /**
     * Resends a plain gift. With toSpeaker the target is the room's current speaker, and otherwise
     * it is the payload's toid and tonick.
     */
    private static void sendGift(JSONObject data, boolean toSpeaker) {
        int defaultRole = 0;
        int toId;
        String toNick;
        if (toSpeaker) {
            SpeakerModel speaker = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
            if (speaker != null) {
                toId = StringUtils.toInt(speaker.uid);
                toNick = speaker.nick;
            } else {
                // With no speaker the target becomes 0, which leads to the toast below unless a
                // voteid is present.
                toNick = "";
                toId = 0;
            }
        } else {
            toId = StringUtils.toInt(data.optString("toid"));
            toNick = data.optString("tonick");
        }
        JSONObject additional = data.optJSONObject("additional");
        String defaultParams = null;
        String voteId = additional != null ? additional.optString("voteid") : null;
        // Example: a toid of "0" or a missing toid, with no additional object, makes voteId null,
        // so the toast shows and nothing is sent. The same toid with a non-empty voteid still
        // sends.
        if (toId == 0 && !StringUtils.isNotEmpty(voteId)) {
            ToastUtil.show(AppContext.getApplication(), R.string.tip_gift_voice_lianmai, 0);
        } else {
            GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
            // Role comes from GlobalService.getUnreadCount when that service is registered, and is
            // 0 otherwise. jsonParams falls back to null in the same way.
            int role = globalService != null ? globalService.getUnreadCount() : defaultRole;
            GiftParamsProvider paramsProvider = ServiceRegistry.getService(GiftParamsProvider.class);
            String jsonParams = paramsProvider != null ? paramsProvider.getJsonParams() : defaultParams;
            int saleId = data.optInt("saleid");
            GiftTcpBuilder tcpBuilder = new GiftTcpBuilder().saleId(saleId)
                    .num(data.optInt("num")).toId(toId).toNick(toNick).actGiftLimitNotify(true).additional(additional)
                    .role(role).putJsonParams(jsonParams).addCommonParams().guardLevel().bcFlag(1);
            // A speaker send always sets auto transfer to 1 and passes this saleid as the only
            // entry of cquanNotAllowSaleIds. A payload send uses the stored setting instead.
            if (toSpeaker) {
                tcpBuilder.cquanNotAllowSaleIds(Collections.singletonList(saleId));
                tcpBuilder.autoCquan2Gold(1);
            } else {
                tcpBuilder.autoCquan2Gold(GiftConfig.getGameConsumeAutoCTicket2Gold() ? 1 : 0);
            }
            tcpBuilder.send2();
        }
    }

    /**
     * Stores the choice locally first, then pushes it to the server together with the client
     * version and the current consume settings, so that both sides hold the same flag.
     */
    private static void setAutoCTicketToGold(boolean enabled) {
        GiftConfig.setGameConsumeAutoCTicket2Gold(enabled);
        GiftTcpManager.getInstance()
                .setGiftAutoSettings(DeviceInfo.getVersionCode(AppContext.getApplication()),
                        GiftConfig.getGameConsumeSettings(), enabled ? 1 : 0);
    }

    /**
     * Used for single-target gifts that are not game gifts. Its recharge button stores the
     * checkbox choice and resends to the current speaker, not to the payload's toid.
     */
    public static void showGoldNotEnoughDialog(Activity activity, JSONObject data) {
        if (isDialogShowing) {
            return;
        }
        long totalPrice = data.optLong("total_price");
        int num = data.optInt("num");
        String giftName = data.optString("giftname");
        int fudaiPrice = data.optInt("fudai_price");
        int fudai = data.optInt("fudai");
        View contentView = LayoutInflater.from(activity).inflate(R.layout.lib_gift_alert_dialog_layout, null);
        View checkBox = contentView.findViewById(R.id.btn_checkbox);
        TextView notice = (TextView) contentView.findViewById(R.id.text_gold_not_enough);
        TextView detail = (TextView) contentView.findViewById(R.id.text_message);
        checkBox.setOnClickListener(view -> view.setSelected(!view.isSelected()));
        notice.setText(Html.fromHtml(ResHelper.getString4(R.string.notice_not_enough_game_gold,
                Long.valueOf(totalPrice), Integer.valueOf(fudaiPrice), Integer.valueOf(fudai),
                Integer.valueOf(fudaiPrice))));
        detail.setText(ResHelper.getString4(R.string.notice_gift_info, Integer.valueOf(num), giftName));
        isDialogShowing = true;
        NiftyDialogBuilder dialog = new NiftyDialogBuilder(activity);
        dialog.setDismissOnLogout();
        dialog.setOnDismissListener(dialogInterface -> isDialogShowing = false);
        UiTools.showStyledTitleDialog(dialog, contentView, ResHelper.getString4(R.string.dialog_cancel),
                new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        dialog.dismiss();
                    }
                }, ResHelper.getString4(R.string.btn_recharge), new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        dialog.dismiss();
                        setAutoCTicketToGold(checkBox.isSelected());
                        // toSpeaker true picks the current speaker as the target and forces auto
                        // transfer to 1 for this send.
                        sendGift(data, true);
                    }
                }, true);
    }

    /**
     * Does nothing when the activity is destroyed or data is null. A non-empty toids array goes to
     * the voice-link dialog whatever isGameGift is. Otherwise game gifts get the C-ticket dialog
     * and all other gifts get the plain dialog.
     */
    public static void onGoldNotEnough(boolean isGameGift, Activity activity, JSONObject data) {
        if (!DeviceInfo.isActivityDestroyed(activity) && data != null) {
            JSONArray toids = data.optJSONArray("toids");
            if (toids != null && toids.length() > 0) {
                showVoiceLinkGiftGoldNotEnoughDialog(activity, data);
            } else if (isGameGift) {
                showCTicketAutoTransferDialog(activity, data);
            } else {
                showGoldNotEnoughDialog(activity, data);
            }
        }
    }

    /**
     * Reuses the gold layout but hides the detail line and the cash-shop button (8 is View.GONE).
     * It skips the isDialogShowing guard, so it is not limited to one at a time.
     */
    private static void showCTicketAutoTransferDialog(Activity activity, JSONObject data) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.lib_gift_alert_dialog_layout, null);
        contentView.findViewById(R.id.text_message).setVisibility(8);
        contentView.findViewById(R.id.btn_cash_shop).setVisibility(8);
        View checkBox = contentView.findViewById(R.id.btn_checkbox);
        checkBox.setOnClickListener(view -> view.setSelected(!view.isSelected()));
        ((TextView) contentView.findViewById(R.id.text_gold_not_enough))
                .setText(ResHelper.getString4(R.string.gift_cquan_auto_transfer_notice));
        NiftyDialogBuilder dialog = new NiftyDialogBuilder(activity);
        dialog.setDismissOnLogout();
        UiTools.showStyledTitleDialog(dialog, contentView, ResHelper.getString4(R.string.text_cancel),
                new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        dialog.dismiss();
                    }
                }, ResHelper.getString4(R.string.btn_send), new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        dialog.dismiss();
                        setAutoCTicketToGold(checkBox.isSelected());
                        // autoTransfer true makes this send ask for auto transfer whatever the
                        // stored setting is.
                        sendGameGift(activity, data, true);
                    }
                }, true);
    }

    /**
     * Sends the game gift of the reply again to the payload's toid. With autoTransfer the server
     * may turn C-tickets into gold for it; otherwise the stored setting applies.
     */
    private static void sendGameGift(Activity activity, JSONObject data, boolean autoTransfer) {
        // The || is evaluated before the ternary, so the flag is 1 when either autoTransfer or the
        // stored setting is true. Example: autoTransfer false with the stored setting true still
        // gives 1. Only both false gives 0.
        new GiftTcpBuilder().saleId(data.optInt("saleid")).num(data.optInt("num"))
                .toId(StringUtils.toInt(data.optString("toid"))).toNick(data.optString("tonick"))
                .actGiftLimitNotify(true).additional(data.optJSONObject("additional"))
                .addCommonParams().guardLevel().bcFlag(1)
                .autoCquan2Gold(autoTransfer || GiftConfig.getGameConsumeAutoCTicket2Gold() ? 1 : 0)
                .send2();
    }
}
