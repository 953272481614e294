/*
 * Account summary mapped by Gson, where each SerializedName matches its own field name, so JSON
 * keys map one to one. Amounts and counts arrive as strings, flags as booleans, and fingerprint
 * settings as a nested FingerprintDto.
 */
package pay.chooser;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.FingerprintDto;

public class AccountOverview {

    @SerializedName("h5AccountDetail")
    public String h5AccountDetail;
    @SerializedName("isIdentified")
    public boolean isIdentified;
    @SerializedName("hasMibeMex")
    public boolean hasMibeMex;
    @SerializedName("agreementInfoUrl")
    public String agreementInfoUrl;
    @SerializedName("balanceAmount")
    public String balanceAmount;
    @SerializedName("maskRealName")
    public String maskRealName;
    @SerializedName("hasProtectPhone")
    public boolean hasProtectPhone;
    @SerializedName("maskProtectPhone")
    public String maskProtectPhone;
    /**
     * Kept as a String, so this class never parses the count as a number.
     */
    @SerializedName("cardCount")
    public String cardCount;
    @SerializedName("selfHelpUrl")
    public String selfHelpUrl;
    @SerializedName("fingerprintPermissionDto")
    public FingerprintDto fingerprintPermissionDto;
}
