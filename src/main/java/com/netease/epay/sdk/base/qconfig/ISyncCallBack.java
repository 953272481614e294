/*
 * Receives the SignatureConfig that ConfigManager holds after a sync reply.
 */
package com.netease.epay.sdk.base.qconfig;

import androidx.annotation.Keep;

import app.config.SignatureConfig;

@Keep
public interface ISyncCallBack {

    void success(SignatureConfig config);

}
