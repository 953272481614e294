/*
 * Holds one row of a room viewer list together with a flag saying whether this viewer has been
 * invited onto the mic. parseUserListItemModel fills the row field by field from a plain
 * UserListItemModel and sets the flag. equals and hashCode build on the parent's versions and add
 * the flag, so two rows that differ only in invite state are unequal. toOpenUserCardModel turns
 * the row into a user card request.
 */
package com.netease.cc.sytavex.roomcontroller.viewer.model;

import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.user.model.OpenUserCardModel;

import java.util.Objects;

public class SytaVexInviteViewerModel extends UserListItemModel {

  /** 是否收到邀请上麦的状态 */
  public boolean hasInvite = false;


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class comparison means a plain UserListItemModel with identical fields is never
    // equal to this subclass.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SytaVexInviteViewerModel that = (SytaVexInviteViewerModel) o;
    return hasInvite == that.hasInvite;
  }

  @Override
  public int hashCode() {
    // The parent hash is combined with the flag so that equal rows, as defined by equals, always
    // give equal hashes.
    return Objects.hash(super.hashCode(), hasInvite);
  }

  public void parseUserListItemModel(UserListItemModel model, boolean hasInvite) {
    this.gender = model.gender;
    this.loginClientType = model.loginClientType;
    this.ptype = model.ptype;
    this.purl = model.purl;
    this.eid = model.eid;
    this.uid = model.uid;
    this.ccid = model.ccid;
    this.level = model.level;
    this.wealthLevel = model.wealthLevel;
    this.noble = model.noble;
    this.guard = model.guard;
    this.active = model.active;
    this.nickname = model.nickname;
    this.roomCard = model.roomCard;
    this.role = model.role;
    this.type = model.type;
    this.showNick = model.showNick;
    this.avatorUrl = model.avatorUrl;
    this.beautifulIdGrade = model.beautifulIdGrade;
    this.isStealth = model.isStealth;
    this.contribute = model.contribute;
    this.weightVaule = model.weightVaule;
    this.page = model.page;
    this.hasInvite = hasInvite;
  }

  public OpenUserCardModel toOpenUserCardModel() {
    // Only uid, nickname and avatorUrl come from the row; the other constructor arguments are
    // fixed values.
    OpenUserCardModel openUserCardModel = new OpenUserCardModel(this.uid, 0, true, false, 1);
    openUserCardModel.userNick = this.nickname;
    openUserCardModel.userPic = this.avatorUrl;
    return openUserCardModel;
  }

  /** 刷新按钮状态 */
  public void updateInviteBtn(boolean hasInvite) {
    this.hasInvite = hasInvite;
  }
}
