/*
 * Holds one game shout for display. fromJson copies its fields out of a JSON object, isValid
 * decides whether it can be shown, and setChatUser attaches a nick spannable built from a channel
 * message.
 */
package game.shout;

import app.chat.message2.ChannelMessageUtils;

import app.ui.common.StringUtils;

import channel.message.ChannelMessageModel;

import com.netease.cc.activity.channel.common.chat.UrlImageSpannable;

import org.json.JSONObject;

/**
 *游戏喊话展示内容
 */
public class GameShoutContentModel {
    private static final String TAG = "GameBunShoutContentModel";

    public int uid;
    public String nick;
    public String icon;
    public String headUrl;
    public int ptype;
    public String mobileFace;
    public String text;
    public int shoutId;
    public int stayTime;
    public int ccid;
    /**
     * fromJson does not fill this; it stays null until setChatUser is called.
     */
    public UrlImageSpannable chatUser;

    /**
     * Missing keys do not throw, because optInt falls back to 0 and optString falls back to an
     * empty string.
     */
    public static GameShoutContentModel fromJson(JSONObject data) {
        GameShoutContentModel model = new GameShoutContentModel();
        model.uid = data.optInt("uid");
        model.shoutId = data.optInt("id");
        model.stayTime = data.optInt("stay_time");
        model.nick = data.optString("nick");
        model.text = data.optString("text");
        model.icon = data.optString("icon");
        model.headUrl = data.optString("head_url");
        model.ptype = data.optInt("ptype");
        model.mobileFace = data.optString("mobile_face");
        model.ccid = data.optInt("ccid");
        return model;
    }

    public boolean isValid() {
        // Nick and mobileFace must be non-empty, while text only has to be non-null, so an empty
        // text still passes.
        return StringUtils.isNotEmpty(nick) && text != null && StringUtils.isNotEmpty(mobileFace);
    }

    public void setChatUser(ChannelMessageModel model) {
        chatUser = ChannelMessageUtils.buildNickSpannable(model);
    }
}
