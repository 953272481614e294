/*
 * Pairs a nickname string with a UserDetailInfo object in public mutable fields.
 */
package app.model3;

import com.netease.cc.model.UserDetailInfo;

public class UserDetailHolder {

    public String nickname;

    public UserDetailInfo detail;

    public UserDetailHolder(String nick, UserDetailInfo info) {
        this.nickname = nick;
        this.detail = info;
    }
}
