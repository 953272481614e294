/*
 * Sends gifts from a room by turning a GiftModel, a count and the chosen target into a
 * GiftTcpBuilder request. sendGiftInternal checks login, a null gift and the current speaker, then
 * branches on the callback's send mode; mode 0 goes through checkAndSendGift, which runs security
 * and service checks and then tries confession, voice and interact text gifts before the normal
 * gift. sendGiftToUser sends to an explicit user id instead. Every path ends in sendGiftRequest,
 * which labels the request from the callback and lets the callback take over the send.
 */
package app.gift2;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSkinInfoModel;
import com.netease.cc.activity.noble.fragment.OpenNobleFragmentDialog;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.dagger.scope.FragmentScope;
import com.netease.cc.gift.confessiongift.ConfessionGiftDialog;
import com.netease.cc.gift.interactgift.InteractGiftDialog;
import com.netease.cc.library.businessutil.GiftTcpBuilder;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.beldalin.SpeakerModel;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.util.ToastUtil;

import app.roomcontroller.ControllerRegistry;
import app.room.di.RxRoomController;
import app.ui.common.AppContext;
import app.ui.common.StringUtils;
import app.common.GiftSkinHelper;
import app.util6.ResHelper;
import app.gift5.GiftLimitManager;
import app.services.AccountManager;
import app.services.SecurityService;
import app.component.ServiceRegistry;
import telmevia.SolneNiaView;
import sytavex.SytaVexRoomStatus;
import feature.FeatureSwitch;
import user.session.UserDataManager;

import javax.inject.Inject;

@FragmentScope
public class SendGiftController extends RxRoomController {
    private static final String TAG = "SendGiftController";

    @Inject
    public SendGiftController(ControllerRegistry controllers) {
        super(controllers);
    }

    /**
     * 发送互动礼物
     *
     * @param gift 礼物
     * @param count 礼物数量
     * @return true-已按互动礼物处理，false-不是互动礼物
     */
    private boolean sendAdditionTextGift(@NonNull GiftModel gift,
                                         int count,
                                         GiftSkinInfoModel.GiftSkinResource skinResource,
                                         String toUserNick,
                                         int unreadCount,
                                         @NonNull GiftSendCallback callback) {
        // Returns true both when the request is sent and when it stops with a toast for empty
        // text, so checkAndSendGift never falls through to the normal gift for an interact text
        // gift.
        if (gift.isAddTextGift()) {
            String msg;
            InteractGiftDialog inputGiftBar = callback.getInteractGiftDialog();
            if (inputGiftBar != null) {
                msg = inputGiftBar.getSelectedText();
                if (StringUtils.isEmpty(msg)) {
                    Logger.warn(TAG, "checkSendVoiceGift error word is null");
                    showToastRes(R.string.no_input_text_toast);
                    return true;
                }
            } else {
                Logger.info(TAG, "InteractGiftDialog null send gift");
                msg = "";
            }
            Logger.info(TAG, "additionStr : " + msg);
            // Same request shape as the confession and voice gifts, differing only in the
            // additional key; unlike sendNormalGift it carries no extra JSON or car parameters.
            GiftTcpBuilder giftTcpBuilder = new GiftTcpBuilder()
                    .toId(GiftUtils.getDefaultSource())
                    .saleId(gift.SALE_ID)
                    .num(count)
                    .toNick(toUserNick)
                    .actGiftLimitNotify(true)
                    .role(unreadCount)
                    .addAdditional("treat_msg", msg)
                    .honorResource(skinResource)
                    .bcFlag(1)
                    .guardLevel()
                    .addCommonParams();
            sendGiftRequest(giftTcpBuilder, callback);
            return true;
        }
        return false;
    }

