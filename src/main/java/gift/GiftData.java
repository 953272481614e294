package gift;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.sytavex.roomcontroller.data.SytaVexDataManager;

import app.ui.common.StringUtils;

/**
 * One seat's share of a sent gift: the target uid and seat, and the gift's effect art.
 */
public class GiftData {
    /** A badge stays on the seat for four hours. */
    private static final long BADGE_DURATION_MS = 4 * 3600 * 1000L;

    public final int uid;
    /** Uid of the seat that plays the gift's seat effect, the target's own seat. */
    public final int seatUid;
    /** Seat number of the target, 0 when the target is not seated. */
    public final int seatIndex;
    public final GiftModel giftConfig;
    public final GiftSendInfo sendInfo;
    public final String coverUrl;
    public final String extra;

    public GiftData(int uid, SelriLioData data) {
        this(uid, data, null);
    }

    public GiftData(int uid, SelriLioData data, String extra) {
        this.uid = uid;
        this.seatUid = uid;
        this.seatIndex = SytaVexDataManager.INSTANCE.getSeatSeq(uid);
        this.giftConfig = data.giftConfig;
        this.sendInfo = data.sendInfo;
        this.coverUrl = data.largeAnimData;
        this.extra = extra;
    }

    public String getSvgaUrl() {
        return giftConfig == null ? null : giftConfig.audioEffectSvga2;
    }

    /**
     * The effect picture for stamp, champagne and fools gifts, else the gift's own picture.
     */
    public String getImageUrl(boolean effectPic) {
        if (giftConfig == null) {
            return null;
        }
        return effectPic ? giftConfig.audioEffectPic : giftConfig.PIC_URL;
    }

    public String getBadgeUrl() {
        return giftConfig == null ? null : giftConfig.audioBadgeSvga;
    }

    public boolean hasBadge() {
        return StringUtils.isNotEmpty(getBadgeUrl());
    }

    /**
     * When a badge shown now expires, in milliseconds since the epoch.
     */
    public long getBadgeDuration() {
        return System.currentTimeMillis() + BADGE_DURATION_MS;
    }
}
