/*
 * Describes one tail-lamp decoration and turns two shapes of server reply into lists of these
 * models. For each entry, a parser looks up the item's display config through ChannelConfigDBUtil
 * and skips entries whose config is missing or incomplete. It then copies the expiry, server time
 * and worn state from the reply onto that looked-up object. Equality and hashing use only type.
 */
package com.netease.cc.activity.channel.common.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaillampsModel extends JsonModel {

    private static final long serialVersionUID = -5796126051794572190L;

    public int type;

    public String name;

    public String signcolor;

    public String signtext;

    public String detailcolor;

    public String detailtext;

    public String iconurl;

    public String iconurl_48;

    public String iconurl_210;

    public String picurl;

    public String miconurl;

    public String achievementurl;

    public int is_permanent;    // 1: 是永久尾灯

    public int haslevel;

    public int level;

    public int deadtime;

    public int updatetime;

    public String web_url;

    public int priority;

    public int serverTime;

    public boolean isShowSwitch; // 尾灯总开关

    public boolean isUsing; // 是否已经佩戴

    @SerializedName("s_picurl")
    public String svgaPicUrl;

    @SerializedName("s_iconurl")
    public String svgaIconUrl;

    @SerializedName("s_achievementurl")
    public String svgaAchievementUrl;

    @SerializedName("s_miconurl")
    public String svgaMiconUrl;

    @SerializedName("s_miconurl_width")
    public int sMiconurlWidth;

    @SerializedName("s_miconurl_height")
    public int sMiconurlHeight;

    public int miconurl_width;

    public int miconurl_height;

    public TaillampsModel() {

    }

    /**
     * True only when name is set and at least one image pair is complete: miconurl with
     * achievementurl, or iconurl_48 with iconurl_210.
     */
    private boolean isNotEmpty() {
        return ((StringUtils.isNotEmpty(miconurl) && StringUtils.isNotEmpty(achievementurl)) ||
                (StringUtils.isNotEmpty(iconurl_48) && StringUtils.isNotEmpty(iconurl_210)))
                && StringUtils.isNotEmpty(name);
    }

    /**
     * Reads the keyed form, where "data" maps keys to objects whose numeric string keys carry the
     * goods id ("2"), end time ("4"), priority ("6"), update time ("8") and worn flag ("9"). A
     * "switch" value of 1 turns isShowSwitch on for every model in this reply. The result is empty
     * when "data" is missing or empty.
     */
    public static List<TaillampsModel> parseTailLamps(JSONObject tailLampsResult) {
        JSONObject dataObject = tailLampsResult.optJSONObject("data");
        int isOpenSwitch = tailLampsResult.optInt("switch");
        List<TaillampsModel> taillampsModelList = new ArrayList<>();
        if (dataObject != null && dataObject.length() > 0) {
            int now = tailLampsResult.optInt("now"); // unix 当前时间

            Iterator it = dataObject.keys();

            while (it.hasNext()) {
                String key = (String) it.next();
                JSONObject result = dataObject.optJSONObject(key);
                int endDate = result.optInt("4", 0);
                // A missing end time reads as 0. So with now = 1000, an entry without "4" gives 0
                // < 1000 and is dropped as expired.
                if (endDate < now) {
                    continue; // 略过过期的
                }
                int goodsId = result.optInt("2");
                if (goodsId == 0) {
                    continue;
                }
                // The goods id doubles as the lamp type used for the config lookup. An id of 0 has
                // already been skipped.
                TaillampsModel taillampsModel = ChannelConfigDBUtil.getTaillamps(goodsId);

                if (taillampsModel == null || !taillampsModel.isNotEmpty()) {
                    continue;
                }

                taillampsModel.priority = result.optInt("6", 0);
                taillampsModel.updatetime = result.optInt("8", 0);
                taillampsModel.deadtime = result.optInt("4", 0);
                taillampsModel.serverTime = now;
                taillampsModel.isShowSwitch = isOpenSwitch == 1;
                taillampsModel.isUsing = (result.optInt("9", 0) == 1);
                taillampsModelList.add(taillampsModel);
            }
        }
        return taillampsModelList;
    }

    /**
     * Reads the list form, where "items" entries give "type", "expire_at", "server_ts" and
     * "status". Unlike parseTailLamps, it keeps expired entries. It also leaves priority,
     * updatetime and isShowSwitch as the looked-up model already holds them.
     */
    @NonNull
    public static List<TaillampsModel> parseTailLampsEx(@NonNull JSONObject o) {
        List<TaillampsModel> tailLampModels = new ArrayList<>();

        //尾灯数据
        JSONArray dataArray = o.optJSONArray("items");
        if (dataArray == null || dataArray.length() == 0) {
            return tailLampModels;
        }

        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject result = dataArray.optJSONObject(i);
            if (result == null) {
                continue;
            }

            int tailLampModelKey = result.optInt("type");

            // Non-object entries and types of 0 or below are skipped before any lookup.
            if (tailLampModelKey <= 0) {
                continue;
            }
            TaillampsModel taillampsModel = ChannelConfigDBUtil.getTaillamps(tailLampModelKey);

            if (taillampsModel == null || !taillampsModel.isNotEmpty()) {
                continue;
            }
            taillampsModel.deadtime = result.optInt("expire_at");
            taillampsModel.serverTime = result.optInt("server_ts");
            //状态 1：佩戴
            int status = result.optInt("status");
            taillampsModel.isUsing = (status == 1);
            tailLampModels.add(taillampsModel);
        }

        return tailLampModels;
    }

    /**
     * Same-type TaillampsModel objects are equal. Any other comparison falls back to the
     * superclass equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TaillampsModel &&
                ((TaillampsModel) obj).type == this.type) {
            return true;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals, so hash sets and maps treat same-type models as one entry.
        return type;
    }

    /**
     * True only when this reply's master switch is on and the lamp is worn.
     */
    public boolean isNameplateAdorn() {
        return isShowSwitch && isUsing;
    }

    public boolean isPermanent() {
        return is_permanent == 1;
    }

    @NonNull
    @Override
    public String toString() {
        return StringUtils.objectToString(this);
    }
}
