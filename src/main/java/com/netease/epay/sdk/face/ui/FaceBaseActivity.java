package com.netease.epay.sdk.face.ui;

import android.os.Bundle;
import android.view.View;

import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.datac.DataTrackUtil;

import java.util.HashMap;
import java.util.Map;

import app.face.FaceFlowManager;
import resources.R;

/**
 * Start page of a face channel: a "开始" button (btnNext) that the channel's page handles in
 * onClick, its own set-up in initPage, and its events tracked under the face check. Leaving it
 * ends the face flow as a user abort; it takes part in the face flow's stack (FaceFlowManager).
 */
public abstract class FaceBaseActivity extends SdkActivity implements View.OnClickListener {

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_face_begin);
        findViewById(R.id.btnNext).setOnClickListener(this);
        FaceFlowManager.register(this);
        initPage(savedInstanceState);
    }

    /** The channel's own set-up, once the page shows. */
    public void initPage(Bundle savedInstanceState) {
    }

    public void trackEvent(String eventName, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        DataTrackUtil.track(eventName, "faceDetect", "faceBegin", params);
    }

    @Override
    public void back(View v) {
        super.back(v);
        FaceFlowManager.finishWithResult(this, "FC0000", "用户手动退出该业务");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FaceFlowManager.unregister(this);
    }
}
