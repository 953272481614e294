/*
 * Runs the liveness check through the parent activity and, once it passes, fetches the captured
 * frames on a background task and hands their image bytes to the parent's authentic object.
 * Verification starts only after initialization succeeds. The success callback starts a
 * VerifyTask, which shows a blocking progress dialog, reads the frames off the main thread and
 * finishes the activity on every outcome. The dialog is kept in a field so onPause can dismiss it.
 */
package com.allevex.faceid5sdk;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;

public class SampleLivenessActivity extends LivenessMainTestActivity {

    public final static String TAG = SampleLivenessActivity.class.getSimpleName();
    /**
     * Holds the image bytes of the last frames fetched by VerifyTask, set on the background thread
     * before the result is delivered.
     */
    public byte[] verificationData;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitializeFail(Throwable remark) {
        super.onInitializeFail(remark);
    }

    @Override
    public void onInitializeSucc() {
        super.onInitializeSucc();
        // Starting is deferred to this callback so the detector is used only after the parent
        // reports a successful initialization.
        super.startVerification();
    }

    /**
     * Left empty; the call in onLivenessSuccess(faceInfo) goes through super, so it reaches the
     * parent's two-argument version, not this one.
     */
    @Override
    public void onLivenessSuccess(LivenessDetectionFrames verificationData, OliveappFaceInfo faceInfo) {

    }

    @Override
    public void onLivenessSuccess(final OliveappFaceInfo faceInfo) {
        // Null frames are passed up here; the frames are fetched later by VerifyTask through
        // getLivenessDetectionFrames.
        super.onLivenessSuccess(null, faceInfo);
        AsyncTask<Void, Void, byte[]> verifyTask = new VerifyTask();
        verifyTask.execute();
    }

    @Override
    public void onLivenessFail(int failedType, LivenessDetectionFrames verificationData) {
        super.onLivenessFail(failedType, verificationData);
    }

    public class VerifyTask extends AsyncTask<Void, Void, byte[]> {

        private VerifyTask() {
        }

        @Override
        public void onPreExecute() {
            // The last two arguments make the dialog indeterminate and not cancelable, so the user
            // cannot close it while the comparison runs.
            progressDialog = ProgressDialog.show(SampleLivenessActivity.this, null, "正在比对，请稍等", true, false);
        }

        @Override
        public byte[] doInBackground(Void... params) {
            LivenessDetectionFrames verificationData = getLivenessDetectionFrames();
            // No frames yields null, which onPostExecute reports as a failure.
            if (verificationData == null) return null;
            SampleLivenessActivity.this.verificationData = verificationData.verificationData;
//            获取到重要照片字节数组
            return SampleLivenessActivity.this.verificationData;
        }

        @Override
        public void onPostExecute(byte[] verificationData) {
            // The activity finishes on both paths; missing frames or an exception from the capture
            // callback is reported with code 2002.
            if (verificationData == null) {
                authentic.onSDKUsingFail("活体检测失败，请重试","2002");
                finish();
                return;
            }
            try {
                authentic.onActionImageCaptured(verificationData);
                Log.e("onActionImageCaptured","success");
                finish();
            } catch (Exception e) {
                authentic.onSDKUsingFail("活体检测失败，请重试","2002");
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the field after dismissing makes a later pause skip the dialog instead of
        // dismissing it again.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
