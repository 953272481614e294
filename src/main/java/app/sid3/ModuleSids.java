/*
 * Constants: a @Sid-annotated id plus type values 1 and 2.
 */
package app.sid3;

import com.netease.cc.annotations.sid.Sid;

public class ModuleSids {
    @Sid
    public static final int sid = 43088;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
}
