/*
 * Stand-in for the SenseTime OCR SDK's bank card result (native SDK, no Maven artifact).
 */
package com.sensetime.senseid.sdk.ocr.bank;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Bank card result whose fields nothing here sets, so each getter returns null.
 */
public class BankCardInfo {
    private String cardNumber;
    private String bankName;
    private String bankId;
    private String cardName;
    private String cardType;
    private Rect numberRect;
    private Bitmap resultImage;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankId() {
        return bankId;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public Rect getNumberRect() {
        return numberRect;
    }

    public Bitmap getResultImage() {
        return resultImage;
    }
}
