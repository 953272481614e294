/*
 * Describes one stranger chat-list entry, adding unread count, last message content, time, talker
 * and status to the SingleChatUserBean fields. Its natural order sorts entries newest first by the
 * time string, with entries that have no time placed at the end.
 */
package com.netease.cc.activity.message.chat.model;

import androidx.annotation.NonNull;

import com.netease.cc.services.global.chat.SingleChatUserBean;

import app.ui.common.StringUtils;

public class StrangerBean extends SingleChatUserBean implements Comparable<StrangerBean>{
	/**
	 * id
	 */
	private String id;
	/**
	 * 未读消息数量
	 */
	private int unreadCount;
	/**
	 * 消息内容
	 */
	private String content;
	/**
	 * 发消息时间
	 */
	private String time;
	/**
	 * 是否关注
	 */
	private int care;

    /**消息发送者的uid*/
    private String msgTalkerUid;

    private String itemUuid;

    /**消息状态*/
    private int msgStatus;

	public int getCare() {
		return care;
	}
	public String getContent() {
		return content;
	}
	public String getId() {
		return id;
	}
	public String getTime() {
		return time;
	}
	public int getUnreadCount() {
		return unreadCount;
	}
	public void setCare(int care) {
		this.care = care;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
	@Override
	public int compareTo(@NonNull StrangerBean another) {//按时间倒序，时间为空的排在最后
		// Null and empty times are both treated as empty.
		boolean x0 = StringUtils.isEmpty(this.time);
		boolean x1 = StringUtils.isEmpty(another.time);
		if(x0&&!x1){
			return 1;
		}
		else if(!x0&&x1){
			return -1;
		}
		else if(!x0){
			// Comparing the other's time to this one reverses String order: for this "20" and
			// another "19", "19".compareTo("20") is negative, so this sorts first; the comparison
			// is character by character, so the order follows time order when all strings share
			// one fixed-width format.
			return another.time.compareTo(this.time);
		}
		// Reached only when both times are empty, which leaves the pair equal.
		return 0;
	}
	/**
	 * @return the itemUuid
	 */
	public String getItemUuid() {
		return itemUuid;
	}
	/**
	 * @param itemUuid the itemUuid to set
	 */
	public void setItemUuid(String itemUuid) {
		this.itemUuid = itemUuid;
	}
	/**
	 * @return the msgTalkerUid
	 */
	public String getMsgTalkerUid() {
		return msgTalkerUid;
	}
	/**
	 * @param msgTalkerUid the msgTalkerUid to set
	 */
	public void setMsgTalkerUid(String msgTalkerUid) {
		this.msgTalkerUid = msgTalkerUid;
	}
	/**
	 * @return the msgStatus
	 */
	public int getMsgStatus() {
		return msgStatus;
	}
	/**
	 * @param msgStatus the msgStatus to set
	 */
	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}
	
	
}
