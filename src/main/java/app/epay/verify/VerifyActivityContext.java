/*
 * Pairs a business type string with an SdkActivity, passing the activity to Result2 with its first
 * two arguments null.
 */
package app.epay.verify;

import com.netease.epay.sdk.base.ui.SdkActivity;

import app.controller.request.Result2;

public class VerifyActivityContext extends Result2 {

    public String bizType;

    public VerifyActivityContext(String bizType, SdkActivity activity) {
        super(null, null, activity);
        this.bizType = bizType;
    }
}
