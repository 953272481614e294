package ping;

/**
 * The viewer's account and launch details sent with play-URL requests and copied into the
 * player's config.
 */
public class AuthInfo {
    public int ccid;
    public int uid;
    public int eid;
    public String urs = "";
    public String sid = "";
    public int templateType;
    public int roomId;
    public int subId;
    public int gametype;
    public String context;
    public int identity;
    public String udid;
    public String unisdkDeviceId;
    public String macAddr;
    public String version;
    public int netType;
    public boolean isPortrait;
    public String entrance;
    public String strLogExtraInfo;
    public String extraDescOutJson;
    public String statStartAndIntervalJson;
}
