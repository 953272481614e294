/*
 * Sends exposure reports for prop gifts through the legacy channel and builds their JSON payload
 * from sale items.
 */
package app.gift4;

import com.netease.cc.nordetro.PropGiftInfoEntity;
import com.netease.cc.nordetro.SaleIdItem;

import java.util.ArrayList;
import java.util.List;

import exposure.request.ExposureRequest;
import exposure.request.LegacyExposureRequest;

import app.util6.CollectionUtils;

import com.netease.cc.common.log.Logger;

public class PropGiftExposureRequest extends LegacyExposureRequest<SaleIdItem> {

    @Override
    public void doRequest(ExposureRequest request, Object data) {
        // Only a PropGiftStrategy with a String payload is sent, under the strategy's exposure id;
        // anything else is logged and dropped.
        if (request instanceof PropGiftStrategy && data instanceof String) {
            PropGiftStrategy strategy = (PropGiftStrategy) request;
            super.sendLegacyExposure(strategy.getExposureId(), (String) data);
        } else {
            Logger.warn("PropGiftExposureRequest doRequest error strategy: %s data: %s", request, data);
        }
    }

    @Override
    public Object buildPayload(List<SaleIdItem> beans) {
        // Null elements are skipped; an empty input yields an empty string instead of JSON.
        if (CollectionUtils.isEmpty(beans)) {
            return "";
        }
        List<SaleIdItem> pros = new ArrayList<SaleIdItem>();
        for (Object bean: beans) {
            if (bean != null) {
                pros.add((SaleIdItem)bean);
            }
        }
        return new PropGiftInfoEntity(pros).toJson();
    }
}
