/*
 * Holds one chat message, filled field by field from a JSON object whose keys differ from the
 * field names, for example purl, msg, room_id, channel_id, send_time and cuteid.
 */
package app.chat.message;

import org.json.JSONObject;

public class ChatMessage {

    public String remark;
    public int uid;
    public int ptype;
    public String portraitUrl;
    public String nickname;
    public String message;
    public int roomId;
    public int channelId;
    public long sendTime;
    public int cuteId;
    public boolean mobile;

    /**
     * Room and channel start at -1 rather than 0; cuteId and mobile are not set here and keep the
     * Java defaults 0 and false.
     */
    public ChatMessage() {
        this.remark = "";
        this.uid = 0;
        this.ptype = 0;
        this.portraitUrl = "";
        this.nickname = "";
        this.message = "";
        this.roomId = -1;
        this.channelId = -1;
        this.sendTime = 0L;
    }

    /**
     * The opt getters return 0 or an empty string for a missing key instead of throwing, so a
     * message without room_id ends with roomId 0, not -1; remark is never read, and mobile is true
     * only for the value 1.
     */
    public void fromJson(JSONObject json) {
        this.uid = json.optInt("uid");
        this.ptype = json.optInt("ptype");
        this.portraitUrl = json.optString("purl");
        this.nickname = json.optString("nickname");
        this.message = json.optString("msg");
        this.roomId = json.optInt("room_id");
        this.channelId = json.optInt("channel_id");
        this.sendTime = json.optLong("send_time");
        this.cuteId = json.optInt("cuteid");
        this.mobile = json.optInt("mobile") == 1;
    }

}
