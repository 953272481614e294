/*
 * Event carrying the result of a permission request; reqHashCode stays -1 unless the sender sets
 * it to match a request.
 */
package com.netease.cc.common.tcp.event;

import java.util.List;

public class PermissionResultEvent {

    /** 用来区分不同的 requestPermission 申请 */
    public int reqHashCode = -1;

    public boolean isGranted;
    public List<String> deniedPermissions;
    /** 是否是App启动流程权限申请的结果 */
    public boolean isAppStart;
}
