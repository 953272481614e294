/*
 * Serializable holder for three string values of a push message, each read and written through a
 * plain getter and setter, with no logic of its own.
 */
package com.netease.cc.push.model;

import java.io.Serializable;

public class NgPushMsg implements Serializable {
    private String ext;
    private String ngpush;
    private String reqid;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getNgpush() {
        return ngpush;
    }

    public void setNgpush(String ngpush) {
        this.ngpush = ngpush;
    }

    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }
}
