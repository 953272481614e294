/*
 * Holds one user's presence record: identity and profile fields, a timestamp, and a room location
 * given by rid, cid and roomtype. Every field except official_certified_title is fixed at
 * construction. atRoom and isOfficialCertified derive their answers from the stored values, and
 * the second constructor fills chosen int parameters with defaults before delegating to the first.
 */
package com.netease.cc.message.enter.model;

import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserState extends JsonModel {
    private final int cid;
    private final int gender;
    @Nullable
    private final String nickname;
    /**
     * This is the only mutable field, and replacing it through the setter changes what
     * isOfficialCertified reports.
     */
    @Nullable
    private String official_certified_title;
    @Nullable
    private final String purl;
    private final int rid;
    private final int roomtype;
    private final int time;
    private final int uid;

    /**
     * True only when rid, cid and roomtype are all above zero; rid 5, cid 3, roomtype 0 gives
     * false, and a zero or negative rid returns false before the other two are read.
     */
    public final boolean atRoom() {
        int roomId = this.rid;
        if (roomId > 0) {
            if (this.cid > 0 && this.roomtype > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int getCid() {
        return this.cid;
    }

    public final int getGender() {
        return this.gender;
    }

    @Nullable
    public final String getNickname() {
        return this.nickname;
    }

    @Nullable
    public final String getOfficial_certified_title() {
        return this.official_certified_title;
    }

    @Nullable
    public final String getPurl() {
        return this.purl;
    }

    public final int getRid() {
        return this.rid;
    }

    public final int getRoomtype() {
        return this.roomtype;
    }

    public final int getTime() {
        return this.time;
    }

    public final int getUid() {
        return this.uid;
    }

    /**
     * Certified means the title is neither null nor empty, as StringUtils.isNotEmpty decides.
     */
    public final boolean isOfficialCertified() {
        return StringUtils.isNotEmpty(this.official_certified_title);
    }

    public final void setOfficial_certified_title(@Nullable String official_certified_title) {
        this.official_certified_title = official_certified_title;
    }

    public UserState(int uid, int time, @Nullable String nickname, @Nullable String purl, int cid, int rid, int gender, int roomtype, @Nullable String official_certified_title) {
        this.uid = uid;
        this.time = time;
        this.nickname = nickname;
        this.purl = purl;
        this.cid = cid;
        this.rid = rid;
        this.gender = gender;
        this.roomtype = roomtype;
        this.official_certified_title = official_certified_title;
    }

    // Default-arguments constructor: each set bit in mask selects the default value for that parameter
    public UserState(int uid, int time, String nickname, String purl, int cid, int rid, int gender, int roomtype, String official_certified_title, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 16, 32, 64 and 128 reset uid, time, cid, rid, gender and roomtype; gender
        // defaults to -1 and the others to 0, and the three String parameters pass through
        // whatever the mask holds. For example, mask 66 zeroes time and sets gender to -1.
        this((mask & 1) != 0 ? 0 : uid, (mask & 2) != 0 ? 0 : time, nickname, purl, (mask & 16) != 0 ? 0 : cid, (mask & 32) != 0 ? 0 : rid, (mask & 64) != 0 ? -1 : gender, (mask & 128) != 0 ? 0 : roomtype, official_certified_title);
    }
}
