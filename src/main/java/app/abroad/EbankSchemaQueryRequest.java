/*
 * Request to query_ebank_schema_info.htm that sends a bank id and a card number, with the reply
 * parsed into SchemaInfo. The card number goes through putCardNo, so it is sent encrypted when
 * encryption succeeds.
 */
package app.abroad;

import android.text.TextUtils;

import app.controller.ServiceLocator;
import app.util4.HexUtils;

import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.train.ReceiverChain;

import org.json.JSONObject;

import request.BaseRequest;

public class EbankSchemaQueryRequest extends BaseRequest {
    private String bankId;
    private String cardNo;

    public EbankSchemaQueryRequest(String bankId, String cardNo) {
        super(SchemaInfo.class);
        this.bankId = bankId;
        this.cardNo = cardNo;
    }

    @Override
    public String getUrl() {
        return "query_ebank_schema_info.htm";
    }

    @Override
    public JSONObject getExtraJson() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "bankId", bankId);
        // Adds both the cardNo key and the encrypted flag.
        putCardNo(jsonObject, cardNo);
        return jsonObject;
    }

    /**
     * Puts the card number, encrypted with the session key when that works ("encrypted" tells the
     * server which).
     */
    public static void putCardNo(JSONObject jsonObject, String cardNo) {
        // Encryption counts as done only if the result is non-null and differs from the input. For
        // example, a null result leaves cardNo in plain text with encrypted=false.
        String encryptedCardNo = HexUtils.encrypt(cardNo, ServiceLocator.getEncryptKey());
        boolean isEncrypted = encryptedCardNo != null && !TextUtils.equals(encryptedCardNo, cardNo);
        JsonUtils.put(jsonObject, "cardNo", isEncrypted ? encryptedCardNo : cardNo);
        JsonUtils.put(jsonObject, "encrypted", isEncrypted);
    }

    @Override
    public ReceiverChain getChain() {
        return new ReceiverChain(this);
    }
}
