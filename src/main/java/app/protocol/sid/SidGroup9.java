/*
 * Holds service id 9, marked by Sid, and a single command code.
 */
package app.protocol.sid;

import com.netease.cc.annotations.sid.Sid;

/**
 * SID 9 协议常量
 */
public interface SidGroup9 {

    @Sid
    int sid = 9;

    int code4 = 4;

}
