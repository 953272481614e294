/*
 * Stand-in for the ijk player library's PlayUrlModel (the native player is not available here):
 * one play address with its bitrate and CDN choices. Rebuilding an address (update) is the
 * native player's work, so here it always fails with UPDATE_UNSUPPORTED.
 */
package tv.danmaku.ijk.media.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlayUrlModel {
    public static final int UPDATE_UNSUPPORTED = -1;

    private String url = "";
    private String cdn = "";
    private String vbr = "";
    private int vbrValue;
    private JSONObject playCfgJObj = new JSONObject();
    private PlaySettingModel cellSetting = new PlaySettingModel();
    private PlaySettingModel dftSetting = new PlaySettingModel();
    private final List<String> vbrList = new ArrayList<>();
    private final Map<String, List<String>> cdns = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public String getCdn() {
        return cdn;
    }

    public String getVbr() {
        return vbr;
    }

    public int getVbrValue() {
        return vbrValue;
    }

    public JSONObject getPlayCfgJObj() {
        return playCfgJObj;
    }

    public PlaySettingModel getCellSetting() {
        return cellSetting;
    }

    public PlaySettingModel getDftSetting() {
        return dftSetting;
    }

    public List<String> getVbrList() {
        return vbrList;
    }

    public List<String> getCdns(String vbr) {
        List<String> list = cdns.get(vbr);
        return list != null ? list : new ArrayList<String>();
    }

    public int update(String updateSource, String etag, String lmToken, JSONObject updateConfig) {
        return UPDATE_UNSUPPORTED;
    }

    @Override
    public String toString() {
        return "PlayUrlModel{url=" + url + ", cdn=" + cdn + ", vbr=" + vbr + "}";
    }
}
