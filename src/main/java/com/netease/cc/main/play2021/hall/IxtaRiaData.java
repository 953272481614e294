/*
 * Holds the hall-list response, which comes in one of two shapes: a regular list of Hall records,
 * or party halls taken from a module list. parseData picks the shape. The nested classes map the
 * JSON fields of a hall, its top heads, its anchor and its recruitment tags.
 */
package com.netease.cc.main.play2021.hall;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.services.global.model.LiveItemModel;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IxtaRiaData extends JsonModel {
    public List<Hall> halls;
    public List<LiveItemModel> partyHalls;
    /**
     * Set to 1 only by the party branch of parseData. Otherwise it starts at 0.
     */
    public int isParty = 0;

    /**
     * The show_module value that marks the module carrying party hall data.
     */
    private static final String TYPE_PARTY_MODULE = "baselivesubtab";

    public static class TopHead extends JsonModel {
        public int uid;
        public int ccid;
        public String head;
        public int gender;
        public String nickname;
    }

    public static class AnchorInfo extends JsonModel {
        public String purl;
        public String nickname;
    }

    public static class Hall extends JsonModel {
        @SerializedName("type")
        public int roomType;
        @SerializedName("cid")
        public int channelId;
        @SerializedName("roomid")
        public int roomId;

        public int catalog;
        @SerializedName("master")
        public int masterId;

        public int seats;
        @SerializedName("seat_num")
        public int seatNum;
        @SerializedName("pnum")
        public int pNum;

        public String head;
        public String name;

        public int official;
        @SerializedName("official_tag")
        public String officialTag;
        @SerializedName("published_tag")
        public String publishedTag;

        @SerializedName("publish_info")
        public PublishInfo publishInfo;

        /**
         * Only a value of exactly 1 counts as official.
         */
        public boolean isOfficial() {
            return official == 1;
        }

        @SerializedName("gender")
        public int gender;

        @SerializedName("top_head")
        public List<TopHead> topHeads;

        @SerializedName("hot_score")
        public int hotScore;

        @SerializedName("anchor")
        public AnchorInfo anchorInfo;

    }

    public static class PublishInfo extends JsonModel {
        public int uid;
        public int cid;
        public int catalog;
        /**
         * Starts as an empty list when the object is constructed directly.
         */
        public List<PublishTag> tags = new ArrayList<>();
    }

    public static class PublishTag extends JsonModel {
        public String tag;
        public int multiple;
        public int unlimited;
        /**
         * Starts as an empty list when the object is constructed directly.
         */
        public List<String> sub_tags = new ArrayList<>();
    }

    /**
     * When is_party is 1, this returns the first module_list entry that matches, whose data array
     * parses to a non-null list. The result has only partyHalls set and isParty set to 1. In every
     * other case, including is_party being absent or 0, no matching module, or a failed parse, the
     * whole object is parsed generically.
     */
    public static IxtaRiaData parseData(JSONObject jsonObject) {
        int isPartyModule = jsonObject.optInt("is_party", 0);

        if (isPartyModule == 1) {
            JSONArray moduleArray = jsonObject.optJSONArray("module_list");
            if (moduleArray != null) {
                for (int i = 0; i < moduleArray.length(); i++) {
                    JSONObject module = moduleArray.optJSONObject(i);
                    // The empty default means a missing show_module just fails the comparison
                    // instead of giving null.
                    if (module != null && module.optString("show_module", "").equals(TYPE_PARTY_MODULE)) {
                        JSONArray data = module.optJSONArray("data");
                        if (data != null) {
                            // This is a raw List assigned to the typed field, so the element type
                            // depends on parseArray returning LiveItemModel objects.
                            List partyHalls = JsonModel.parseArray(data, LiveItemModel.class);
                            // A null parse result lets the loop go on to later modules instead of
                            // returning.
                            if (partyHalls != null) {
                                IxtaRiaData ixtaRiaData = new IxtaRiaData();
                                ixtaRiaData.isParty = 1;
                                ixtaRiaData.partyHalls = partyHalls;
                                return ixtaRiaData;
                            }
                        }
                    }
                }
            }
        }
        return JsonModel.parseObject(jsonObject, IxtaRiaData.class);
    }
}
