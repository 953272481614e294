/*
 * Union-pay-online entry with a fixed title and kind unionPayOnline, using msg as its content id;
 * bankId and fold are carried over from the JSON.
 */
package pay.info;

import com.google.gson.annotations.SerializedName;

import com.netease.epay.sdk.base_pay.ResourceIds;

import pay.chooser.Item;

public class UnionPayOnlinePayMethod implements Item {

    @SerializedName("bankId")
    public String bankId;
    @SerializedName("msg")
    public String msg;
    @SerializedName("fold")
    public boolean fold;
    @SerializedName("useable")
    public String useable;

    @Override
    public int getKind() {
        return ResourceIds.PayKinds.unionPayOnline;
    }

    @Override
    public String getContentId() {
        return msg;
    }

    @Override
    public String getTitle() {
        return "银联在线支付";
    }

    @Override
    public boolean isVisible() {
        // Exact match, so a null or any other state hides the entry.
        return "USEABLE".equals(useable);
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return "仅支持海外银行卡";
    }
}
