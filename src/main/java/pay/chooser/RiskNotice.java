/*
 * Risk notice mapped by Gson, carrying a message and its token.
 */
package pay.chooser;

import com.google.gson.annotations.SerializedName;

public class RiskNotice {

    @SerializedName("riskNoticeMsg")
    public String riskNoticeMsg;
    @SerializedName("riskNoticeToken")
    public String riskNoticeToken;
}
