package com.netease.cc.util.speechrecognize;

import android.util.Base64;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.okhttp.HttpClient2;
import com.netease.cc.common.okhttp.callbacks.JsonResponseCallback;

import app.config5.ApiUrls;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Uploads one chunk of 16 kHz mono 16-bit PCM to the speech recognition API. The reply carries
 * ret_code (1 on success), ret_msg and result, the text so far as a JSON array of one string.
 */
final class AsrUploader {

    static final String SPEECH_RECOGNIZE_PATH = "/v1/speech/recognize";

    private AsrUploader() {
    }

    /**
     * Chunks of one session share requestId and are numbered from 1 by pager.
     */
    static Observable<JSONObject> uploadAudioChunk(byte[] pcm, String requestId, int pager) {
        return Observable.create(emitter -> {
            Map<String, String> params = new HashMap<>();
            params.put("request_id", requestId);
            params.put("pager", String.valueOf(pager));
            params.put("rate", "16000");
            params.put("client_no", AppConfig.getDeviceSN());
            params.put("audio", Base64.encodeToString(pcm, Base64.NO_WRAP));
            HttpClient2.post(ApiUrls.apiUrl(SPEECH_RECOGNIZE_PATH), params, new JsonResponseCallback() {
                @Override
                public void onResponse(JSONObject result, int code) {
                    if (result == null) {
                        emitter.tryOnError(new IllegalStateException("empty reply, code " + code));
                        return;
                    }
                    emitter.onNext(result);
                    emitter.onComplete();
                }

                @Override
                public void onError(Exception e, int code) {
                    emitter.tryOnError(e);
                }
            });
        });
    }
}