    /**
     * Runs the send gates in order and then dispatches to the first gift type that claims the
     * gift; a failing gate returns silently, with no toast or callback from this method.
     */
    private void checkAndSendGift(@NonNull GiftModel gift, int count, String toUserNick, @NonNull GiftSendCallback callback) {
        // A missing SecurityService counts as unverified, so nothing is sent.
        if (!isSecurityVerified()) {
            return;
        }

        SolneNiaView solneNiaView = getService(SolneNiaView.class);
        // A true result from either service check stops the send before any request is built.
        if (solneNiaView != null && solneNiaView.canMoveSeat(gift.SALE_ID, count)) {
            return;
        }
        SytaVexRoomStatus sytaVexRoomStatus = getService(SytaVexRoomStatus.class);
        if (sytaVexRoomStatus != null && sytaVexRoomStatus.reportExposure(gift.SALE_ID, count)) {
            return;
        }

        // toUserNick is null whenever sendGiftInternal ran in special mode or mode eleven, so in
        // send mode 0 those modes stop here.
        if (toUserNick == null) {
            return;
        }
        GlobalService globalService = getService(GlobalService.class);
        // Without a GlobalService the role value sent is 0.
        int unreadCount = globalService != null ? globalService.getUnreadCount() : 0;

        GiftSkinInfoModel.GiftSkinResource giftSkinResource = getGiftSkinResource(gift.SALE_ID);

        // Each helper returns false when the gift is not its type or has no message, so the chain
        // moves on; for example a confession gift with an empty selected message is next tried by
        // sendVoiceGift, then sendAdditionTextGift, and finally sent by sendNormalGift.
        if (sendConfessionGift(gift, count, giftSkinResource, toUserNick, unreadCount, callback)) {
            Logger.info(TAG, "checkAndSendGift 告白礼物");
        } else if (sendVoiceGift(gift, count, giftSkinResource, toUserNick, unreadCount, callback)) {
            Logger.info(TAG, "checkAndSendGift 口令礼物");
        } else if (sendAdditionTextGift(gift, count, giftSkinResource, toUserNick, unreadCount, callback)) {
            Logger.info(TAG, "checkAdditionTextGift 请客互动礼物");
        } else {
            sendNormalGift(gift, count, giftSkinResource, toUserNick, unreadCount, callback);
            Logger.info(TAG, "checkAndSendGift 普通礼物");
        }
    }

    /**
     * Used only by send mode 1; true from either service check blocks the packet request, and both
     * checks get the room id and the gift's cn value.
     */
    private boolean isGiftRestricted(@NonNull GiftModel gift, int count, int roomid) {
        SolneNiaView solneNia = getService(SolneNiaView.class);
        if (solneNia != null && solneNia.checkPermission(gift.SALE_ID, count, roomid, gift.cn)) {
            return true;
        }

        SytaVexRoomStatus sytaVexRoomStatus = ServiceRegistry.getService(SytaVexRoomStatus.class);
        return sytaVexRoomStatus != null && sytaVexRoomStatus.reportRemainCount(gift.SALE_ID, count, roomid, gift.cn);
    }

    /**
     * Returns false when no SecurityService is registered; otherwise returns the service's verdict
     * for the constant argument.
     */
    private boolean isSecurityVerified() {
        boolean result = false;
        SecurityService securityService = getService(SecurityService.class);
        if (securityService != null) {
            result = securityService.checkSecurityVerified(41016);
        }
        return result;
    }

    private boolean sendConfessionGift(@NonNull GiftModel gift,
                                       int count,
                                       @Nullable GiftSkinInfoModel.GiftSkinResource skinResource,
                                       String toUserNick,
                                       int unreadCount,
                                       @NonNull GiftSendCallback callback) {
        // Sends only when a dialog exists and its selected message is non-empty; every other case
        // returns false without a toast, so the dispatch chain goes on.
        if (gift.isConfessionGift()) {
            ConfessionGiftDialog gaobaiGiftDialog = callback.getConfessionGiftDialog();
            if (gaobaiGiftDialog != null) {
                String msg = gaobaiGiftDialog.getSelectedMessage();
                if (StringUtils.isNotEmpty(msg)) {
                    GiftTcpBuilder giftTcpBuilder = new GiftTcpBuilder()
                            .toId(GiftUtils.getDefaultSource())
                            .saleId(gift.SALE_ID)
                            .num(count)
                            .toNick(toUserNick)
                            .actGiftLimitNotify(true)
                            .role(unreadCount)
                            .addAdditional("gaobai", msg)
                            .honorResource(skinResource)
                            .bcFlag(1)
                            .guardLevel()
                            .addCommonParams();
                    sendGiftRequest(giftTcpBuilder, callback);
                    return true;
                }
            }
        }
        return false;
    }

