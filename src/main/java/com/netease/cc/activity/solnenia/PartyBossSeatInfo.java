package com.netease.cc.activity.solnenia;

import com.netease.cc.utils.JsonModel;

import org.json.JSONObject;

import java.util.List;

/**
 * The boss seat of a party hall (sid 42271 cid 1). uid 0 means the seat is empty. The badge fields
 * are not on the wire: SolneNiaDataManager merges them in from the badge effect data.
 */
public class PartyBossSeatInfo extends JsonModel {
    public int uid;
    public String nickname;
    public String avatar_url;
    public String seat_url;
    public String upgrade_svga;
    public List<Integer> seat_event;

    public transient String badgeEffectUrl;
    public transient long badgeDeadlineTimestamp;

    /**
     * Never null: missing or unreadable data gives an empty seat.
     */
    public static PartyBossSeatInfo getPartyBossSeatInfo(JSONObject data) {
        PartyBossSeatInfo info = data == null ? null : JsonModel.parseObject(data, PartyBossSeatInfo.class);
        return info != null ? info : new PartyBossSeatInfo();
    }
}
