/*
 * Describes one report as three required fields set by the constructor plus optional fields with
 * defaults. The chainable setters override the optional fields after construction, each returning
 * this so calls can be strung together. The TYPE_ constants give reportType the values 0, 1 and 2.
 */
package com.netease.cc.user.model;

import java.io.Serializable;

public class ReportModel implements Serializable {
    public static final int TYPE_REPORT_PIC_AND_VOICE = 0; //举报图文 or 举报语音
    public static final int TYPE_REPORT_USER = 1;
    public static final int TYPE_REPORT_COMMENT = 2;

    // 必须字段----
    public int reportType;
    public int reportedUserCCID;
    public int reportedUserPtype;
    // ----必须字段

    // 可选字段-----
    public String reportedUserName = "";
    public String reportedUserPurl = "";
    public String reportedChatMsg = "";
    /**
     * Stays -1 until reportedChatMsg supplies a type.
     */
    public int chatMsgType = -1;
    public Boolean bReportFromUserPage = Boolean.FALSE;
    public int reportSource = 0;
    public String contentType = "其他";
    //。。。。。可选字段

    public ReportModel(int reportType, int reportedUserCCID, int reportedUserPtype, String reportedUserPurl, String reportedUserName) {
        this.reportType = reportType;
        this.reportedUserCCID = reportedUserCCID;
        this.reportedUserName = reportedUserName;
        this.reportedUserPurl = reportedUserPurl;
        this.reportedUserPtype = reportedUserPtype;
    }

    public ReportModel bReportFromUserPage(Boolean bReportFromUserPage) {
        this.bReportFromUserPage = bReportFromUserPage;
        return this;
    }

    public ReportModel contentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ReportModel reportSource(int reportSource) {
        this.reportSource = reportSource;
        return this;
    }

    /**
     * Message and type are set together, so chatMsgType remains -1 only when no message was
     * attached.
     */
    public ReportModel reportedChatMsg(int type, String chatMsg) {
        this.reportedChatMsg = chatMsg;
        this.chatMsgType = type;
        return this;
    }

}
