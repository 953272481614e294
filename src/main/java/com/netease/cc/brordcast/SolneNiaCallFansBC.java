/*
 * Serializable holder of call fields, filled from push data and read back by click reporting.
 */
package com.netease.cc.brordcast;

import java.io.Serializable;

/**
 * 仅用于通知内部传递数据用
 */
public class SolneNiaCallFansBC implements Serializable {
    public int is_host;
    public int masterUid;
    public int uid;
    public int bc_type;

    public int roomid;
    public int channelid;
}
