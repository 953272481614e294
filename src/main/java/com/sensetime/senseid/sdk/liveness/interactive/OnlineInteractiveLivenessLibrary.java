/*
 * Online variant of the interactive liveness library. init reads the license text and hands it,
 * with four model paths, to the parent init, then reports either an error or readiness through the
 * stored ListenerWrapper. After detection, processDetectResult reports a non-OK code as a failure
 * at once. For OK it signals that the network step has started, builds a JSON request with a fresh
 * random business number, and sends it through InteractiveLivenessHttpUtils with a native
 * callback. onAntihack turns the confidence values into a success or an STID_E_HACK failure, and
 * dealUntrustedResult maps untrusted outcomes to failures. The Java success and failure notifiers
 * reach only OnAdvancedLivenessListener listeners, and do nothing while no wrapper is set.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.sensetime.senseid.sdk.liveness.interactive.common.network.HttpListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.network.HttpResult;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.CloudInternalCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ModelType;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;
import java.util.UUID;

final class OnlineInteractiveLivenessLibrary extends AbstractInteractiveLivenessLibrary{

    /**
     * Assigned first in init, so every later error path in init has a listener to report to; every
     * Java notifier still null-checks it despite the NonNull annotation.
     */
    @NonNull
    private ListenerWrapper mListenerWrap;
    /**
     * HTTP网络请求接口
     */
    private InteractiveLivenessHttpUtils mHttpUtils = null;
    /**
     * Holds the application context of the Context passed to init, or null if init received null.
     */
    private Context mApplicationContext = null;

    public OnlineInteractiveLivenessLibrary() {
    }

    public final boolean init(@NonNull Context context,
                              @NonNull String licensePath,
                              @NonNull String motionBlinkModelPath,
                              @NonNull String motionFaceAlignModelPath,
                              @Nullable String qualityModelPath,
                              @NonNull String localAntiHackModelPath,
                              @NonNull ListenerWrapper listenerWrap) {
        this.mListenerWrap = listenerWrap;
        mApplicationContext = (null == context) ? null : context.getApplicationContext();

        // An empty or null quality path marks the quality model as absent; that ModelType is also
        // the only one built with the extra true argument.
        mNoneQualityModel = TextUtils.isEmpty(qualityModelPath);

        // An empty path and an empty or unreadable license file both report
        // STID_E_LICENSE_FILE_NOT_FOUND and return false before the parent init runs.
        if (TextUtils.isEmpty(licensePath)) {
            notifyError(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
            return false;
        }

        String licenseContent = LicenseFileReader.getStringFromFile(licensePath);
        if (TextUtils.isEmpty(licenseContent)) {
            notifyError(ResultCode.STID_E_LICENSE_FILE_NOT_FOUND);
            return false;
        }
        // Each model path is paired with the result code to report if that file cannot be found.
        AbstractLivenessLibrary.InitResult initResult = super.init(
                context,
                licenseContent,
                new ModelType(motionBlinkModelPath, ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND),
                new ModelType(motionFaceAlignModelPath,ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND),
                new ModelType(qualityModelPath, ResultCode.STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND, true),
                new ModelType(localAntiHackModelPath, ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND));
        // On failure the parent's code and its content, turned into a string, go to the message
        // overload of notifyError; onInitialized is called only on success.
        if (initResult.mCode != ResultCode.OK) {
            notifyError((ResultCode) initResult.mCode, String.valueOf(initResult.mContent));
            return false;
        } else {
            if (mListenerWrap != null) {
                mListenerWrap.onInitialized();
            }
        }

        return true;
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    @Override
    public final void processDetectResult(
            ResultCode code,
            final DetectResult detectResult,
            long timeStamp,
            final List<SignedObject> advancedResult
    ) {
        // Maps OK to 1, STID_E_TIMEOUT to 2 and any other code to 3; because non-OK codes return
        // just below, only the value 1 ever reaches the request JSON.
        final int antiType;
        switch (code) {
            case OK:
                antiType = 1;
                break;
            case STID_E_TIMEOUT:
                antiType = 2;
                break;
            default:
                antiType = 3;
                break;
        }
        // Failures here carry a null request id and -1 for both the HTTP status and the cloud
        // code, since no request was made; detectResult must be non-null.
        if (ResultCode.OK != code) {
            notifyFailure(code, detectResult.protobuf, detectResult.frameList, advancedResult, null, -1, -1);
            return;
        }

        notifyNetworkBegin();

        // A UUID string has 36 characters including four hyphens, so removing them leaves a
        // 32-character hex id.
        final String antiBizNo = UUID.randomUUID().toString().replace("-", "");

        // A new HTTP helper is created on each call, replacing the one kept from any earlier call.
        mHttpUtils = new InteractiveLivenessHttpUtils();

        String jsonParams = mHttpUtils.generateContentJson(
                detectResult.protobuf,
                timeStamp,
                antiType,
                super.getVersionName(),
                antiBizNo
        ).toString();

        // The handler for the server response is native, so what happens after the request
        // completes is not visible here.
        HttpListener listener = new HttpListener() {
            @Override
            public final native void onFinished(HttpResult httpResult);
        };
        // Sends the JSON together with the app certificate's SHA-1 fingerprint and the product
        // name and version strings.
        mHttpUtils.checkLivenessIdSync(listener, jsonParams,getCertificateSha1Fingerprint()
                , "senseid_interactive_liveness",
                "3.17.0"
        );
    }

    /**
     * Maps an untrusted type to a failure. 0 throws IllegalArgumentException. With an HTTP result,
     * 1 or 2 report STID_E_UNTRUSTED_RESULT with the x-request-id header, the HTTP status and the
     * cloud code, while 3 reports STID_E_SERVER_ACCESS with an empty id and -1 codes. Any other
     * value reports nothing. A null HTTP result always reports STID_E_SERVER_ACCESS.
     */
    private void dealUntrustedResult(
            int untrustedType,
            @NonNull HttpResult httpResult,
            @NonNull DetectResult detectResult,
            @NonNull List<SignedObject> advancedResult
    ) {
        if (0 == untrustedType) {
            throw new IllegalArgumentException("Confidence invalid.");
        }

        // detectResult is null-checked here despite its annotation, so a null value gives null
        // protobuf and frame list instead of throwing.
        SignedObject protobuf = (null == detectResult) ? null : detectResult.protobuf;
        List<VerifiedFrame> frameList = (null == detectResult) ? null : detectResult.frameList;
        if (httpResult != null) {
            HttpResultWrapper httpResultWrapper = new HttpResultWrapper(httpResult);
            String requestId = httpResult.getHeaderField("x-request-id");
            if (1 == untrustedType
                    || 2 == untrustedType) {
                notifyFailure(ResultCode.STID_E_UNTRUSTED_RESULT, protobuf, frameList, advancedResult, requestId, httpResult.getHttpStatusCode(), httpResultWrapper.getCloudInternalCode());
            } else if (3 == untrustedType) {
                // simulate online failure
                notifyFailure(ResultCode.STID_E_SERVER_ACCESS, protobuf, frameList, advancedResult, "", -1, -1);
            }
        } else {
            // simulate online failure
            notifyFailure(ResultCode.STID_E_SERVER_ACCESS, protobuf, frameList, advancedResult, "", -1, -1);
        }
    }

    /**
     * Succeeds only when the local confidence compares equal to 0.0 under Double.compare. For
     * example 0.0 passes, but 0.3, NaN and even -0.0 (which Double.compare ranks below 0.0) all
     * report STID_E_HACK. The cloud confidence is passed through unchanged.
     */
    public final void onAntihack(
            int httpStatusCode,
            int cloudInternalCode,
            String requestId,
            double localCheckConfidence,
            double cloudCheckConfidence,
            DetectResult detectResult,
            final List<SignedObject> advancedResult
    ) {
        int bool = Double.compare(localCheckConfidence, 0);
        if (0 == bool) {
            notifySuccess(detectResult.protobuf, detectResult.frameList, advancedResult, requestId, httpStatusCode, cloudInternalCode, cloudCheckConfidence);
        } else {
            notifyFailure(ResultCode.STID_E_HACK, detectResult.protobuf, detectResult.frameList, advancedResult, requestId, httpStatusCode, cloudInternalCode, cloudCheckConfidence);
        }
    }

    /**
     * Reports OK with the cropped rectangles from getCroppedRects and a CloudInfo that includes
     * the cloud confidence.
     */
    private void notifySuccess(
            SignedObject protobuf,
            List<VerifiedFrame> frameList,
            List<SignedObject> advancedResult,
            String requestId,
            int httpStatusCode,
            @CloudInternalCode int cloudInternalCode,
            double cloudCheckConfidence
    ) {
        if (mListenerWrap == null) {
            return;
        }
        if (mListenerWrap.getListener() instanceof OnAdvancedLivenessListener) {
            mListenerWrap.onSuccess(
                    new LivenessResult(ResultCode.OK, protobuf, frameList, advancedResult, getCroppedRects()),
                    new CloudInfo(requestId, httpStatusCode, cloudInternalCode, cloudCheckConfidence)
            );
        }
    }

    /**
     * Overload whose CloudInfo has no cloud confidence; used for local and untrusted failures.
     */
    private void notifyFailure(
            ResultCode resultCode,
            SignedObject protobuf,
            List<VerifiedFrame> frameList,
            List<SignedObject> advancedResult,
            String requestId,
            int httpStatusCode,
            @CloudInternalCode int cloudInternalCode) {
        if (mListenerWrap == null) {
            return;
        }
        if (mListenerWrap.getListener() instanceof OnAdvancedLivenessListener) {
            mListenerWrap.onFailure(
                    new LivenessResult(resultCode, protobuf, frameList, advancedResult, getCroppedRects()),
                    new CloudInfo(requestId, httpStatusCode, cloudInternalCode)
            );
        }
    }

    /**
     * Overload that also records the cloud confidence; onAntihack uses it for STID_E_HACK.
     */
    private void notifyFailure(
            ResultCode resultCode,
            SignedObject protobuf,
            List<VerifiedFrame> frameList,
            List<SignedObject> advancedResult,
            String requestId,
            int httpStatusCode,
            @CloudInternalCode int cloudInternalCode,
            double cloudCheckConfidence
    ) {
        if (mListenerWrap == null) {
            return;
        }
        if (mListenerWrap.getListener() instanceof OnAdvancedLivenessListener) {
            mListenerWrap.onFailure(
                    new LivenessResult(resultCode, protobuf, frameList, advancedResult, getCroppedRects()),
                    new CloudInfo(requestId, httpStatusCode, cloudInternalCode, cloudCheckConfidence)
            );
        }
    }

    /**
     * Inner class that wraps one HttpResult and reads its result code and cloud internal code
     * through native methods.
     */
    public final class HttpResultWrapper {

        private final HttpResult mHttpResult;

        public HttpResultWrapper(HttpResult httpResult) {
            mHttpResult = httpResult;
        }

        public final native ResultCode getResultCode();

        @CloudInternalCode
        public final native int getCloudInternalCode();

    }

    /**
     * Overload that also carries a message; init uses it to pass on the parent init failure
     * content.
     */
    private native void notifyError(ResultCode code, String message);

    public final native void notifyStatusUpdate(int statusCode, FaceOcclusion faceOcclusion, int h, int l);

    @Override
    public final native void notifyAligned();

    @Override
    public final native void notifyError(ResultCode code);

    public final native void notifyNetworkBegin();

    @Override
    public final native void notifyMotionSet(int originMotion, int interleavedMotion);

////////////////////////////////////////native interfaces////////////////////////////////////////

    @Override
    public final native int createWrapperHandle(String... value);

    @Override
    public final native void release();

    private native String byte2HexFormatted(byte[] arr);

    @Override
    public final native void setDetectTimeout(int detectTimeout);

    private native String getCertificateSha1Fingerprint();

    private native ApiResult na6453be5c97c0ea7711fbe6(
            @NonNull String jsonString,
            @NonNull String bestimageBase64String);

    private native int checkCloudResult(HttpResult httpResult, String requestId);

    public final native void releaseReferences();

    @Override
    public final native void startLocalAntiHack(DetectResult ret);

    @Override
    public final native boolean stopDetection();

    @Override
    public final native void onStatusUpdate(int status, FaceOcclusion result, int faceCount, int yawStatus);

    public final native void setMotions(int[] motions, int isInterleaved);

    @Override
    public final native boolean setFaceDistanceRate(float minFaceDistanceRate, float maxFaceDistanceRate);

    /**
     * Only delegates to the parent quality configuration.
     */
    @Override
    public final void initQualityConfig() {
        super.initQualityConfig();
    }

//////////////////////////////////////native interfaces end////////////////////////////////////////
}
