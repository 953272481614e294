/*
 * Holds one speaker from a room's mic list and builds such models from server JSON. parse sends
 * each entry of the "mic" array through parseFromJson. It then sets micCardUrl from the "mic_card"
 * string and isLink from the "linkmics" ids on the same list, pairing mic cards with speakers by
 * position. parseFromJson records the parse time so that getInterval can count the server's
 * interval down locally. equals and hashCode use the same fourteen fields and ignore isLink,
 * isSpeaking, micCardUrl and refreshTimeStamp.
 */
package com.netease.cc.roomdata.beldalin;

import com.netease.cc.constants.ApiConstants;

import app.ui.common.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeakerModel implements Serializable, Cloneable {

    public String ccId;

    public String nick;

    public String sign;

    public int evtId;

    public String eid;

    public String pUrl;

    public int pType;

    /**
     * -1 is also what parseFromJson stores for v_lv_new, role and p_lv when the key is missing, so
     * a model that never went through parseFromJson looks like one parsed without those keys.
     */
    public int v_lv_new = -1;

    public boolean isLink;

    public boolean hasCared;

    public boolean isSpeaking;

    public String micCardUrl = "";

    public String uid = "";

    public int role = -1;

    public int p_lv = -1;

    public boolean isStealth = false;

    /**
     * Value of the "interval" key as of refreshTimeStamp; read it through getInterval, which
     * subtracts the time elapsed since then.
     */
    private int interval = 0;
    // 该时间表示上一次更新interval（麦时）的时间
    private long refreshTimeStamp;

    /**
     * Both assignments repeat Java's field defaults. While refreshTimeStamp stays 0, getInterval
     * returns 0 until parseFromJson runs.
     */
    public SpeakerModel() {
        evtId = 0;
        refreshTimeStamp = 0;
    }

    /**
     * Null-safe: two nulls count as equal, and null never equals a non-null string.
     */
    private boolean isPropertyEquals(String str1, String str2) {
        return Objects.equals(str1, str2);
    }

    /**
     * Object.clone copies every field, and all fields are primitives or immutable Strings. A null
     * argument throws inside the try, and the catch returns a blank SpeakerModel instead.
     */
    public static SpeakerModel newInstance(SpeakerModel speakerModel) {
        try {
            return (SpeakerModel) speakerModel.clone();
        } catch (Exception e) {
            return new SpeakerModel();
        }
    }

    public static List<SpeakerModel> parse(JSONObject jsonData, ArrayList<Integer> listenedList) {
        JSONArray micJson = jsonData.optJSONArray("mic");
        List<SpeakerModel> tempList = new ArrayList<>();
        if (micJson != null && micJson.length() > 0) {
            for (int i = 0; i < micJson.length(); ++i) {
                // A null entry still adds a default speaker, because parseFromJson returns early
                // on null and the speaker is added anyway.
                final JSONObject jsonObject = micJson.optJSONObject(i);
                SpeakerModel speaker = new SpeakerModel();
                speaker.parseFromJson(jsonObject);
                try {
                    // For a null entry uid stays "", and Integer.valueOf throws
                    // NumberFormatException for it, as it does for any non-numeric uid; the
                    // exception is swallowed and hasCared stays false.
                    if (listenedList != null && listenedList.contains(Integer.valueOf(speaker.uid))) {
                        speaker.hasCared = true;
                    }
                } catch (NumberFormatException e) {
                }
                tempList.add(speaker);
            }
        }

        String micCardStr = jsonData.optString("mic_card");
        if(StringUtils.isNotEmpty(micCardStr)){
            try {
                JSONArray micCardUrls = new JSONArray(micCardStr);
                // Stops at the shorter of the two lists. An exception part way through keeps the
                // URLs already set and leaves the rest at "".
                for(int i = 0; i < micCardUrls.length() && i < tempList.size(); ++i){
                    JSONArray micCardPars = micCardUrls.getJSONArray(i);
                    if(micCardPars.length() > 0){
                        String micCardStrTemp = micCardPars.getString(0);
                        if(!micCardStrTemp.startsWith("http://") && !micCardStrTemp.startsWith("https://")){
                            micCardStrTemp = ApiConstants.RES_URL_PREFIX + micCardStrTemp;
                        }
                        tempList.get(i).micCardUrl = micCardStrTemp;
                    }
                }
            }catch (Exception e){

            }
        }

        // With no linkmics array, isLink keeps its false default. Otherwise a speaker is linked
        // when its evtId is among the ids, and optInt reads each non-numeric entry as 0.
        JSONArray linkmics = jsonData.optJSONArray("linkmics");
        if (linkmics != null) {
            List<Integer> uidList = new ArrayList<>();
            for (int i = 0; i < linkmics.length(); i++) {
                uidList.add(linkmics.optInt(i));
            }
            for (SpeakerModel speakerModel : tempList) {
                speakerModel.isLink = uidList.contains(speakerModel.evtId);
            }
        }

        return tempList;
    }

    /**
     * Fills only four fields. ccId comes from "cuteid", not the "ccid" key that parseFromJson
     * reads, and uid falls back to "0". refreshTimeStamp stays 0, so getInterval returns 0. Null
     * input returns null.
     */
    public static SpeakerModel parseSolneNiaMasterInfo(JSONObject jsonData) {
        if (jsonData != null) {
            SpeakerModel speaker = new SpeakerModel();
            speaker.ccId = jsonData.optString("cuteid");
            speaker.uid = jsonData.optString("uid", "0");
            speaker.nick = jsonData.optString("nick");
            speaker.pUrl = jsonData.optString("purl");
            return speaker;
        }
        return null;
    }

    /**
     * Same fields and keys as parseSolneNiaMasterInfo.
     */
    public static SpeakerModel parseGameAudioMasterInfo(JSONObject jsonData) {
        if (jsonData != null) {
            SpeakerModel speaker = new SpeakerModel();
            speaker.ccId = jsonData.optString("cuteid");
            speaker.uid = jsonData.optString("uid", "0");
            speaker.nick = jsonData.optString("nick");
            speaker.pUrl = jsonData.optString("purl");
            return speaker;
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof SpeakerModel)) {
            return false;
        }

        SpeakerModel model = (SpeakerModel) obj;
        return isPropertyEquals(this.ccId, model.ccId) &&
                isPropertyEquals(this.uid, model.uid) &&
                isPropertyEquals(this.nick, model.nick) &&
                this.interval == model.interval &&
                isPropertyEquals(this.sign, model.sign) &&
                this.evtId == model.evtId &&
                isPropertyEquals(this.eid, model.eid) &&
                this.pType == model.pType &&
                isPropertyEquals(this.pUrl, model.pUrl) &&
                this.role == model.role &&
                this.p_lv == model.p_lv &&
                this.v_lv_new == model.v_lv_new &&
                this.isStealth == model.isStealth &&
                this.hasCared == model.hasCared;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so models that are equal get equal
        // hashes.
        return Objects.hash(ccId, uid, nick, interval, sign, evtId, eid, pType, pUrl, role, p_lv,
                v_lv_new, isStealth, hasCared);
    }

    // 将上一次更新麦时的时间戳算入，给出当前时间的估计麦时
    public int getInterval() {
        // Example: interval 120 parsed 30500 ms ago. The long division gives 30 before Math.ceil,
        // so the method returns 90. Results of 0 or below return 0.
        if (refreshTimeStamp != 0) {
            int delta = (int) Math.ceil((System.currentTimeMillis() - refreshTimeStamp) / 1000);
            int tempInterval = interval - delta;
            return tempInterval > 0 ? tempInterval : 0;
        }
        return 0;
    }

    public void parseFromJson(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        // Overwrites every field that equals compares. It does not touch isLink, hasCared,
        // isSpeaking or micCardUrl, which parse sets afterwards.
        this.ccId = jsonData.optString("ccid");
        this.uid = jsonData.optString("uid", "0");
        this.nick = jsonData.optString("nick");
        this.interval = jsonData.optInt("interval");
        // Recorded together with interval so that getInterval counts down from this moment.
        this.refreshTimeStamp = System.currentTimeMillis();
        this.sign = jsonData.optString("sign");
        this.evtId = StringUtils.toInt(jsonData.optString("evtid"));
        this.eid = jsonData.optString("eid");
        this.pType = jsonData.optInt("ptype", -1);
        this.role = jsonData.optInt("role", -1);
        this.p_lv = jsonData.optInt("p_lv", -1);
        this.v_lv_new = jsonData.optInt("v_lv_new", -1);
        this.pUrl = jsonData.optString("purl");
        // Only 1 marks stealth; a missing key reads as 0.
        this.isStealth = jsonData.optInt("stealth") == 1;
    }

    @Override
    public String toString() {
        // Lists isLink, isSpeaking, micCardUrl and refreshTimeStamp as well, even though equals
        // ignores them.
        return "SpeakerModel{" +
                "ccId='" + ccId + '\'' +
                ", uid='" + uid + '\'' +
                ", nick='" + nick + '\'' +
                ", sign='" + sign + '\'' +
                ", evtId=" + evtId +
                ", eid='" + eid + '\'' +
                ", pUrl='" + pUrl + '\'' +
                ", pType=" + pType +
                ", role=" + role +
                ", p_lv=" + p_lv +
                ", v_lv_new=" + v_lv_new +
                ", isLink=" + isLink +
                ", hasCared=" + hasCared +
                ", isSpeaking=" + isSpeaking +
                ", isStealth=" + isStealth +
                ", micCardUrl='" + micCardUrl + '\'' +
                ", interval=" + interval +
                ", refreshTimeStamp=" + refreshTimeStamp +
                '}';
    }
}
