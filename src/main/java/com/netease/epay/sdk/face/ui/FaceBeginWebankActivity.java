package com.netease.epay.sdk.face.ui;

import app.face.FaceFlowManager;
import face.res.R;

/**
 * Begin screen of the WEBANK_SDK channel ("checkType" names the check the server asks for).
 * The WeBank face SDK, a camera device, is not built into this app: starting the check ends the
 * face flow as an unsupported capability (FC01AP, the code ErrorCodeMapper gives it).
 */
public class FaceBeginWebankActivity extends FaceAgreementActivity {

    @Override
    public void startFaceVerify() {
        trackVerifyBegin(null, null, "unsupported", null);
        FaceFlowManager.finishWithResult(this, "FC01AP", getString(R.string.face_webank_unavailable));
    }
}
