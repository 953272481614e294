/*
 * Builds batched search-result exposure events in which each item wraps either a user result or a
 * room result. The keyword given to the constructor is sent as the log-from value of every event.
 * For a SearchResultStrategy, doRequest asks each SearchExposureItem for its tag, card status,
 * content and ids. Those helpers branch on the runtime type of itemData and return "-2" when the
 * field is unavailable. This request extends BatchExposureRequest, and unlike the other reports it
 * adds no event classification.
 */
package com.netease.cc.main.funtcion.exposure.game.request;

import com.netease.cc.common.log.Logger;
import com.netease.cc.main.play2021.search.model.SearchRoomResultItem;
import com.netease.cc.main.play2021.search.model.SearchUserResultItem;

import java.io.Serializable;
import java.util.List;

import app.exposure2.SearchResultStrategy;
import app.stats2.ClickEventJsonBuilder;
import exposure.request.BatchExposureRequest;
import exposure.request.ExposureRequest;

/**
 * 搜索上报
 */
public class SearchResultRequest extends BatchExposureRequest<SearchResultRequest.SearchExposureItem> {

    /**
     * Final and set once, so a request reports a single keyword; a different keyword needs a new
     * SearchResultRequest.
     */
    private final String searchKeyword;

    public SearchResultRequest(String keyword) {
        this.searchKeyword = keyword;
    }

    @Override
    public void doRequest(ExposureRequest strategy, Object payload) {
        // A strategy of any other type is only logged, and a non-List payload is ignored.
        if (strategy instanceof SearchResultStrategy) {
            SearchResultStrategy eventStrategy = (SearchResultStrategy) strategy;
            if (payload instanceof List) {
                // Unchecked cast: elements must be SearchExposureItem. A null itemData does not
                // throw, because every helper falls through its instanceof checks to a default.
                List<SearchExposureItem> items = (List<SearchExposureItem>) payload;
                ClickEventJsonBuilder builder = ClickEventJsonBuilder.newBuilder();
                for (SearchExposureItem item : items) {
                    // Every pair value is a String. position is turned into text by concatenating
                    // it with "", and each helper returns text, so position 3 is sent as "3".
                    ClickEventJsonBuilder item_builder = ClickEventJsonBuilder.newBuilderForEvent(eventStrategy.getExposureId())
                            .addCommonInfo()
                            .addMainInfoPairs(
                                    "tab_name", item.tab,
                                    "tag_name", item.tag(),
                                    "card_status", item.cardStatus(),
                                    "search_content", item.content()
                            ).addOtherInfoPairs(
                                    "position", item.position + "",
                                    "game_type", item.gameType(),
                                    "room_id", item.roomId(),
                                    "channel_id", item.channelId(),
                                    "anchor_uid", item.anchorUid(),
                                    "to_uid", item.uid()
                            ).addLogFrom(searchKeyword);
                    // Merging the per-item builders lets the whole result page go out in one send.
                    builder.mergeFrom(item_builder);
                }
                builder.send();
            }
        } else {
            Logger.warn("SearchAnchorExposureRequest doRequest error strategy: %s data: %s",
                    strategy, payload);
        }
    }

    @Override
    public Object buildPayload(List<SearchExposureItem> mData) {
        return mData;
    }

    /**
     * One exposed search card. tab is reported unchanged as tab_name, itemData decides which
     * helper branch applies, and position is the card's index.
     */
    public static class SearchExposureItem implements Serializable {
        public String tab;
        public Object itemData;
        public int position;

        public SearchExposureItem(String tab, Object itemData, int position) {
            this.tab = tab;
            this.itemData = itemData;
            this.position = position;
        }

        /**
         * Any type other than a room result, including null itemData, is tagged as a user.
         */
        public String tag() {
            if (itemData instanceof SearchUserResultItem) {
                return "用户";
            } else if (itemData instanceof SearchRoomResultItem) {
                return "房间";
            } else {
                return "用户";
            }
        }

