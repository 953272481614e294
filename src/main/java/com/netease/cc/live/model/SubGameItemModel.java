/*
 * A list-item model built on LiveItemModel. Gson maps the snake_case JSON keys rcm_tag,
 * live_gamename, partner_poster and highly_recom onto camel-case fields. equals and hashCode share
 * one set of twelve fields declared in this class.
 */
package com.netease.cc.live.model;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.services.global.model.LiveItemModel;

import java.util.List;
import java.util.Objects;

public class SubGameItemModel extends LiveItemModel {
    public static final int SOURCE_TYPE_LIVE = 0;

    public int big = 0;
    public PlayLiveInfo.RightCorner right_corner;
    public List<PlayLiveInfo.CornerLabel> corner_labels;
    public String videoid;
    public String top_sticky;
    public String pic;
    public String car_name;
    public int posIndex;// 位置
    public int type = SOURCE_TYPE_LIVE;// 0:直播
    public int max_pnum;
    public String link;
    @SerializedName("rcm_tag")
    public String rcmTag;
    @SerializedName("live_gamename")
    public String liveGameName;
    @SerializedName("partner_poster")
    public String partnerPoster;
    @SerializedName("highly_recom")
    public int highlyRecom;

    /**
     * Using getClass() rather than instanceof means a subclass instance never equals a
     * SubGameItemModel. pic, link, rcmTag and every LiveItemModel field are left out, so two items
     * differing only there compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SubGameItemModel that = (SubGameItemModel) o;
        return big == that.big &&
                posIndex == that.posIndex &&
                type == that.type &&
                max_pnum == that.max_pnum &&
                highlyRecom == that.highlyRecom &&
                Objects.equals(videoid, that.videoid) &&
                Objects.equals(corner_labels, that.corner_labels) &&
                Objects.equals(right_corner, that.right_corner) &&
                Objects.equals(car_name, that.car_name) &&
                Objects.equals(top_sticky, that.top_sticky) &&
                Objects.equals(liveGameName, that.liveGameName) &&
                Objects.equals(partnerPoster, that.partnerPoster);
    }

    /**
     * Hashes exactly the fields equals compares, so equal items always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(videoid, corner_labels, right_corner, car_name, big, posIndex, top_sticky, liveGameName, type, max_pnum, partnerPoster, highlyRecom);
    }
}
