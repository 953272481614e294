/*
 * Builds batched exposure payloads for search results on the all, room and user result tabs. The
 * keyword passed to the constructor is compared with the literal tab names. These comparisons
 * decide how each item's position is adjusted before it goes into the payload. Room and user
 * result items are wrapped with that keyword; items of any other type are skipped without error.
 * The list is then passed to a SearchResultRequest created with the fixed log source.
 */
package app.exposure2;

import com.netease.cc.main.funtcion.exposure.game.request.SearchResultRequest;
import com.netease.cc.main.play2021.search.model.SearchRoomResultItem;
import com.netease.cc.main.play2021.search.model.SearchUserResultItem;

import app.exposure.ItemExposureInfo;
import app.log3.TrackingIds;
import exposure.context.ExposureContext;
import exposure.request.ExposureRequest;
import exposure.request.ExposureStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部、房间、用户 搜索结果曝光
 */
public class SearchResultStrategy implements ExposureRequest {

    private static final String TAG = "SearchUserResultStrategy";
    /**
     * Compared with the literals "全部", "房间" and "用户"; any other value leaves every position
     * unchanged.
     */
    private final String keyword;

    public SearchResultStrategy(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public ExposureStrategy getStrategy() {
        return new SearchResultRequest(getLogFrom());
    }

    @Override
    public Object buildRequestBody(List<ItemExposureInfo> items, ExposureContext exposureContext) {
        if (items == null) {
            return null;
        }

        // Shared across iterations but reassigned from the item before each use, so no value
        // carries over between items.
        int position = 0;
        // Set to true once any room item has been seen earlier in this batch, which makes item
        // order matter: a user item listed before every room item is not shifted.
        boolean hasRoomResult = false;
        List<SearchResultRequest.SearchExposureItem> exposureItems = new ArrayList<>();
        for (ItemExposureInfo itemExposureInfo : items) {
            if (itemExposureInfo.getItem() instanceof SearchRoomResultItem) {
                position = itemExposureInfo.getPosition();

                SearchRoomResultItem item = (SearchRoomResultItem) itemExposureInfo.getItem();

                if ("房间".equals(keyword)) {
                    // On the "房间" tab, room position 0 is reported as 1.
                    position = position + 1;
                }

                exposureItems.add(new SearchResultRequest.SearchExposureItem(keyword, item, position));

                hasRoomResult = true;
            }
            // Kept as a separate if rather than an else-if; since filterItems passes everything,
            // items that match neither type never reach the payload.
            if (itemExposureInfo.getItem() instanceof SearchUserResultItem) {
                position = itemExposureInfo.getPosition();

                SearchUserResultItem item = (SearchUserResultItem) itemExposureInfo.getItem();

                // 全部页中房间结果排在用户结果前时，用户位置减一
                if ("全部".equals(keyword) && hasRoomResult) {
                    position = position - 1;
                } else if ("用户".equals(keyword)) {
                    position = position + 1;
                }

                // Worked example: with keyword "全部" and a room item earlier in the batch, user
                // position 4 becomes 3; with "用户", position 0 becomes 1.
                exposureItems.add(new SearchResultRequest.SearchExposureItem(keyword, item, position));
            }
        }

        ExposureStrategy exposureStrategy = getStrategy();
        return exposureStrategy != null ? exposureStrategy.buildPayload(exposureItems) : null;
    }

    @Override
    public String getExposureId() {
        return "exp-4-ccyyss-none-ccyyssjgy-2-none";
    }

    @Override
    public List<ItemExposureInfo> filterItems(List<ItemExposureInfo> items) {
        // Items are not filtered here; buildRequestBody itself ignores items that are neither room
        // nor user results.
        return items;
    }

    @Override
    public String getLogFrom() {
        return TrackingIds.join("N22117","406560");
    }

    @Override
    public boolean isBatch() {
        return true;
    }
}
