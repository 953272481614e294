/*
 * Builds batched exposure payloads for player slots on the accompany page. filterItems keeps only
 * AccompanyPlayerModel items whose view type is 4, removing the rest in place. buildRequestBody
 * casts each remaining item, shifts its position back by one or two depending on whether the view
 * model reports a halls bar, and tags it with the current game type. The resulting list is handed
 * to a new AccompanyPlayerExposureRequest, which builds the payload.
 */
package app.exposure2;

import com.netease.cc.main.accompany.core.AccompanyViewModel;
import com.netease.cc.main.accompany.model.AccompanyPlayerModel;
import com.netease.cc.main.funtcion.exposure.game.request.AccompanyPlayerExposureRequest;

import app.exposure.ItemExposureInfo;
import app.log3.TrackingIds;
import exposure.context.ExposureContext;
import exposure.request.ExposureRequest;
import exposure.request.ExposureStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//陪伴主页主播位
public class AccompanyPlayerExposureStrategy implements ExposureRequest {

    private final AccompanyViewModel viewModel;

    public AccompanyPlayerExposureStrategy(AccompanyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ExposureStrategy getStrategy() {
        return new AccompanyPlayerExposureRequest();
    }

    @Override
    public Object buildRequestBody(List<ItemExposureInfo> items, ExposureContext exposureContext) {
        if (items == null) {
            return null;
        }
        // Item order in the payload follows the input order; no sorting or deduplication happens
        // here.
        List<AccompanyPlayerExposureRequest.AccompanyPlayerExposureItem> exposureItems = new ArrayList<>();
        for (ItemExposureInfo itemExposureInfo : items) {
            int position = itemExposureInfo.getPosition();

           // Queried again for every item, so a halls bar appearing mid-batch changes the offset
           // for the items that follow.
           boolean hasHallsBar = viewModel.hasHallsBar();

            // With a halls bar, position 5 becomes 3; without one it becomes 4. Positions 0 or 1
            // can become negative because nothing clamps the result.
            position = position - (hasHallsBar ? 2 : 1);

            // The cast assumes filterItems ran first; an unfiltered non-player item would throw
            // ClassCastException here.
            AccompanyPlayerModel item = (AccompanyPlayerModel)itemExposureInfo.getItem();

            exposureItems.add(new AccompanyPlayerExposureRequest.AccompanyPlayerExposureItem(item, viewModel.getCurrentGameType(), position));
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
        // A null list is returned unchanged.
        if (items == null) {
            return null;
        }

        Iterator<ItemExposureInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            ItemExposureInfo item = iterator.next();
            //过滤掉不是 AccompanyPlayerModel 的item
            if (!(item.getItem() instanceof AccompanyPlayerModel)) {
                iterator.remove();
            } else {
                AccompanyPlayerModel model = (AccompanyPlayerModel) item.getItem();
                if (model.getViewType() != 4) {
                    iterator.remove();
                }
            }
        }
        return items;
    }

    @Override
    public String getExposureId() {
        return "clk_new_6_17_2";
    }

    @Override
    public boolean isBatch() {
        return true;
    }
}
