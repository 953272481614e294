/*
 * Holds one blocked-list entry's profile fields and converts it into a FriendBean in two ways.
 * blackBean2FriendBean copies through the getters, so an empty note arrives as the nick.
 * toFriendBean reads the note field directly and also fills the FriendBean's online state fields
 * from state and chat_setting_flag. Instances are Serializable with a fixed serialVersionUID.
 */
package com.netease.cc.activity.message.chat.model;

import com.netease.cc.services.global.chat.FriendBean;

import app.ui.common.StringUtils;

import java.io.Serializable;

public class BlackBean implements Serializable{
	/**
	 * Kept fixed so that instances serialized earlier still deserialize while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -5297800306900496733L;
	
	private String nick;
	private String note;
	private String uid;
	private String cuteid;
	private int portrait_type;
	private String portrait_url;
	private int state;
	private String signature;
	private String time;
	private int chat_setting_flag;
	
	/**
	 * A null argument yields an empty FriendBean rather than null, so callers can use the result
	 * without a null check.
	 */
	public static FriendBean blackBean2FriendBean(BlackBean b){
		FriendBean friendBean = new FriendBean();
		if(b == null){
			return friendBean;
		}
		friendBean.setCuteid(b.getCuteid());
		friendBean.setNick(b.getNick());
		// Goes through getNote, so a BlackBean whose note is null or empty passes its nick as the
		// FriendBean note.
		friendBean.setNote(b.getNote());
		friendBean.setPortrait_type(b.getPortrait_type());
		friendBean.setPortrait_url(b.getPortrait_url());
		friendBean.setSignature(b.getSignature());
		friendBean.setState(b.getState());
		friendBean.setTime(b.getTime());
		friendBean.setUid(b.getUid());
		friendBean.setChat_setting_flag(b.getChat_setting_flag());
		return friendBean;
	}
	public int getChat_setting_flag() {
		return chat_setting_flag;
	}
	public String getCuteid() {
		return cuteid;
	}
	public String getNick() {
		return nick;
	}
	/**
	 * Falls back to the nick when the note is null or empty as judged by StringUtils.isEmpty, so a
	 * display name comes back whenever a nick is set.
	 */
	public String getNote() {
		if(StringUtils.isEmpty(note)){
			return this.getNick();
		}
		return note;
	}
	public int getPortrait_type() {
		return portrait_type;
	}
	public String getPortrait_url() {
		return portrait_url;
	}

	public String getSignature() {
		return signature;
	}
	public int getState() {
		return state;
	}
	public String getTime() {
		return time;
	}
	public String getUid() {
		return uid;
	}
	public void setChat_setting_flag(int chatSettingFlag) {
		chat_setting_flag = chatSettingFlag;
	}
	public void setCuteid(String cuteid) {
		this.cuteid = cuteid;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setPortrait_type(int portraitType) {
		portrait_type = portraitType;
	}
	public void setPortrait_url(String portraitUrl) {
		portrait_url = portraitUrl;
	}
	
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public FriendBean toFriendBean(){
		FriendBean friendBean = new FriendBean();
		// Besides the plain field copy, state also feeds the online state and chat_setting_flag
		// feeds the online state setting.
		friendBean.setOnline_state_setting(this.chat_setting_flag);
		friendBean.setOnline_state(this.state);
		friendBean.setState(this.state);
		friendBean.setSignature(this.getSignature());
		friendBean.setUid(this.getUid());
		friendBean.setChat_setting_flag(this.chat_setting_flag);
		friendBean.setOnline_state_setting(this.chat_setting_flag);
		friendBean.setCuteid(this.cuteid);
		friendBean.setTime(this.getTime());
		friendBean.setNick(this.getNick());
		// Reads the field, not getNote, so an empty note stays empty here instead of becoming the
		// nick.
		friendBean.setNote(note);
		friendBean.setPortrait_type(this.getPortrait_type());
		friendBean.setPortrait_url(this.getPortrait_url());
		return friendBean;
	}
}
