/*
 * Describes a room as a flat set of public fields filled from JSON, with @SerializedName mapping
 * snake_case keys such as ui_seat_num, lock_seqs and team_status onto camelCase fields. Most
 * values are int codes or int flags, including isTeamMode, which holds is_team_mode as an int
 * rather than a boolean. reception_users and lock_seqs arrive as integer lists, publish_info
 * becomes an ExposureModel, and seeking_info is kept as an org.json JSONObject. master is the one
 * nested model that may be missing.
 */
package com.netease.cc.sytavex.roomcontroller.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.sytavex.roomcontroller.exposure.model.ExposureModel;
import com.netease.cc.utils.JsonModel;

import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class SytaVexRoomInfo extends JsonModel {
    public String name;
    public String icon;
    public String wallpaper;
    public String title;
    public String cover;
    public int cid;
    public int topcid;
    public int blocked;
    public int gametype;
    public int catalog;
    public int type;
    public int mode;
    public int flag;
    public int paused;
    public int mic;
    public int role;
    public String flagurl;
    /**
     * Integer entries read from reception_users; stays null when the key is absent, because Gson
     * leaves missing fields untouched.
     */
    @SerializedName("reception_users")
    public List<Integer> receptionUsers;

    @SerializedName("user_role")
    public int userRole;
    @SerializedName("ui_seat_num")
    public int uiSeatNum;
    @SerializedName("seeking_info")
    public JSONObject seekingInfo;
    @SerializedName("lock_seqs")
    public List<Integer> lockSeqs;
    @SerializedName("publish_info")
    public ExposureModel publishInfo;
    @SerializedName("has_tags")
    public int hasTags;
    @SerializedName("team_status")
    public int teamStatus;
    /**
     * May be absent; SytaVexUserSeatModel.parseMasterInfo accepts null and returns a default
     * seat.
     */
    @Nullable
    public SytaVexMasterInfo master;
    @SerializedName("green_announcement")
    public String greenAnnouncement;
    @SerializedName("is_team_mode")
    public int isTeamMode;


}
