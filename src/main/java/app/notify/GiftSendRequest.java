/*
 * Holds the data for one gift send: sender id, target ids as a JSON array, the gift model, a
 * callback and a random effect. Three constructors fill it: one from a JSON payload, one from a
 * list of linked users and one from explicit values. Each leaves the fields it does not set at
 * their defaults.
 */
package app.notify;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;

import app.ui.common.StringUtils;

import app.util6.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import gift.GiftSendInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftSendRequest {
    public JSONArray toIds;
    public GiftModel gift;
    public int fromId;
    public GiftSendInfo callback;
    public String randomEffect;

    /**
     * Missing numeric keys read as 0. The gift is looked up by sale id, and callback stays null in
     * this form.
     */
    public GiftSendRequest(JSONObject object) {
        fromId = object.optInt("fromid");
        toIds = object.optJSONArray("toids");
        int saleId = object.optInt("saleid");
        randomEffect = object.optString("random_effect");
        gift = ChannelConfigDBUtil.getGameGiftData(saleId);
    }

    /**
     * fromId stays 0 and randomEffect stays null here. If the user list check fails, toIds becomes
     * an empty array.
     */
    public GiftSendRequest(List<SolneNiaLinkListUserModel> users, GiftModel gift, GiftSendInfo callback) {
        List<Integer> targets = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(users)) {
            for (SolneNiaLinkListUserModel u : users) {
                if (u != null) {
                    int uid = StringUtils.toInt(u.uid);
                    // Null users, and users whose uid converts to 0 or less, are dropped, so toIds
                    // may end up empty.
                    if (uid > 0) targets.add(uid);
                }
            }
        }
        toIds = new JSONArray(targets);
        this.gift = gift;
        this.callback = callback;
    }

    /**
     * randomEffect stays null in this form.
     */
    public GiftSendRequest(GiftModel gift, List<Integer> toIds, int fromId, GiftSendInfo callback) {
        this.toIds = new JSONArray(toIds);
        this.gift = gift;
        this.fromId = fromId;
        this.callback = callback;
    }
}
