/*
 * Stand-in for the SenseTime OCR SDK's bank card scan callback (native SDK, no Maven artifact).
 */
package com.sensetime.senseid.sdk.ocr.bank;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnBankCardScanListener {
    void onError(String requestId, ResultCode resultCode);

    void onSuccess(String requestId, BankCardInfo bankCardInfo);

    void onOnlineCheckBegin();
}
