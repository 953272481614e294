/*
 * Builds batched exposure payloads for hall entries on the play page. filterItems removes, in
 * place, every item that is not a PlayLiveItem with view type 2. buildRequestBody casts each
 * remaining item to HallItem and lowers its position by one. Each item carries the game type
 * stored on the item itself, and the list is passed to a fresh IxtaRiaExposureRequest for payload
 * building.
 */
package app.exposure2;

import com.netease.cc.main.funtcion.exposure.game.request.IxtaRiaExposureRequest;
import com.netease.cc.main.play2021.core.PlayLiveItem;
import com.netease.cc.main.play2021.core.PlayViewModel;
import com.netease.cc.main.play2021.hall.HallItem;

import app.exposure.ItemExposureInfo;
import app.log3.TrackingIds;
import exposure.context.ExposureContext;
import exposure.request.ExposureRequest;
import exposure.request.ExposureStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//游戏大厅
public class IxtaRiaExposureStrategy implements ExposureRequest {

    /**
     * Stored by the constructor; none of the methods shown reads it.
     */
    private PlayViewModel viewModel;

    public IxtaRiaExposureStrategy(PlayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ExposureStrategy getStrategy() {
        return new IxtaRiaExposureRequest();
    }

    @Override
    public Object buildRequestBody(List<ItemExposureInfo> items, ExposureContext exposureContext) {
        // A null list returns null without creating a request.
        if (items == null) {
            return null;
        }
        List<IxtaRiaExposureRequest.IxtaRiaExposureItem> exposureItems = new ArrayList<>();
        for (ItemExposureInfo itemExposureInfo : items) {
            // Cast to HallItem rather than to the PlayLiveItem type checked in filterItems, so
            // each surviving item must also be a HallItem or this line throws ClassCastException.
            HallItem item = (HallItem) itemExposureInfo.getItem();

            // Lowers the position by one: position 3 is reported as 2, and position 0 as -1.
            int postion = itemExposureInfo.getPosition() - 1;

            // Unlike the accompany strategies, the game type comes from the item's own
            // pageGameType field, not from the view model.
            exposureItems.add(new IxtaRiaExposureRequest.IxtaRiaExposureItem(item, postion, item.pageGameType));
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
        if(items == null){
            return null;
        }

        Iterator<ItemExposureInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            ItemExposureInfo item = iterator.next();
            //过滤掉不是PlayLiveItem的item
            if (!(item.getItem() instanceof PlayLiveItem)) {
                iterator.remove();
            } else {
                PlayLiveItem model = (PlayLiveItem) item.getItem();
                if (model.viewType != 2) {
                    iterator.remove();
                }
            }
        }
        return items;
    }

    @Override
    public String getExposureId() {
        return "clk_new_6_11_2";
    }

    @Override
    public boolean isBatch() {
        return true;
    }
}