    private boolean sendVoiceGift(@NonNull GiftModel gift,
                                  int count,
                                  @Nullable GiftSkinInfoModel.GiftSkinResource skinResource,
                                  String toUserNick,
                                  int unreadCount,
                                  @NonNull GiftSendCallback callback) {
        if (gift.isVoiceGift()) {
            // get(0) needs the gift's voice text list to hold at least one entry; that first entry
            // is the word sent when no word bar is present.
            String msg = gift.getVoiceTextList().get(0);
            if (callback.getVoiceGiftWordBar() != null) {
                // The word bar's selection, given the default, replaces msg.
                msg = callback.getVoiceGiftWordBar().getSelectedText(msg);
            }
            if (StringUtils.isNotEmpty(msg)) {
                GiftTcpBuilder giftTcpBuilder = new GiftTcpBuilder()
                        .toId(GiftUtils.getDefaultSource())
                        .saleId(gift.SALE_ID)
                        .num(count)
                        .toNick(toUserNick)
                        .actGiftLimitNotify(true)
                        .role(unreadCount)
                        .addAdditional("selected_voice_text", msg)
                        .honorResource(skinResource)
                        .bcFlag(1)
                        .guardLevel()
                        .addCommonParams();
                sendGiftRequest(giftTcpBuilder, callback);
                return true;
            } else {
                Logger.error(TAG, "checkSendVoiceGift error word is null");
                return false;
            }
        }
        return false;
    }

    @Nullable
    private GiftSkinInfoModel.GiftSkinResource getGiftSkinResource(int saleId) {
        GiftSkinInfoModel.GiftSkinInfo giftSkinInfo = GiftSkinHelper.getInstance().getGiftSkinInfo(saleId);
        if (giftSkinInfo != null && !giftSkinInfo.isExpired() && giftSkinInfo.resource != null && GiftSkinHelper.getInstance().isGiftSkinOpen()) {
            return giftSkinInfo.resource;
        } else {
            return null;
        }
    }

    /**
     * A non-empty result blocks the send in both send modes and is shown as a toast. Allowed
     * atmosphere gifts get the generic tip, limited sale items get their sale name or the generic
     * tip when that name is empty, and every other gift gets an empty string.
     */
    private String getGiftTipText(@NonNull GiftModel gift) {
        if (gift.isAtmosphereGift() && GiftLimitManager.getInstance().isAtmosphereAllowed(gift)) {
            return ResHelper.getFormattedString(R.string.no_beauty_atmosbar_gift_tip);
        } else if (GiftLimitManager.getInstance().containsSaleItem(gift)) {
            String name = GiftLimitManager.getInstance().findSaleName(gift);
            if (StringUtils.isNotEmpty(name)) {
                return name;
            } else {
                return ResHelper.getFormattedString(R.string.no_beauty_atmosbar_gift_tip);
            }
        } else {
            return "";
        }
    }

    /**
     * Thin static wrapper over ServiceRegistry; each caller in this class null-checks the result.
     */
    private static <T> T getService(Class<T> c) {
        return ServiceRegistry.getService(c);
    }


