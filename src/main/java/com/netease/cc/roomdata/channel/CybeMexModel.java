package com.netease.cc.roomdata.channel;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.utils.JsonModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The seven-day contribution rank of a room: the ranked users and the skin the list is drawn
 * with.
 */
public class CybeMexModel extends JsonModel {

    @SerializedName("rank_list")
    public List<CybeMexItemModel> rankList;
    @SerializedName("skin_type")
    public int skinType;
    @SerializedName("enable_skin")
    public int enableSkin;
    @SerializedName("introduce_text")
    public String introduceText;

    public boolean isEnableSkin() {
        return enableSkin == 1;
    }

    /**
     * The rows the rank list shows: a top-three header, the fourth place (an empty entry when
     * fewer than four users ranked), every later place, then a footer. Each row carries the list's
     * skin.
     */
    public static List<CybeMexItemModel> generateDisplayList(CybeMexModel model) {
        List<CybeMexItemModel> rows = new ArrayList<>();
        List<CybeMexItemModel> ranks = model.rankList != null ? model.rankList : new ArrayList<>();
        CybeMexItemModel header = new CybeMexItemModel();
        header.topThree = new ArrayList<>(ranks.subList(0, Math.min(3, ranks.size())));
        rows.add(withRow(model, header, CybeMexItemModel.VIEW_TYPE_TOP_THREE));
        rows.add(withRow(model, ranks.size() > 3 ? ranks.get(3) : new CybeMexItemModel(),
                CybeMexItemModel.VIEW_TYPE_FOURTH));
        for (int i = 4; i < ranks.size(); i++) {
            rows.add(withRow(model, ranks.get(i), CybeMexItemModel.VIEW_TYPE_OTHER));
        }
        rows.add(withRow(model, new CybeMexItemModel(), CybeMexItemModel.VIEW_TYPE_FOOTER));
        return rows;
    }

    private static CybeMexItemModel withRow(CybeMexModel model, CybeMexItemModel item, int viewType) {
        item.viewType = viewType;
        item.skinType = model.skinType;
        item.isEnableSkin = model.isEnableSkin();
        return item;
    }
}
