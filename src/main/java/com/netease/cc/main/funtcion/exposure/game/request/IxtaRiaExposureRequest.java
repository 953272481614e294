/*
 * Batches exposure events for IxtaRiaData hall cards. buildPayload passes the list through
 * unchanged. For an IxtaRiaExposureStrategy, doRequest reads each item's hall for its master id
 * (sent as the anchor uid), room, channel and catalog, builds one event per item, merges them and
 * sends once.
 */
package com.netease.cc.main.funtcion.exposure.game.request;

import com.netease.cc.common.log.Logger;
import com.netease.cc.main.play2021.hall.HallItem;
import com.netease.cc.main.play2021.hall.IxtaRiaData;

import java.io.Serializable;
import java.util.List;

import app.exposure2.IxtaRiaExposureStrategy;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import exposure.request.ExposureRequest;
import exposure.request.ExposureRequestBase;

/**
 * 开黑内容曝光
 */
public class IxtaRiaExposureRequest extends ExposureRequestBase<IxtaRiaExposureRequest.IxtaRiaExposureItem> {

    @Override
    public void doRequest(ExposureRequest strategy, Object payload) {
        // A strategy of any other type is only logged, and a non-List payload is dropped without a
        // log.
        if (strategy instanceof IxtaRiaExposureStrategy) {
            IxtaRiaExposureStrategy eventStrategy = (IxtaRiaExposureStrategy) strategy;
            if (payload instanceof List) {
                // Unchecked cast: elements must be IxtaRiaExposureItem, and each needs a non-null
                // hallItem whose hall is non-null.
                List<IxtaRiaExposureItem> items = (List<IxtaRiaExposureItem>) payload;
                ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilder();
                for (IxtaRiaExposureItem item : items) {
                    // The hall is read once per item. Its masterId feeds setAnchorUid, and the
                    // card game type comes from hall.catalog, separate from the item's
                    // pageGameType.
                    IxtaRiaData.Hall hall = item.hallItem.hall;
                    ClickEventJsonBuilder item_builder = ClickEventJsonBuilder.newBuilderForEvent(eventStrategy.getExposureId())
                            .addEventClassify("三端通用大精彩", "语音_开黑首页", "资源曝光")
                            .addCommonInfo()
                            .setAnchorUid(hall.masterId)
                            .addRoomInfo(hall.roomId, hall.channelId)
                            .put("main_info", ReportInfo.create()
                                    .put("card_game_type", hall.catalog)
                                    .put("position", item.pos)
                                    .put("page_game_type", item.pageGameType)
                                    .getParams())
                            .addLogFromPage("N4593", "406560");
                    // Merging into the shared builder defers all output to the single send after
                    // the loop.
                    builder.mergeFrom(item_builder);
                }

                builder.send();
            }
        } else {
            Logger.warn("SearchAnchorExposureRequest doRequest error strategy: %s data: %s",
                    strategy, payload);
        }
    }

    /**
     * No copy is made, so doRequest sees the caller's list.
     */
    @Override
    public Object buildPayload(List<IxtaRiaExposureItem> mData) {
        return mData;
    }

    /**
     * The fields are public and non-final, unlike those of the accompany items. Because
     * buildPayload does not copy the list, doRequest reads whatever values the items hold when it
     * runs.
     */
    public static class IxtaRiaExposureItem implements Serializable {
        public HallItem hallItem;
        public int pos;
        public int pageGameType;

        public IxtaRiaExposureItem(HallItem hallItem, int pos, int pageGameType) {
            this.hallItem = hallItem;
            this.pos = pos;
            this.pageGameType = pageGameType;
        }
    }
}