    /**
     * Returns true when the user is not logged in over TCP, meaning the send must stop; it
     * notifies the callback first and opens the room login screen only when an activity and an
     * AccountManager are both available.
     */
    private boolean ensureLoggedIn(@NonNull GiftSendCallback callback) {
        if (!UserConfig.isTcpLogin()) {
            callback.onLoginRequired();
            if (getActivity3() != null) {
                AccountManager accountManager = getService(AccountManager.class);
                if (accountManager != null) {
                    accountManager.showRoomLoginFragment(getActivity3(), "mob_room_gift");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Final step for every path: sets the action name from the callback and adds from_where only
     * when it is non-null. If trySendManually returns true the callback owns the send and send2 is
     * skipped here.
     */
    private void sendGiftRequest(@NonNull GiftTcpBuilder builder, @NonNull GiftSendCallback callback) {
        String fromWhere = callback.getFromWhere();
        builder
                .actName(callback.getSourceName())
                .addAdditionalIf("from_where", fromWhere, fromWhere != null);
        if (!callback.trySendManually(builder)) {
            builder.send2();
        } else {
            Logger.info(TAG, "send gift manually");
        }
    }

    private void sendNormalGift(@NonNull GiftModel gift,
                                int count,
                                @Nullable GiftSkinInfoModel.GiftSkinResource skinResource,
                                String toUserNick,
                                int unreadCount,
                                @NonNull GiftSendCallback callback) {
        // Only the normal gift carries the callback's extra JSON and car parameters; the special
        // gift types carry one additional text field instead.
        GiftTcpBuilder giftTcpBuilder = new GiftTcpBuilder()
                .toId(GiftUtils.getDefaultSource())
                .saleId(gift.SALE_ID)
                .num(count)
                .toNick(toUserNick)
                .actGiftLimitNotify(true)
                .role(unreadCount)
                .putJsonParams(callback.getExtraInfo())
                .honorResource(skinResource)
                .bcFlag(1)
                .guardLevel()
                .addCommonParams()
                .carParam(callback.getCarParamInfo(gift));

        sendGiftRequest(giftTcpBuilder, callback);
    }

    private void showToastRes(@StringRes int resId) {
        ToastUtil.showResToast(AppContext.getApplication(), resId, Toast.LENGTH_SHORT);
    }

    private void showToast(@NonNull String toast) {
        ToastUtil.showTextToast(AppContext.getApplication(), toast, Toast.LENGTH_SHORT);
    }

    /**
     * 发送礼物的请求
     */
    public boolean sendGift(GiftModel gift, int count, @NonNull GiftSendCallback callback) {
        // Single-click send; sendGiftInternal sets the return rules.
        return sendGiftInternal(gift, count, false, callback);
    }

    /**
     * 发送礼物的请求
     *
     * @param gift 礼物
     * @param count 礼物数量
     * @param isMultiClick 是否多次点击发送礼物
     */
    public boolean sendGiftInternal(GiftModel gift, int count, boolean isMultiClick, @NonNull GiftSendCallback callback) {
        // Login is checked before the null gift, so a logged-out user with a null gift gets
        // onLoginRequired, not onGiftNull.
        if (ensureLoggedIn(callback)) {
            Logger.info(TAG, "needLogin");
            return false;
        }
        if (gift == null) {
            Logger.info(TAG, "giftIsNull");
            callback.onGiftNull();
            return false;
        }

        String toUserNick = null;
        int toUserId = 0;

        // Outside special mode and mode eleven the gift goes to the current speaker, who must
        // exist and not be the sender; in those two modes the nick stays null and the id stays 0.
        if (!ChannelDataController.getInstance().isSpecialMode() && !ChannelDataController.getInstance().isModeEleven()) {
            SpeakerModel speakerModel = ChannelDataController.getInstance().getSessionManager().getCurrentSpeaker();
            if (speakerModel == null) {
                showToastRes(R.string.text_not_selected_speaker);
                return false;
            } else if (speakerModel.uid.equals(UserDataManager.getUidStr())) {
                // 不能给自己送礼物
                showToastRes(R.string.text_can_not_send_gift_to_self);
                return false;
            } else {
                toUserId = StringUtils.toInt(speakerModel.uid);
                toUserNick = speakerModel.nick;
            }
        }

        // 按回调给出的发送模式处理
        switch (callback.getSendMode()) {
            case 1:
                String tipText = getGiftTipText(gift);
                if (StringUtils.isNotEmpty(tipText)) {
                    showToast(tipText);
                    return false;
                } else {
                    callback.onBeforeSend(isMultiClick, gift);

                    // Mode 1 sends a packet gift to the speaker id and room id; when GlobalService
                    // is missing or isGiftRestricted is true nothing is sent, yet the method still
                    // returns true.
                    GlobalService service = getService(GlobalService.class);
                    if (service != null) {
                        int roomId = ChannelDataController.getInstance().getRoomId();
                        if (!isGiftRestricted(gift, count, roomId)) {
                            GiftTcpBuilder giftTcpBuilder = new GiftTcpBuilder()
                                    .toId(toUserId)
                                    .saleId(gift.SALE_ID)
                                    .num(count)
                                    .roomId(roomId)
                                    .toNick(toUserNick)
                                    .role(service.getUnreadCount())
                                    .addCommonParams()
                                    .setPacketGift(true);
                            sendGiftRequest(giftTcpBuilder, callback);
                            Logger.infoFormat("remainCount=%d", gift.cn);
                        }
                    }
                    break;
                }
            case 0:
                tipText = getGiftTipText(gift);
                if (StringUtils.isNotEmpty(tipText)) {
                    showToast(tipText);
                    return false;
                } else {
                    callback.onBeforeSend(isMultiClick, gift);
                    //判断贵族礼物，如果不是开通状态，弹开通dialog
                    if (gift.isNobleGift() && !FeatureSwitch.isNoble()) {
                        OpenNobleFragmentDialog.showGiftGuide(getActivity3());
                        return false;
                    }
                    checkAndSendGift(gift, count, toUserNick, callback);
                    // onGiftSent runs whenever checkAndSendGift returns, including when one of its
                    // gates stopped the send without building a request.
                    callback.onGiftSent(gift);
                    break;
                }
            // Any other send mode does nothing and reaches return true.
            default:
                break;
        }
        return true;
    }

    /**
     * Sends straight to the given toId and toNick with hero id and game type attached and the
     * playback flag set, skipping the speaker lookup, send-mode switch, tip text and service
     * gates.
     */
    public boolean sendGiftToUser(GiftModel gift, int count, String heroId, int gameType, int toId, String toNick, @NonNull GiftSendCallback callback) {
        if (ensureLoggedIn(callback)) {
            Logger.info(TAG, "needLogin");
            return false;
        }
        if (gift == null) {
            Logger.info(TAG, "giftIsNull");
            callback.onGiftNull();
            return false;
        }

        // Compares the numeric uid with toId, unlike sendGiftInternal, which compares uid strings.
        if (UserDataManager.getUid() == toId) {
            // 不能给自己送礼物
            showToastRes(R.string.text_can_not_send_gift_to_self);
            return false;
        }

        // 判断是否安全认证
        if (!isSecurityVerified()) {
            // This exit and the null nick exit return true although no request is sent, while the
            // earlier exits return false.
            return true;
        }
        if (toNick == null) {
            return true;
        }
        // fromId is parsed from the uid string with StringUtils.toInt; no skin, room id, role or
        // common params are added here.
        GiftTcpBuilder giftTcpBuilder = new GiftTcpBuilder()
                .saleId(gift.SALE_ID)
                .num(count)
                .toId(toId)
                .toNick(toNick)
                .fromId(StringUtils.toInt(UserDataManager.getUidStr()))
                .fromNick(UserDataManager.getNickName())
                .attachId(heroId)
                .gameType(gameType)
                .setPlayback(true);
        sendGiftRequest(giftTcpBuilder, callback);
        callback.onGiftSent(gift);
        return true;
    }
}
