/*
 * JSON model for a device's install statistics: identifiers, install counts overall and for the
 * latest version, the app version, and a list of per-install records.
 */
package com.netease.cc.detect.installationlog;

import com.netease.cc.utils.JsonModel;

import java.util.List;

public class InstallaionLogInfo extends JsonModel {

    public String guid;
    public int installTimes; // 安装次数
    public String randomUUID;
    public String appVersion; // apk版本号
    public int latestVerInstallTimes;
    public List<InstallationLogModel> logModels;

}
