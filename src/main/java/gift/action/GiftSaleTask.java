/*
 * A GiftTask whose execute buys one unit of the gift's SALE_ID sale item through the AnchorRoleTcp
 * singleton.
 */
package gift.action;

import com.netease.cc.activity.channel.common.model.GiftModel;

import app.tcp.request.AnchorRoleTcp;

public class GiftSaleTask extends GiftTask {

    public GiftSaleTask(GiftModel giftModel) {
        super(giftModel);
    }

    @Override
    public void execute() {
        AnchorRoleTcp.getInstance().buySaleItem(giftModel.SALE_ID, 1);
    }
}
