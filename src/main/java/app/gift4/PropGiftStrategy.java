/*
 * Describes prop gift exposure: it turns exposed gift items into a request body and names
 * PropGiftExposureRequest as the strategy that sends it. Batching is off and every item passes the
 * filter unchanged.
 */
package app.gift4;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.nordetro.SaleIdItem;

import java.util.ArrayList;
import java.util.List;

import exposure.context.ExposureContext;

import app.exposure.ItemExposureInfo;

import exposure.request.ExposureRequest;
import exposure.request.ExposureStrategy;

import com.netease.cc.library.businessutil.BusinessUtil;

public class PropGiftStrategy implements ExposureRequest {
    @Override
    public String getExposureId() {
        return "";
    }

    @Override
    public String getLogFrom() {
        return null;
    }

    @Override
    public ExposureStrategy getStrategy() {
        // Returns a new instance on every call.
        return new PropGiftExposureRequest();
    }

    @Override
    public boolean isBatch() {
        return false;
    }

    @Override
    public List<ItemExposureInfo> filterItems(List<ItemExposureInfo> items) {
        return items;
    }

    @Override
    public Object buildRequestBody(List<ItemExposureInfo> items, ExposureContext context) {
        // Each item must hold a GiftModel or the cast throws; null models are skipped. The cast on
        // the strategy holds because getStrategy returns a PropGiftExposureRequest, whose JSON
        // payload is formatted together with joined params.
        if(items == null) {
            return null;
        }
        List<SaleIdItem> beans = new ArrayList<SaleIdItem>();
        for (ItemExposureInfo info: items) {
            GiftModel model = (GiftModel)info.getItem();
            if (model != null) {
                beans.add(new SaleIdItem(model));
            }
        }
        PropGiftExposureRequest request = (PropGiftExposureRequest)this.getStrategy();
        return String.format("", request.buildPayload(beans), BusinessUtil.joinParams("", ""));
    }
}
