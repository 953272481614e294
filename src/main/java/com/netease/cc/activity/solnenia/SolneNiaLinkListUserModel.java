/*
 * Holds one voice-room mic user as a JSON-mapped record and keeps a shared list of such users
 * through static helpers. addUserItemToList first drops any entry with the same uid through
 * removeUserFromList, then inserts the new entry so that higher status values stay at the front.
 * findUserFromList and getLinkingUserNum read that list, and setTime rewrites each entry's
 * linktime from a supplied current time. The parse methods build a seq-0 entry from host, master
 * or boss-seat data, and setSelectedSendGift tells a registered listener when the gift-selection
 * flag flips.
 */
package com.netease.cc.activity.solnenia;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.services.R;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import app.util6.ResHelper;

/**
 * 语音直播-连麦用户模型
 */
public class SolneNiaLinkListUserModel extends JsonModel {

    public String nick; // 用户昵称
    public String appid; // appid
    public int ptype; // 用户平台
    public String purl; // 用户头像链接
    /**
     * Kept as a String because the list helpers match users with String.equals; this default "0"
     * is the value isValid treats as no user.
     */
    public String uid = "0";  // 用户uid

    @Nullable
    public FascinateTop1Model fascinateTop1Model;  // 魅力榜第一
    public int userlevel; // 用户等级
    public int cuteid; // 用户cute号
    public int eid; // 用户eid
    public int noble; // 用户爵位
    public int role = -1;  // 用户角色，-1为未获取
    public int wealthlevel; // 用户财富等级
    /**
     * addUserItemToList orders the list by this value, highest first, and getLinkingUserNum and
     * getLinkStateStr treat 3 as linking.
     */
    public int status; // 连麦状态，2:排麦,3:上麦
    /**
     * setTime subtracts this from the current time it is given, so both must use the same unit.
     */
    public double time; // 连麦开始时间
    public int mic = 1; // 用户麦位
    public int gender = 2; //用户性别
    /**
     * Only setSelectedSendGift calls it, and equals and hashCode ignore it.
     */
    private SelectChangeListener onSelectChangeListener;
    public int seq; // 用户麦序，从0开始
    public long badgeDeadlineTimestamp; // 头像动态框徽章的过期时间(s)
    public String badgeEffectUrl; // 头像动态框徽章特效链接
    @SerializedName("intimacy")
    public int intimacy = 0; // 亲密度
    public int link_status; // 连麦状态
    public boolean bHost = false; // 上麦用户是否为房主
    public double linktime = 0D; // 已上麦时长（秒）
    public double duration = 0D; // 上麦时长（秒）
    public boolean hasVolume = false; // 是否有音量
    /**
     * Change it through setSelectedSendGift so that the listener is told.
     */
    private boolean bSelectedSendGift = false; // 是否已经被选中要发礼物
    public long giftNum = 0; // 当前用户上麦给的礼物总量
    public String gid;
    public int catalog = 1; // 用户来源渠道，2为游戏用户
    public SolneNiaLinkGiftHatModel mGiftHatModel; // 礼物帽子模型
    public boolean isBoss; // 厅主
    public SolneNiaVoiceGiftModel seqVoiceGiftModel;

    public SolneNiaLinkListUserModel() {
    }

    public static void addUserItemToList(SolneNiaLinkListUserModel userModel,
                                         List<SolneNiaLinkListUserModel> list) {
        if (list == null || userModel == null) {
            return;
        }
        // 进行唯一性校验；如果列表中已经有这个用户，则移除
        removeUserFromList(userModel.uid, list);

        // Needed because the loop below never runs on an empty list, so without this the user
        // would not be added.
        if (list.size() == 0) {
            list.add(userModel);
            return;
        }
        // 根据状态 进行排序（status: 3 > status: 2）
        for (int i = 0; i < list.size(); i++) {
            // status不低于当前项时插入到其前面
            if (userModel.status >= list.get(i).status) {
                // Trace with statuses [3, 3, 2] and a new status-2 user: indexes 0 and 1 fail,
                // index 2 matches, giving [3, 3, new, 2], so a newcomer goes ahead of existing
                // entries with the same status.
                list.add(i, userModel);
                return;
            } else if (i == list.size() - 1) {
                list.add(userModel);
                return;
            }
        }
    }

