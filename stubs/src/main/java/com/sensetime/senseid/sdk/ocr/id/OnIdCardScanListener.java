/*
 * Stand-in for the SenseTime OCR SDK's ID card scan callback (native SDK, no Maven artifact).
 */
package com.sensetime.senseid.sdk.ocr.id;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnIdCardScanListener {
    void onError(String requestId, ResultCode resultCode);

    /** One side of a two-side scan is read (getSide: 1 front, 2 back). */
    void onOneSideSuccess(IdCardInfo idCardInfo);

    void onOnlineCheckBegin();

    void onSuccess(String requestId, IdCardInfo idCardInfo);
}
