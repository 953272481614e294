/*
 * Unified person model for the panel, built by three parse overloads from a user list item, an
 * invitation or a link-list user. Each overload starts from the defaults below and copies only the
 * fields its source provides, so anything not copied keeps its default.
 */
package com.netease.cc.solnenia.model;

import com.netease.cc.activity.solnenia.SolneNiaLinkListUserModel;
import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.utils.JsonModel;

import app.ui.common.StringUtils;

public class SolneNiaPanePersonModel extends JsonModel {

    /**
     * These defaults mark fields that were never filled: "-1" or -1 for ids and most ints, "" for
     * strings, and 2 for gender.
     */
    public String ccid = "-1";
    public String eid = "-1";
    public int uid = -1;
    public String nickname = "";
    public String avatorUrl = "";
    public String purl = "";
    public int ptype = -1;
    public int role  = -1;
    public int guard  = -1;
    public int active  = -1;
    public int beautifulIdGrade = 0;
    public int noble  = -1;
    public int loginClientType  = -1;  //0是手机开直播的录播
    public int isStealth;
    public int gender = 2;//1女性，0男性，2未指定
    public int wealthLevel = 0;

    /**
     * Only the value 1 counts as stealth. No parse overload sets isStealth, so parsed objects
     * always report false here.
     */
    public boolean isStealth() {
        return isStealth == 1;
    }

    /**
     * Copies fifteen fields one by one from a user list item, including guard and loginClientType,
     * which the other overloads leave at -1. The item must be non-null, because it is dereferenced
     * straight away.
     */
    public static SolneNiaPanePersonModel parse(UserListItemModel userListModel) {

        SolneNiaPanePersonModel panePersonModel = new SolneNiaPanePersonModel();
        panePersonModel.ccid = userListModel.ccid;
        panePersonModel.eid = userListModel.eid;
        panePersonModel.uid = userListModel.uid;
        panePersonModel.nickname = userListModel.nickname;
        panePersonModel.avatorUrl = userListModel.avatorUrl;
        panePersonModel.purl = userListModel.purl;
        panePersonModel.ptype = userListModel.ptype;
        panePersonModel.role = userListModel.role;
        panePersonModel.guard = userListModel.guard;
        panePersonModel.active = userListModel.active;
        panePersonModel.beautifulIdGrade = userListModel.beautifulIdGrade;
        panePersonModel.noble = userListModel.noble;
        panePersonModel.loginClientType = userListModel.loginClientType;
        panePersonModel.gender = userListModel.gender;
        panePersonModel.wealthLevel = userListModel.wealthLevel;
        return panePersonModel;

    }

    /**
     * ccid comes from the numeric cuteid, so cuteid 123 becomes "123". avatorUrl takes purl, while
     * purl itself stays "", and active takes userlevel. ptype, guard and loginClientType keep
     * their -1 defaults.
     */
    public static SolneNiaPanePersonModel parse(SolneNiaInvitationModel invitation) {
        SolneNiaPanePersonModel panePersonModel = new SolneNiaPanePersonModel();
        panePersonModel.ccid = String.valueOf(invitation.cuteid);
        panePersonModel.uid = invitation.uid;
        panePersonModel.eid = invitation.eid;
        panePersonModel.nickname = invitation.nick;
        panePersonModel.avatorUrl = invitation.purl;
        panePersonModel.noble = invitation.noble;
        panePersonModel.gender = invitation.gender;
        panePersonModel.wealthLevel = invitation.wealthlevel;
        panePersonModel.active = invitation.userlevel;
        panePersonModel.role = invitation.role;
        return panePersonModel;
    }

    public static SolneNiaPanePersonModel parse(SolneNiaLinkListUserModel userModel) {
        SolneNiaPanePersonModel panePersonModel = new SolneNiaPanePersonModel();
        // Both ids go through String.valueOf, and uid is parsed from text with StringUtils.toInt.
        panePersonModel.ccid = String.valueOf(userModel.cuteid);
        panePersonModel.eid = String.valueOf(userModel.eid);
        panePersonModel.uid = StringUtils.toInt(userModel.uid);
        panePersonModel.nickname = userModel.nick;
        // The single purl value fills both avatorUrl and purl.
        panePersonModel.avatorUrl = userModel.purl;
        panePersonModel.purl = userModel.purl;
        panePersonModel.ptype = userModel.ptype;
        panePersonModel.role = userModel.role;
        panePersonModel.active = userModel.userlevel;
        panePersonModel.noble = userModel.noble;
        panePersonModel.gender = userModel.gender;
        panePersonModel.wealthLevel = userModel.wealthlevel;
        return panePersonModel;
    }
}
