package com.netease.epay.sdk.base.core;

import res.R;

/**
 * Constants shared by the SDK's screens.
 */
public class BaseConstants {

    /**
     * View tag key under which a screen stores the name that DeviceUtils.recordTouch reports for
     * touches on that view.
     */
    public static final int sdkVersionCode = R.id.epaysdk_track_tag;

    /**
     * Page that checks the URS login in H5 when the native login is demoted, under the API base
     * URL (SdkConfig).
     */
    public static final String h5CheckLoginUrl = SdkConfig.resolveUrl("h5/checkLogin.htm");

    private BaseConstants() {
    }
}
