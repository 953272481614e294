/*
 * Holds a merchant wallet sub-order id read from the JSON key of the same name.
 */
package pay.info;

import com.google.gson.annotations.SerializedName;

public class MerchantWalletSubOrder {

    @SerializedName("merchantWalletSubOrderId")
    public String merchantWalletSubOrderId;
}
