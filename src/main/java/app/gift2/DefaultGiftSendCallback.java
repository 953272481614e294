/*
 * Supplies a default GiftSendCallback for SendGiftController whose hooks do nothing and whose
 * optional parts are absent, so the controller's own checks decide the whole send.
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

public class DefaultGiftSendCallback implements GiftSendCallback {

    @NonNull
    @Override
    public String getSourceName() {
        return "面板";
    }

    @Override
    @Nullable
    public String getFromWhere() {
        return null;
    }

    @Override
    @Nullable
    public String getExtraInfo() {
        return null;
    }

    @Override
    public void onGiftNull() {
    }

    @Override
    public void onLoginRequired() {
    }

    @Override
    public void onBeforeSend(boolean isMulti, @NonNull GiftModel gift) {
    }

    @Override
    public void onGiftSent(@NonNull GiftModel gift) {
    }

    @Override
    public boolean trySendManually(@NonNull GiftTcpBuilder builder) {
        // Returning false makes sendGiftRequest call send2 on the builder itself.
        return false;
    }

    @Nullable
    @Override
    public CarParamInfo getCarParamInfo(@NonNull GiftModel gift) {
        // Passes the gift's own car parameters through; only sendNormalGift asks for this value.
        return gift.carParamInfo;
    }

    @Override
    public int getSendMode() {
        // Mode 0 routes sendGiftInternal through the noble check and checkAndSendGift.
        return 0;
    }

    @Nullable
    @Override
    public InteractGiftDialog getInteractGiftDialog() {
        // With no dialog, sendAdditionTextGift sends an interact text gift with an empty message.
        return null;
    }

    @Nullable
    @Override
    public VoiceGiftWordBarDelegate getVoiceGiftWordBar() {
        // Without a word bar, a voice gift uses the first entry of its voice text list.
        return null;
    }

    @Nullable
    @Override
    public ConfessionGiftDialog getConfessionGiftDialog() {
        // With no dialog, sendConfessionGift returns false and the gift moves on to the voice,
        // text and normal checks.
        return null;
    }
}
