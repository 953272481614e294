package gift;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.sytavex.roomcontroller.model.SytaVexUserSeatModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import app.ui.common.StringUtils;
import user.session.UserDataManager;

/**
 * One gift sent in the team audio room, as its seat animations need it: the gift, who sent it,
 * the uids it went to, and the full-screen effect it may carry.
 */
public class SelriLioData {
    public int fromUid;
    public JSONArray uids = new JSONArray();
    public GiftModel giftConfig;
    public GiftSendInfo sendInfo;
    /** The gift's random effect name, handed on to sequence animations. */
    public String extra;
    /** Full-screen effect of the gift, queued on the live player; empty when it has none. */
    public String largeAnimData;

    /**
     * A gift the current user sent from the gift shelf, to every seat selected for it. A null
     * gift leaves giftConfig null, which callers take as nothing to play.
     */
    public SelriLioData(List<SytaVexUserSeatModel> seats, GiftModel gift, GiftSendInfo sendInfo) {
        this.fromUid = UserDataManager.getUid();
        this.giftConfig = gift;
        this.sendInfo = sendInfo;
        if (seats != null) {
            for (SytaVexUserSeatModel seat : seats) {
                if (seat != null && seat.isSelectedSendGift()) {
                    int uid = StringUtils.toUid(seat.uid);
                    if (uid > 0) {
                        uids.put(uid);
                    }
                }
            }
        }
        this.largeAnimData = gift == null ? null : gift.svgaEffect;
    }

    /**
     * A gift broadcast by the room: fromid, toids, saleid and random_effect. An unknown saleid
     * leaves giftConfig null.
     */
    public SelriLioData(JSONObject data) {
        this.fromUid = data.optInt("fromid");
        JSONArray toIds = data.optJSONArray("toids");
        if (toIds != null) {
            this.uids = toIds;
        }
        this.extra = data.optString("random_effect");
        this.giftConfig = ChannelConfigDBUtil.getGameGiftData(data.optInt("saleid"));
        this.largeAnimData = giftConfig == null ? null : giftConfig.svgaEffect;
    }
}