        /**
         * For users, live status wins over online status: a user who is living and logged in gives
         * "1", a user with getLogin() == 1 who is not living gives "2", and any other user gives
         * "0". Rooms and other types always give "1".
         */
        public String cardStatus() {
            if (itemData instanceof SearchUserResultItem) {
                final boolean isLiving = ((SearchUserResultItem) itemData).isLiving();
                final boolean isNetOnline = ((SearchUserResultItem) itemData).getLogin() == 1;
                if (isLiving) {
                    return "1";
                } else if (isNetOnline) {
                    return "2";
                } else {
                    return "0";
                }
            } else if (itemData instanceof SearchRoomResultItem) {
                return "1";
            } else {
                return "1";
            }
        }

        /**
         * Returns the keyword carried by the result object, not the request's searchKeyword. Any
         * other type gives "-2".
         */
        public String content() {
            if (itemData instanceof SearchUserResultItem) {
                return ((SearchUserResultItem) itemData).getKeyWord();
            } else if (itemData instanceof SearchRoomResultItem) {
                return ((SearchRoomResultItem) itemData).getKeyWord();
            } else {
                return "-2";
            }
        }

        /**
         * Only user results have a target uid; rooms and other types report "-2" as to_uid.
         */
        public String uid() {
            if (itemData instanceof SearchUserResultItem) {
                return (((SearchUserResultItem) itemData).getUid()) + "";
            } else {
                return "-2";
            }
        }

        /**
         * User results take the anchor uid from their live info, or "-2" when there is none. Room
         * results use the master uid whether or not it is set.
         */
        public String anchorUid() {
            if (itemData instanceof SearchUserResultItem) {
                final SearchUserResultItem.LiveInfo liveInfo = ((SearchUserResultItem) itemData).getLiveInfo();
                if (liveInfo != null) {
                    return (liveInfo.getAnchorUid()) + "";
                }
                return "-2";
            } else if (itemData instanceof SearchRoomResultItem) {
                return (((SearchRoomResultItem) itemData).getMasterUid()) + "";
            } else {
                return "-2";
            }
        }

        /**
         * Follows the same branching as anchorUid: user live info when present, the room's
         * getChannelid() for rooms, and "-2" otherwise.
         */
        public String channelId() {
            if (itemData instanceof SearchUserResultItem) {
                final SearchUserResultItem.LiveInfo liveInfo = ((SearchUserResultItem) itemData).getLiveInfo();
                if (liveInfo != null) {
                    return (liveInfo.getChannelId()) + "";
                }
                return "-2";
            } else if (itemData instanceof SearchRoomResultItem) {
                return (((SearchRoomResultItem) itemData).getChannelid()) + "";
            } else {
                return "-2";
            }
        }

        /**
         * Stricter than the other id helpers. A user needs both live info and isLiving(); a room
         * needs a positive game type. For example, a room with game type 0 gives "-2", and one
         * with game type 5 gives "5".
         */
        public String gameType() {
            if (itemData instanceof SearchUserResultItem) {
                final SearchUserResultItem.LiveInfo liveInfo = ((SearchUserResultItem) itemData).getLiveInfo();
                if (liveInfo != null && ((SearchUserResultItem) itemData).isLiving()) {
                    return (liveInfo.getGameType()) + "";
                }
                return "-2";
            } else if (itemData instanceof SearchRoomResultItem) {
                if (((SearchRoomResultItem) itemData).getGameType() > 0) {
                    return (((SearchRoomResultItem) itemData).getGameType()) + "";
                }
                return "-2";

            } else {
                return "-2";
            }
        }

        /**
         * Mirrors channelId: user live info when present, the room's getRoomid() for rooms, and
         * "-2" for anything else.
         */
        public String roomId() {
            if (itemData instanceof SearchUserResultItem) {
                final SearchUserResultItem.LiveInfo liveInfo = ((SearchUserResultItem) itemData).getLiveInfo();
                if (liveInfo != null) {
                    return (liveInfo.getRoomId()) + "";
                }
                return "-2";
            } else if (itemData instanceof SearchRoomResultItem) {
                return (((SearchRoomResultItem) itemData).getRoomid()) + "";
            } else {
                return "-2";
            }
        }
    }
}