    // 从列表中找到目标用户
    public static SolneNiaLinkListUserModel findUserFromList(String targetUID,
                                                              List<SolneNiaLinkListUserModel> list) {
        // Returns the first entry whose uid equals targetUID; a null or empty list or an empty uid
        // gives null.
        if (list == null || list.size() == 0) {
            return null;
        }
        // The empty check runs before the loop, which calls equals on targetUID.
        if (StringUtils.isEmpty(targetUID)) {
            return null;
        }

        for (SolneNiaLinkListUserModel model : list) {
            if (targetUID.equals(model.uid)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Counts entries with status 3; a null or empty list gives 0.
     */
    public static int getLinkingUserNum(List<SolneNiaLinkListUserModel> list) {
        int count = 0;
        if (list == null || list.size() == 0) {
            return count;
        }
        for (SolneNiaLinkListUserModel model : list) {
            // status 3 means linking, other means not.
            if (model.status == 3) {
                count++;
            }
        }
        return count;
    }

    // 序列化 room info 中的host主播
    public static SolneNiaLinkListUserModel parseHostInfo(SolneNiaLiveInfo hostInfo) {
        // Always returns a new model; with null hostInfo it keeps the defaults, including uid "0",
        // so isValid returns false.
        SolneNiaLinkListUserModel userModel = new SolneNiaLinkListUserModel();
        if (hostInfo != null) {
            userModel.nick = hostInfo.nick;
            userModel.purl = hostInfo.purl;
            userModel.eid = hostInfo.eid;
            // String concatenation gives the String uid form that list lookups compare against.
            userModel.uid = hostInfo.uid + "";
            userModel.cuteid = hostInfo.ccid;
            userModel.mic = hostInfo.mic;
            userModel.role = hostInfo.role;
            userModel.noble = hostInfo.noble;
            userModel.wealthlevel = hostInfo.wealthlevel;
            userModel.userlevel = hostInfo.userlevel;
            userModel.seq = 0; //0麦为房主
        }
        return userModel;
    }

    // 序列化 room info 中的master info
    public static SolneNiaLinkListUserModel parseMasterInfo(SolneNiaMasterInfo masterInfo) {
        // Copies fewer fields than parseHostInfo, so mic stays 1 and role stays -1 (not yet
        // fetched).
        SolneNiaLinkListUserModel userModel = new SolneNiaLinkListUserModel();
        if (masterInfo != null) {
            userModel.nick = masterInfo.nick;
            userModel.purl = masterInfo.purl;
            userModel.uid = masterInfo.uid + "";
            userModel.cuteid = masterInfo.ccid;
            userModel.seq = 0;
        }
        return userModel;
    }

    // 序列化 房主信息
    public static SolneNiaLinkListUserModel parsePartyBossInfo(PartyBossSeatInfo seatInfo) {
        // isBoss and seq 0 are set only when seatInfo is non-null; otherwise a default model comes
        // back.
        SolneNiaLinkListUserModel userModel = new SolneNiaLinkListUserModel();
        if (seatInfo != null) {
            userModel.seq = 0;
            userModel.uid = String.valueOf(seatInfo.uid);
            userModel.nick = seatInfo.nickname;
            userModel.purl = seatInfo.avatar_url;
            userModel.isBoss = true;
        }
        return userModel;
    }

    public interface SelectChangeListener {
        void onSelectChanged(boolean bSelected);
    }

    /**
     * Removes only the first entry whose uid matches; a null or empty list or an empty uid leaves
     * the list unchanged.
     */
    public static void removeUserFromList(String targetUID, List<SolneNiaLinkListUserModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (StringUtils.isEmpty(targetUID)) {
            return;
        }

        Iterator<SolneNiaLinkListUserModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            SolneNiaLinkListUserModel model = iterator.next();
            if (targetUID.equals(model.uid)) {
                list.remove(model);
                // Stops the loop straight after the list has been changed outside the iterator; on
                // the standard java.util lists, calling next again would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    /**
     * For each entry, linktime becomes currentTime minus time, for example 1000.5 minus 940.5
     * gives 60.0.
     */
    public static void setTime(double currentTime, List<SolneNiaLinkListUserModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (SolneNiaLinkListUserModel model : list) {
            model.linktime = currentTime - model.time;
        }
    }

    /**
     * False only when uid is exactly "0"; a null uid counts as valid.
     */
    public boolean isValid() {
        return !"0".equals(uid);
    }

    public boolean isFromGameUser() {
        return catalog == 2;
    }

    public boolean isSelectedSendGift() {
        return bSelectedSendGift;
    }

    public String getLinkStateStr() {
        String labelText;

        // Status 3 maps to the linking text and 2 to the waiting text; any other value, 0
        // included, maps to the over text.
        if (status == 3) {
            labelText = ResHelper.getString4(R.string.text_voice_link_state_linking);
        } else if (status == 2) {
            labelText = ResHelper.getString4(R.string.text_voice_link_state_waiting);
        } else {
            labelText = ResHelper.getString4(R.string.text_voice_link_state_over);
        }

        return labelText;
    }

    public SelectChangeListener getOnSelectChangeListener() {
        return onSelectChangeListener;
    }

    public void setOnSelectChangeListener(SelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public void setSelectedSendGift(boolean selectedSendGift) {
        // The listener fires before the field is stored, so during the callback isSelectedSendGift
        // still returns the old value. Nothing fires when the value is unchanged or no listener is
        // set.
        if (selectedSendGift != this.bSelectedSendGift && onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChanged(selectedSendGift);
        }

        this.bSelectedSendGift = selectedSendGift;
    }

    @Override
    public String toString() {
        // Prints only uid, nick, seq, intimacy, giftNum and the badge effect link.
        return StringUtils.format("SolneNiaLinkListUserModel{uid: %s, nick: %s, seq: %s, intimacy: %s," +
                        " giftNum: %s, badgeUrl: %s}",
                String.valueOf(uid), nick, String.valueOf(seq), String.valueOf(intimacy),
                String.valueOf(giftNum), badgeEffectUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SolneNiaLinkListUserModel that = (SolneNiaLinkListUserModel) o;
        // Compares every field except isBoss, seqVoiceGiftModel and the listener. The double
        // fields use Double.compare, so NaN equals NaN but 0.0 and -0.0 differ, and a setTime call
        // that changes linktime changes the result.
        return ptype == that.ptype &&
                cuteid == that.cuteid &&
                eid == that.eid &&
                noble == that.noble &&
                role == that.role &&
                userlevel == that.userlevel &&
                wealthlevel == that.wealthlevel &&
                status == that.status &&
                Double.compare(that.time, time) == 0 &&
                mic == that.mic &&
                gender == that.gender &&
                seq == that.seq &&
                badgeDeadlineTimestamp == that.badgeDeadlineTimestamp &&
                intimacy == that.intimacy &&
                link_status == that.link_status &&
                bHost == that.bHost &&
                Double.compare(that.linktime, linktime) == 0 &&
                Double.compare(that.duration, duration) == 0 &&
                hasVolume == that.hasVolume &&
                bSelectedSendGift == that.bSelectedSendGift &&
                giftNum == that.giftNum &&
                catalog == that.catalog &&
                Objects.equals(nick, that.nick) &&
                Objects.equals(purl, that.purl) &&
                Objects.equals(uid, that.uid) &&
                Objects.equals(badgeEffectUrl, that.badgeEffectUrl) &&
                Objects.equals(gid, that.gid) &&
                Objects.equals(appid, that.appid) &&
                Objects.equals(mGiftHatModel, that.mGiftHatModel) &&
                Objects.equals(fascinateTop1Model, that.fascinateTop1Model);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects give equal hashes; the
        // value changes whenever one of those fields changes.
        return Objects.hash(nick, ptype, purl, uid, cuteid, eid, noble, role, userlevel, wealthlevel,
                status, time, mic, gender, seq, badgeEffectUrl, badgeDeadlineTimestamp, intimacy, link_status, bHost, linktime, duration, hasVolume, bSelectedSendGift, giftNum, gid, catalog, appid, mGiftHatModel, fascinateTop1Model);
    }
}
