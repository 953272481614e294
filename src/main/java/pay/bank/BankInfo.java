/*
 * Holds one supported bank with its agreements and cards. toJson builds nested JSON by calling
 * each AgreementInfo's toJsonObject and each BankCardInfo's toJson, and toString returns that
 * text.
 */
package pay.bank;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.netease.epay.sdk.base.util.JsonUtils;

import pay.chooser.AgreementInfo;
import pay.chooser.AmountRecord;

public class BankInfo {
    public String bankStyleId;
    public String bankName;
    public String iconUrl;
    public String helpAddress;
    public boolean maintain;
    public AmountRecord proposalCoupon;
    public ArrayList<AgreementInfo> agreementInfos;
    public List<BankCardInfo> bankCardList;

    /**
     * A URL starting with "//" gets "https:" put in front and stored back into iconUrl.
     */
    public String getAbsoluteIconUrl() {
        if (iconUrl != null && iconUrl.startsWith("//")) {
            iconUrl = "https:" + iconUrl;
        }
        return iconUrl;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "bankStyleId", bankStyleId);
        JsonUtils.put(json, "bankName", bankName);
        JsonUtils.put(json, "iconUrl", iconUrl);
        JsonUtils.put(json, "helpAddress", helpAddress);
        JsonUtils.put(json, "maintain", maintain);
        if (proposalCoupon != null) {
            JsonUtils.put(json, "proposalCoupon", proposalCoupon.toJsonObject());
        }
        // The agreementInfos array is always written; when the list is null or empty it is an
        // empty array, because the null check in the loop condition ends the loop before any get.
        JSONArray agreementsArray = new JSONArray();
        for (int i = 0; agreementInfos != null && i < agreementInfos.size(); i++) {
            agreementsArray.put(agreementInfos.get(i).toJsonObject());
        }
        JsonUtils.put(json, "agreementInfos", agreementsArray);
        // Bank cards follow the same rule, so a null list yields an empty bankCardList array.
        JSONArray bankCardsArray = new JSONArray();
        for (int i = 0; bankCardList != null && i < bankCardList.size(); i++) {
            bankCardsArray.put(bankCardList.get(i).toJson());
        }
        JsonUtils.put(json, "bankCardList", bankCardsArray);
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
