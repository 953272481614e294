package com.netease.cc.common.ui;

import org.json.JSONObject;

/**
 * A newer app version offered by the update check: its version name, the apk download url and
 * the change log shown in the update dialog.
 */
public class UpdateModel {

    private String versionName;
    private String downloadUrl;
    private String updateLog;
    private boolean notify;

    /**
     * From the "data" object of the check reply ("version", "url", "log"); missing keys give "".
     * "notify" 0 offers the update without showing the dialog; missing means show it.
     */
    public static UpdateModel createUpdateModelFromJson(JSONObject data) {
        UpdateModel model = new UpdateModel();
        if (data != null) {
            model.versionName = data.optString("version");
            model.downloadUrl = data.optString("url");
            model.updateLog = data.optString("log");
            model.notify = data.optInt("notify", 1) != 0;
        } else {
            model.versionName = "";
            model.downloadUrl = "";
            model.updateLog = "";
        }
        return model;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public boolean isNotify() {
        return notify;
    }
}
