package gift.audio;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;

/**
 * One voice gift on the room's voice gift pager: its gift (sale id), who voiced it, the send
 * countdown and the voice playback position in seconds, and how many voiced the same gift.
 */
public class VoiceGiftData {

    private final int saleId;
    private final int uid;
    public final int audioType;
    public final int countDown;
    public final int voiceProgress;
    public final int voiceMaxProgress;
    public int giftCount;
    private boolean mine;
    private boolean selected;

    public VoiceGiftData(int saleId, int uid, int audioType, int countDown, int voiceProgress,
                         int voiceMaxProgress, int giftCount) {
        this.saleId = saleId;
        this.uid = uid;
        this.audioType = audioType;
        this.countDown = countDown;
        this.voiceProgress = voiceProgress;
        this.voiceMaxProgress = voiceMaxProgress;
        this.giftCount = giftCount;
    }

    public int getSaleId() {
        return saleId;
    }

    /**
     * Voice gifts are grouped by their gift, so the group id is the sale id.
     */
    public int getGroupId() {
        return saleId;
    }

    public int getUid() {
        return uid;
    }

    public int getCount() {
        return giftCount;
    }

    public void setCount(int count) {
        giftCount = count;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Sending is open once the countdown has run out.
     */
    public boolean isSendable() {
        return countDown <= 0;
    }

    /**
     * Several users voiced the same gift, so sending it joins a combo.
     */
    public boolean isCombo() {
        return giftCount > 1;
    }

    public boolean isVoicePlaying() {
        return voiceMaxProgress > 0 && voiceProgress < voiceMaxProgress;
    }

    /**
     * The gift's picture from the room's gift config, empty when the gift is unknown.
     */
    public String getGiftIconUrl() {
        GiftModel gift = ChannelConfigDBUtil.getGameGiftData(saleId);
        return gift == null || gift.PIC_URL == null ? "" : gift.PIC_URL;
    }

    @Override
    public String toString() {
        return "VoiceGiftData(saleId=" + saleId + ", uid=" + uid + ", countDown=" + countDown
                + ", voiceProgress=" + voiceProgress + "/" + voiceMaxProgress + ", count=" + giftCount
                + ", mine=" + mine + ", selected=" + selected + ")";
    }
}
