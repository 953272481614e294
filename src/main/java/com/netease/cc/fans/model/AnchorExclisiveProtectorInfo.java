/*
 * Plain data holder for an anchor's exclusive protector entry: the anchor uid, an integer type
 * that callers can compare with TYPE_FAVORITE, and a nested PinfoBean that carries the protector's
 * ccid, uid and head image URL through plain getters and setters.
 */
package com.netease.cc.fans.model;

import com.netease.cc.utils.JsonModel;

public class AnchorExclisiveProtectorInfo extends JsonModel {

    public static final int TYPE_FAVORITE = 3;

    public int anchor_uid;
    public int type;
    public PinfoBean pinfo;

    public static class PinfoBean extends JsonModel {

        private int ccid;
        private int uid;
        private String head_url;

        public int getCcid() {
            return ccid;
        }

        public void setCcid(int ccid) {
            this.ccid = ccid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getHead_url() {
            return head_url;
        }

        public void setHead_url(String head_url) {
            this.head_url = head_url;
        }

    }
}
