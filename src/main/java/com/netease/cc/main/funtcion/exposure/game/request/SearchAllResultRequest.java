/*
 * Reports search-result exposure for the all-results tab. prepareData passes the collected items
 * through unchanged. doRequest turns each item into a tracker event, but only when the strategy is
 * an ExposeStrategy. Each event carries room and channel ids, the source page, and a main_info
 * parameter built from the content type, tab name, position and anchor uid. The tracker is flushed
 * once after the loop.
 */
package com.netease.cc.main.funtcion.exposure.game.request;

import al.LogUtils2;

import java.io.Serializable;
import java.util.List;

import ov.RequestStrategy;
import ov.HttpUriRequestCore;

import vt.ExposeTracker;
import vt.HttpUrlException;

import vv.ExposeStrategy;

public class SearchAllResultRequest extends HttpUriRequestCore<SearchAllResultRequest.SearchAllExposureItem> {
    public final String                 sourcePage;
    /**
     * Not final, so a changed contentType is picked up by later doRequest calls.
     */
    public       String contentType;

    public SearchAllResultRequest(String sourcePage, String contentType) {
        this.sourcePage = sourcePage;
        this.contentType = contentType;
    }

    @Override
    public Object prepareData(List<SearchAllExposureItem> dataList) {
        return dataList;
    }

    @Override
    public void doRequest(RequestStrategy strategy, Object result) {
        // Any other strategy type is only logged. A non-List result under an ExposeStrategy is
        // dropped without a log.
        if (strategy instanceof ExposeStrategy) {
            ExposeStrategy s = (ExposeStrategy) strategy;
            if (result instanceof List) {
                // The cast is unchecked, and every element is assumed to be a
                // SearchAllExposureItem.
                List<SearchAllExposureItem> value = (List<SearchAllExposureItem>) result;
                ExposeTracker tracker = ExposeTracker.getInstance();
                for (SearchAllExposureItem item : value) {
                    // The event key comes from the strategy. The tab name is fixed to '全部' no
                    // matter which content type is set.
                    tracker.add(ExposeTracker.newEvent(s.getKey())
                            .setPageInfo("基础功能页面", "搜索结果页面", "资源曝光")
                            .setModule()
                            .setRoom(item.roomId, item.channelId)
                            .setParams("main_info", HttpUrlException.create()
                                    .put("content", contentType)
                                    .put("tab_name", "全部")
                                    .put("position", item.position)
                                    .put("anchor_uid", item.anchorUid)
                                    .build())
                            .setSource(sourcePage));
                }
                // Flush runs once after every item has been added, and still runs when the list is
                // empty.
                tracker.flush();
            }
        } else {
            LogUtils2.logUntagged("SearchAnchorExposureRequest doRequest error strategy: %s data: %s", strategy, result);
        }
    }


    /**
     * One exposed result: its room, channel and anchor uid, plus its position in the list.
     */
    public static class SearchAllExposureItem implements Serializable {
        public int roomId;
        public int channelId;
        public int anchorUid;
        public int position;

        public SearchAllExposureItem(int roomId, int channelId, int anchorUid, int position) {
            this.roomId = roomId;
            this.channelId = channelId;
            this.anchorUid = anchorUid;
            this.position = position;
        }
    }
}
