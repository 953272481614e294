/*
 * Turns exposure records for accompany-hall entries into one batched request body. filterItems
 * removes every entry whose item is not a HallModel. buildRequestBody then casts each item to
 * HallModel, so it expects a list that has already passed through filterItems; any other item type
 * would throw ClassCastException. Each item is wrapped with the view model's current game type and
 * a one-based position, and the list goes to a fresh AccompanyHallExposureRequest for payload
 * building.
 */
package app.exposure2;

import com.netease.cc.main.accompany.core.AccompanyViewModel;
import com.netease.cc.main.accompany.hallsbar.hall.HallModel;
import com.netease.cc.main.funtcion.exposure.game.request.AccompanyHallExposureRequest;

import app.exposure.ItemExposureInfo;
import app.log3.TrackingIds;
import exposure.context.ExposureContext;
import exposure.request.ExposureRequest;
import exposure.request.ExposureStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//陪伴频道大厅
public class AccompanyHallExposureStrategy implements ExposureRequest {

    /**
     * Read on every buildRequestBody call, so the game type reported is the one current when the
     * batch is built, not when this strategy was created.
     */
    private final AccompanyViewModel viewModel;

    public AccompanyHallExposureStrategy(AccompanyViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ExposureStrategy getStrategy() {
        return new AccompanyHallExposureRequest();
    }

    @Override
    public Object buildRequestBody(List<ItemExposureInfo> items, ExposureContext context) {
        // A null list yields a null body and no request object is created.
        if (items == null) {
            return null;
        }
        List<AccompanyHallExposureRequest.AccompanyHallExposureItem> exposureItems = new ArrayList<>();
        for (ItemExposureInfo itemExposureInfo : items) {
            HallModel item = (HallModel) itemExposureInfo.getItem();

            // Shifts the position up by one: an item at position 0 is reported as 1, position 4 as
            // 5.
            int postion = itemExposureInfo.getPosition() + 1;
            exposureItems.add(new AccompanyHallExposureRequest.AccompanyHallExposureItem(item, viewModel.getCurrentGameType(), postion));
        }


        // getStrategy builds a new request object on every call; the null check only matters if an
        // override returns null.
        ExposureStrategy exposureStrategy = getStrategy();
        return exposureStrategy != null ? exposureStrategy.buildPayload(exposureItems) : null;
    }

    @Override
    public String getLogFrom() {
        // Uses the same log source as the player, lordanor and play hall strategies.
        return TrackingIds.join("N4593", "406560");
    }

    @Override
    public List<ItemExposureInfo> filterItems(List<ItemExposureInfo> items) {
        // Null passes straight through; an empty list is returned empty.
        if(items == null){
            return null;
        }

        // Removes entries through the iterator, so the caller's own list is modified and then
        // returned; calling list.remove inside a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<ItemExposureInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            ItemExposureInfo item = iterator.next();
            //过滤掉不是 HallModel 的item
            if (!(item.getItem() instanceof HallModel)) {
                iterator.remove();
            }
        }
        return items;
    }

    @Override
    public String getExposureId() {
        return "clk_new_6_17_4";
    }

    @Override
    public boolean isBatch() {
        return true;
    }
}
