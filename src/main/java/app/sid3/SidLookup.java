/*
 * Interface constants, implicitly static final: a @Sid id and type 1.
 */
package app.sid3;

import com.netease.cc.annotations.sid.Sid;

public interface SidLookup {
    @Sid
    int sid = 43446;

    int typeOne = 1;
}
