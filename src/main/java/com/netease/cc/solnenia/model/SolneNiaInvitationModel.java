/*
 * Model for one invited user's profile. Equality and hashing use only uid, so two instances with
 * the same uid match in sets and lists, whatever their other fields hold.
 */
package com.netease.cc.solnenia.model;

import com.netease.cc.utils.JsonModel;

import user.session.UserDataManager;

public class SolneNiaInvitationModel extends JsonModel {
    public int uid;
    public String nick;
    public String purl;
    public int cuteid;
    public String eid;
    public int ptype;
    public int userlevel;
    public int wealthlevel;
    public int gender = 2; //0:男 1:女 2 未指定 默认未指定
    public int role = -1;
    public int noble;
    public int status;

    private static SolneNiaInvitationModel sSelf;

    /**
     * Lazily builds one shared instance whose only set field is uid, taken from UserDataManager on
     * the first call. Later calls return that same object and do not read the uid again.
     */
    public static SolneNiaInvitationModel self() {
        if (sSelf == null) {
            sSelf = new SolneNiaInvitationModel();
            sSelf.uid = UserDataManager.getUid();
        }

        return sSelf;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SolneNiaInvitationModel that = (SolneNiaInvitationModel) o;
        // Only uid is compared, so nick, level and status differences are ignored.
        return uid == that.uid;
    }

    @Override
    public int hashCode() {
        // Returns the uid itself, which keeps hashing consistent with the uid-only equals.
        return uid;
    }
}
