/*
 * Stand-in for the ijk player library's PlayerConfig (the native player is not available here):
 * what one playback is opened with.
 */
package tv.danmaku.ijk.media.player;

import org.json.JSONObject;

public class PlayerConfig {
    public String videoUrl = "";
    public String cdn = "";
    public JSONObject playCfg;
    public JitterBufferSetting cellSetting = new JitterBufferSetting();
    public JitterBufferSetting wifiSetting = new JitterBufferSetting();

    public int anchorCCid;
    public int anchorUid;
    public String src;
    public String platform;
    public String osName;
    public String clientType;

    public int ccid;
    public int uid;
    public int eid;
    public String urs;
    public int templateType;
    public int roomId;
    public int subId;
    public int gametype;
    public String context;
    public int identity;
    public String udid;
    public String unisdkDeviceId;
    public String sid;
    public String macAddr;
    public String version;
    public int netType;
    public boolean isPortrait;
    public String entrance;
    public String strLogExtraInfo;
    public String extraDescOutJson;
    public String statStartAndIntervalJson;
}
