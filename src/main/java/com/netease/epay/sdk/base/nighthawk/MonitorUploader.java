/*
 * Sends MonitorData to monitor_data_upload.htm through one lazily created shared instance. upload
 * first checks for a stored key. Without one, ensureSession checks for a CryptoFactor with a
 * session id, stores EpayConfig's public key in the sessionId field and then dispatches the
 * upload. uploadMonitorData signs the data with that key and reports the outcome through
 * UploadCallback.
 */
package com.netease.epay.sdk.base.nighthawk;

import androidx.fragment.app.FragmentActivity;

import app.controller.ServiceLocator;
import com.netease.epay.brick.crypto.CryptoFactor;
import com.netease.epay.sdk.base.network.HttpCallback2;
import com.netease.epay.sdk.base.network.HttpClient;

import epay2.EpayConfig;

import epay.net.EpayResponse;

public class MonitorUploader {
    private static MonitorUploader instance;
    private String sessionId = null;

    public static void dispatchUpload(MonitorUploader uploader, MonitorData data, UploadCallback callback) {
        uploader.uploadMonitorData(data, callback);
    }

    public static MonitorUploader getInstance() {
        if (instance == null) instance = new MonitorUploader();
        return instance;
    }

    public void upload(final MonitorData data, final UploadCallback callback) {
        if(data == null) {
            if(callback != null) callback.onFailure();
            return;
        }

        if(sessionId != null) {
            uploadMonitorData(data, callback);
        } else {
            // Once sessionId is set it is never cleared here, so later uploads skip this check.
            ensureSession(() -> dispatchUpload(this, data, callback), callback);
        }
    }

    private void uploadMonitorData(MonitorData data, UploadCallback callback) {
        // A failed signature ends the attempt with onFailure, and no request is sent.
        if(data.signWith(sessionId)) {
            HttpClient.sendPost("monitor_data_upload.htm", data.toJson(), false, null,
                new HttpCallback2<Object>() {
                    @Override
                    public boolean parseFailureBySelf(EpayResponse epayResponse) {
                        if(callback != null) callback.onFailure();
                        return true;
                    }

                    @Override
                    public void success(FragmentActivity activity, Object obj) {
                        if(callback != null) callback.onSuccess();
                    }
                });
        } else {
            if(callback != null) callback.onFailure();
        }
    }

    private void ensureSession(Runnable dispatchUploadFc, UploadCallback callback) {
        CryptoFactor friend = ServiceLocator.getCryptoFactor();
        if(friend == null || friend.sessionId == null) {
            if(callback != null) callback.onFailure();
            return;
        }

        // The stored key is the public key, not the CryptoFactor's session id; that session id
        // only decides whether to go on.
        this.sessionId = EpayConfig.getPublicKey();
        dispatchUploadFc.run();
    }

    public interface UploadCallback {
        void onFailure();
        void onSuccess();
    }

}
