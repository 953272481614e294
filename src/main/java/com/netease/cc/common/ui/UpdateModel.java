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

    /** From the "data" object of the check reply ("version", "url", "log"); missing keys give "". */
    public static UpdateModel createUpdateModelFromJson(JSONObject data) {
        UpdateModel model = new UpdateModel();
        if (data != null) {
            model.versionName = data.optString("version");
            model.downloadUrl = data.optString("url");
            model.updateLog = data.optString("log");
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
}
