/*
 * Reports accompany player cards seen on screen as one batched click event. buildPayload passes
 * the item list through untouched. For an AccompanyPlayerExposureStrategy, doRequest builds one
 * event per item and merges them before a single send. Unlike the hall report, it splits fields
 * into main_info (card and page game type) and other_info (position, player uid and a derived page
 * number), and it adds no room info.
 */
package com.netease.cc.main.funtcion.exposure.game.request;

import com.netease.cc.common.log.Logger;
import com.netease.cc.main.accompany.model.AccompanyPlayerModel;

import java.io.Serializable;
import java.util.List;

import app.exposure2.AccompanyPlayerExposureStrategy;
import app.stats2.ClickEventJsonBuilder;
import app.stats2.ReportInfo;
import exposure.request.ExposureRequest;
import exposure.request.ExposureRequestBase;

/**
 * 陪玩曝光上报
 */
public class AccompanyPlayerExposureRequest extends ExposureRequestBase<AccompanyPlayerExposureRequest.AccompanyPlayerExposureItem> {

    /**
     * A non-matching strategy is logged and skipped. A non-List payload is ignored silently.
     */
    @Override
    public void doRequest(ExposureRequest strategy, Object payload) {
        if (strategy instanceof AccompanyPlayerExposureStrategy) {
            AccompanyPlayerExposureStrategy eventStrategy = (AccompanyPlayerExposureStrategy) strategy;
            if (payload instanceof List) {
                // Unchecked cast: every element must be an AccompanyPlayerExposureItem with a
                // non-null accompanyPlayerModel, or the loop throws before send.
                List<AccompanyPlayerExposureItem> items = (List<AccompanyPlayerExposureItem>) payload;
                ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilder();
                for (AccompanyPlayerExposureItem item : items) {
                    // The page in other_info is pos / 20 + 1 with integer division: positions 0 to
                    // 19 report page 1, 20 to 39 report page 2, and 45 reports page 3.
                    ClickEventJsonBuilder item_builder = ClickEventJsonBuilder.newBuilderForEvent(eventStrategy.getExposureId())
                            .addEventClassify("三端通用大精彩", "语音_开黑首页", "资源曝光")
                            .addCommonInfo()
                            .put("main_info", ReportInfo.create()
                                    .put("card_game_type", item.accompanyPlayerModel.getGameType())
                                    .put("page_game_type", item.pageGameType)
                                    .getParams())
                            .put("other_info", ReportInfo.create()
                                    .put("position", item.pos)
                                    .put("anchor_uid", item.accompanyPlayerModel.getUid())
                                    .put("page", item.pos / 20 + 1)
                                    .getParams())
                            .addLogFromPage("N4593", "406560");
                    // Every per-item event is merged into the shared builder, so one send covers
                    // the whole list.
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
     * Returns the list unchanged; doRequest relies on it still being a List of these items.
     */
    @Override
    public Object buildPayload(List<AccompanyPlayerExposureItem> mData) {
        return mData;
    }

    /**
     * Immutable record of one exposed player card. The model supplies the game type and uid. pos
     * serves both as the reported position and as the source of the page number.
     */
    public static class AccompanyPlayerExposureItem implements Serializable {
        public final AccompanyPlayerModel accompanyPlayerModel;
        public final int pageGameType;
        public final int pos;

        public AccompanyPlayerExposureItem(AccompanyPlayerModel accompanyPlayerModel, int pageGameType, int pos) {
            this.accompanyPlayerModel = accompanyPlayerModel;
            this.pageGameType = pageGameType;
            this.pos = pos;
        }

    }
}
