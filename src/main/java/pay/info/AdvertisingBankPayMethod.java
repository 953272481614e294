/*
 * Union-pay entry with a fixed title, shown only when the JSON field useable equals "USEABLE",
 * with msg as its content id.
 */
package pay.info;

import com.google.gson.annotations.SerializedName;

import com.netease.epay.sdk.base_pay.ResourceIds;

import pay.chooser.Item;

public class AdvertisingBankPayMethod implements Item {

    @SerializedName("useable")
    public String useable;
    @SerializedName("advertising")
    public String advertising;
    @SerializedName("msg")
    public String msg;
    @SerializedName("fold")
    public boolean fold;

    @Override
    public String getTitle() {
        return "银联";
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getContentId() {
        return msg;
    }

    @Override
    public boolean isVisible() {
        return "USEABLE".equals(useable);
    }

    @Override
    public int getKind() {
        // This kind constant sets the entry apart from NewCardPayMethod and AbstractPayMethod,
        // which return 0, and from the other Item types, which return their own constants.
        return ResourceIds.PayKinds.unionPay;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
