/*
 * Represents one seat occupant: JSON fields supply identity, mic state, timers, badge and
 * game-career data, and field initialisers (uid "0", gender 2, role -1, mic 1) stay in place when
 * keys are missing. parseMasterInfo builds a seat-0 entry from a SytaVexMasterInfo, and
 * toOpenUserCardModel turns the seat into a user card by parsing the String uid back to a number.
 * A local gift-selection flag tells an optional SelectChangeListener only when its value actually
 * changes.
 */
package com.netease.cc.sytavex.roomcontroller.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.user.model.OpenUserCardModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

public class SytaVexUserSeatModel extends JsonModel{
    public int seq;
    public String nick;
    public String purl;
    /**
     * Kept as a String, so it must be parseable by StringUtils.parseUid when toOpenUserCardModel
     * builds a card.
     */
    public String uid = "0";
    public int gender = 2;
    public int role = -1;
    public int mic = 1;
    public boolean hasVolume = false;
    public float server_time;
    public float time;
    @SerializedName("mic_remaining")
    public int micRemaining;

    public long mic_starttime;

    @SerializedName("corner_mark")
    public boolean cornerMark;

    @SerializedName("game_career")
    public GameCareer gameCareer;

    @SerializedName("game_level")
    public String gameLevel;

    public String gameBindRole;

    @SerializedName("server_name")
    public String serverName;

    public int ptype;

    public int eid;

    @SerializedName("division_text")
    public String divisionDesc;

    @SerializedName("division_icon")
    public String divisionIcon;

    public long badgeDeadlineTimestamp;

    public String badgeEffectUrl;
    /**
     * 是否查询到已经点击了该用户
     */
    private boolean bSelectedSendGift = false;

    /**
     * Only one listener is held; setOnSelectChangeListener replaces any earlier one.
     */
    private SelectChangeListener onSelectChangeListener;

    /**
     * Returns a new model on every call. With null input every default stays, such as uid "0" and
     * seq 0; otherwise nick, purl and uid are copied and seq is set to 0, so master uid 123
     * becomes "123".
     */
    public static SytaVexUserSeatModel parseMasterInfo(SytaVexMasterInfo masterInfo) {
        SytaVexUserSeatModel sytaVexUserSeatModel = new SytaVexUserSeatModel();
        if (null != masterInfo) {
            sytaVexUserSeatModel.nick = masterInfo.nick;
            sytaVexUserSeatModel.purl = masterInfo.purl;
            sytaVexUserSeatModel.uid = masterInfo.uid + "";
            sytaVexUserSeatModel.seq = 0;
        }
        return sytaVexUserSeatModel;
    }

    public SelectChangeListener getOnSelectChangeListener() {
        return onSelectChangeListener;
    }

    public boolean isSelectedSendGift() {
        return bSelectedSendGift;
    }

    public void setOnSelectChangeListener(SelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    /**
     * The listener fires before the field is written, so isSelectedSendGift inside onSelectChanged
     * still returns the old value; setting the same value again triggers no notification.
     */
    public void setSelectedSendGift(boolean selectedSendGift) {
        if (selectedSendGift != bSelectedSendGift) {
            if (null != onSelectChangeListener) {
                onSelectChangeListener.onSelectChanged(selectedSendGift);
            }
        }
        bSelectedSendGift = selectedSendGift;
    }

    public interface SelectChangeListener {
        void onSelectChanged(boolean isSelected);
    }

    public class GameCareer {
        @SerializedName("single_data")
        public GameCareerDetail singleData;
        @SerializedName("triple_data")
        public GameCareerDetail tripleData;

    }

    /**
     * rankLe5Rate and rankName stay strings exactly as received, while the count, damage and score
     * fields are ints.
     */
    public class GameCareerDetail {
        @SerializedName("battle_cnt")
        public int battleCount;
        @SerializedName("average_damage")
        public int averageDamage;
        @SerializedName("score")
        public int score;
        @SerializedName("rank_le5_rate")
        public String rankLe5Rate;
        @SerializedName("icon")
        public String icon;
        @SerializedName("rank_name")
        public String rankName;
    }

    /**
     * Builds the card from the parsed uid and the fixed constructor values 0, true, false and 1,
     * then copies nick and purl into userNick and userPic.
     */
    public OpenUserCardModel toOpenUserCardModel() {
        OpenUserCardModel openUserCardModel = new OpenUserCardModel(StringUtils.parseUid(this.uid), 0, true, false,
                1);
        openUserCardModel.userNick = this.nick;
        openUserCardModel.userPic = this.purl;
        return openUserCardModel;
    }
}
