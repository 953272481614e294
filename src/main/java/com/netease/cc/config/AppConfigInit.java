package com.netease.cc.config;

import com.netease.cc.constants.ApiConstants;
import com.netease.cc.util.DebugEnvUtil;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext2;

/**
 * Chooses the servers on the main thread before the HTTP client is set up: the debug settings may
 * switch to the test servers, then the server config and the page addresses (AppUrls) are filled
 * for the chosen ones, and JSON parsing is made strict on the test servers only.
 */
public class AppConfigInit {

    private AppConfigInit() {
    }

    public static void init() {
        DebugEnvUtil.applyDebugSettings(AppContext2.getApplication());
        ApiConstants.initServerConfig();
        JsonModel.init(ApiConstants.debugMode);
    }
}
