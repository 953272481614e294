/*
 * JSON model for one install record: app version, device serial, device and channel details,
 * Android ID and first start time.
 */
package com.netease.cc.detect.installationlog;

import com.netease.cc.utils.JsonModel;

public class InstallationLogModel extends JsonModel {

    public String appVersion; // 程序版本号
    public String deviceSn; // 设备的唯一识别ID
    public int deviceVersion; // 设备版本
    public String deviceName; // 设备名称
    public String appChannel; // 渠道号
    public String androidId; // Android ID
    public long firstStartTime;

}
