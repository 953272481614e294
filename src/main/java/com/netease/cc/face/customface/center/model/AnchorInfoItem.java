/*
 * A serializable plain holder of one anchor's user fields.
 */
package com.netease.cc.face.customface.center.model;

import java.io.Serializable;

public class AnchorInfoItem implements Serializable {

    public int uid;
    public String nickname;
    public String purl;
    public int ptype;
    public int ccid;
}
