/*
 * Defines the hooks SendGiftController calls while sending a gift: labels and extras written into
 * the request, notices for a missing gift, a required login, before-send and after-send, a chance
 * to take over the send, and the dialogs that hold user-chosen text.
 */
package app.gift2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.CarParamInfo;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.gift.confessiongift.ConfessionGiftDialog;
import com.netease.cc.gift.interactgift.InteractGiftDialog;
import com.netease.cc.gift.voicegift.VoiceGiftWordBarDelegate;
import com.netease.cc.library.businessutil.GiftTcpBuilder;

public interface GiftSendCallback {

    @NonNull
    String getSourceName();

    /**
     * Values 0 and 1 select the two send branches in sendGiftInternal; any other value sends
     * nothing and still returns true.
     */
    int getSendMode();

    @Nullable
    String getFromWhere();

    @Nullable
    String getExtraInfo();

    /**
     * 礼物为空
     */
    void onGiftNull();

    /**
     * 需要登录
     */
    void onLoginRequired();

    /**
     * 发送礼物前
     */
    void onBeforeSend(boolean isMulti, @NonNull GiftModel gift);

    /**
     * 礼物已发送
     */
    void onGiftSent(@NonNull GiftModel gift);

    /**
     * 是否自行发送礼物请求, 由接入侧实现
     */
    boolean trySendManually(@NonNull GiftTcpBuilder builder);

    @Nullable
    CarParamInfo getCarParamInfo(@NonNull GiftModel gift);

    @Nullable
    InteractGiftDialog getInteractGiftDialog();

    @Nullable
    VoiceGiftWordBarDelegate getVoiceGiftWordBar();

    @Nullable
    ConfessionGiftDialog getConfessionGiftDialog();
}
