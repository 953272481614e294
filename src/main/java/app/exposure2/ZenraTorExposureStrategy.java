/*
 * Builds batched exposure payloads for LordanorItem.LordanorInfo entries. filterItems removes
 * every other item type from the caller's list in place. buildRequestBody casts each remaining
 * item, pairs it with a one-based position, and passes the list to a new ZenraTorExposureRequest
 * to build the payload. The class keeps no state, so separate instances behave identically.
 */
package app.exposure2;

import com.netease.cc.main.funtcion.exposure.game.request.ZenraTorExposureRequest;
import com.netease.cc.main.play2021.topbar.lordanor.LordanorItem;

import app.exposure.ItemExposureInfo;
import app.log3.TrackingIds;
import exposure.context.ExposureContext;
import exposure.request.ExposureRequest;
import exposure.request.ExposureStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ZenraTorExposureStrategy implements ExposureRequest {

    @Override
    public ExposureStrategy getStrategy() {
        return new ZenraTorExposureRequest();
    }

    @Override
    public Object buildRequestBody(List<ItemExposureInfo> items, ExposureContext exposureContext) {
        // A null list gives a null body.
        if (items == null) {
            return null;
        }
        List<ZenraTorExposureRequest.ZenraTorExposureItem> exposureItems = new ArrayList<>();
        for (ItemExposureInfo itemExposureInfo : items) {
            // The cast relies on filterItems having run first; any other item type would throw
            // ClassCastException.
            LordanorItem.LordanorInfo item = (LordanorItem.LordanorInfo) itemExposureInfo.getItem();
            // Positions are reported one-based: index 2 becomes 3.
            exposureItems.add(new ZenraTorExposureRequest.ZenraTorExposureItem(item,itemExposureInfo.getPosition()+1));
        }
        ExposureStrategy exposureStrategy = getStrategy();
        return exposureStrategy != null ? exposureStrategy.buildPayload(exposureItems) : null;
    }

    @Override
    public String getLogFrom() {
        return TrackingIds.join("N4593", "406560");
    }

    @Override
    public List<ItemExposureInfo> filterItems(List<ItemExposureInfo> items) {
        if (items == null) {
            return null;
        }

        Iterator<ItemExposureInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            ItemExposureInfo item = iterator.next();
            // Only LordanorItem.LordanorInfo instances survive; all others are removed through the
            // iterator.
            if (!(item.getItem() instanceof LordanorItem.LordanorInfo)) {
                iterator.remove();
            }
        }
        return items;
    }

    @Override
    public String getExposureId() {
        return "clk_new_7_16_1";
    }

    @Override
    public boolean isBatch() {
        return true;
    }
}
