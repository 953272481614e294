/*
 * Bank jifen deduction option filled by Gson, with getters, a few setters and a UI-side isMark
 * flag. isAvailable decides whether the option can be offered, and getDeductionDesc turns it into
 * display text that changes with isMark. toJsonObject turns the object back into an org.json
 * object through the shared Gson instance.
 */
package pay.info;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.util.JsonUtils;
import com.netease.epay.sdk.base_pay.ResourceIds;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;


public class JifenBankInfo {
    @SerializedName("bankId")
    private String bankId;

    @SerializedName("bankJifenAmount")
    private String bankJifenAmount;

    @SerializedName("bankName")
    private String bankName;

    @SerializedName("bankNickName")
    private String bankNickName;

    @SerializedName("deductionAmount")
    private String deductionAmount;

    @SerializedName("jifenBankId")
    private String jifenBankId;

    /**
     * May be null when the key is absent from the JSON.
     */
    @SerializedName("limitQuickPayIds")
    private ArrayList<String> limitQuickPayIds;

    @SerializedName("totalJifenAmount")
    private String totalJifenAmount;

    @Expose(deserialize = false, serialize = false)
    public boolean isMark;

    public JifenBankInfo() {
    }

    public String getBankId() {
        return this.bankId;
    }

    public String getBankJifenAmount() {
        return this.bankJifenAmount;
    }

    public String getBankName() {
        return this.bankName;
    }

    public String getBankNickName() {
        return this.bankNickName;
    }

    public String getDeductionAmount() {
        return this.deductionAmount;
    }

    public String getDeductionDesc() {
        // An unavailable option yields an empty string, not null.
        if (isAvailable()) {
            if (this.isMark) {
                // A selected option shows the nickname with the deduction amount; an unselected
                // one shows the nickname with the formatted jifen balance.
                return JsonUtils.getString(ResourceIds.Strings.jifenDeductionSelected, this.bankNickName, this.deductionAmount);
            }

            return JsonUtils.getString(ResourceIds.Strings.jifenAvailable, this.bankNickName, JsonUtils.formatAmount(this.bankJifenAmount));
        }

        return "";
    }

    public String getJifenBankId() {
        return this.jifenBankId;
    }

    public ArrayList<String> getLimitQuickPayIds() {
        return this.limitQuickPayIds;
    }

    public String getTotalJifenAmount() {
        return this.totalJifenAmount;
    }

    public boolean isAvailable() {
        // bankId, jifenBankId and deductionAmount must all be non-empty. bankJifenAmount is not
        // checked, so an available option may still have no balance to format.
        return !(TextUtils.isEmpty(this.bankId)) && !(TextUtils.isEmpty(this.jifenBankId)) && !(TextUtils.isEmpty(this.deductionAmount));
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankJifenAmount(String bankJifenAmount) {
        this.bankJifenAmount = bankJifenAmount;
    }

    public void setDeductionAmount(String deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public void setJifenBankId(String jifenBankId) {
        this.jifenBankId = jifenBankId;
    }

    public void setTotalJifenAmount(String totalJifenAmount) {
        this.totalJifenAmount = totalJifenAmount;
    }

    public JSONObject toJsonObject() {
        String json = JsonUtils.getGson().toJson(this);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
