/*
 * Holds one chat user's nick, note, online state and portrait data, with equality and hashing
 * keyed on uid.
 */
package com.netease.cc.services.global.chat;

import app.ui.common.StringUtils;

import java.io.Serializable;

public class SingleChatUserBean implements Serializable {
    private String nick;
    private String note;
    public int online_state;
    private int portrait_type;
    private String portrait_url;
    private String uid;

    @Override
    public boolean equals(Object obj) {
        // Equal uids mean equal; otherwise equals falls back to Object identity.
        if (this.uid.equals(((SingleChatUserBean) obj).uid)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null uid hashes to 0; beans with equal uids hash alike, as equals needs.
        return this.uid == null ? 0 : this.uid.hashCode();
    }

    public String getNick() {
        return this.nick;
    }

    public String getNote() {
        // When StringUtils.isEmpty reports the note empty, getNick() is returned in place of the
        // note.
        return StringUtils.isEmpty(this.note) ? getNick() : this.note;
    }

    public int getOnline_state() {
        return this.online_state;
    }

    public int getPortrait_type() {
        return this.portrait_type;
    }

    public String getPortrait_url() {
        return this.portrait_url;
    }

    public String getUid() {
        return this.uid;
    }

    public boolean hasEditNote() {
        // Uses the same emptiness test as getNote, so it is true when getNote returns the note
        // rather than the nick.
        return !StringUtils.isEmpty(this.note);
    }

    public void setNick(String str) {
        this.nick = str;
    }

    public void setNote(String str) {
        this.note = str;
    }

    public void setOnline_state(int i) {
        this.online_state = i;
    }

    public void setPortrait_type(int i) {
        this.portrait_type = i;
    }

    public void setPortrait_url(String str) {
        this.portrait_url = str;
    }

    public void setUid(String str) {
        this.uid = str;
    }
}
