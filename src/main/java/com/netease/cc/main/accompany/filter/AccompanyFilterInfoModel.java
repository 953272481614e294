/*
 * Holds the filter settings of one game, parsed through JsonModel: the filter groups plus the
 * game's type and name. changeItemModel pushes each group's title and type down to its options.
 * equals and hashCode compare by value, so instances can be deduplicated or diffed.
 */
package com.netease.cc.main.accompany.filter;

import com.netease.cc.utils.JsonModel;

import java.util.List;
import java.util.Objects;

@SuppressWarnings("unused")
public class AccompanyFilterInfoModel extends JsonModel {

    public List<AccompanyFilterItemModel> filters;

    public int gameType;

    public String gameName;

    /**
     * Expects filters, and each filter's options list, to be populated before it is called.
     */
    public void changeItemModel() {
        for (AccompanyFilterItemModel model : filters) {
            model.changeItemModel();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AccompanyFilterInfoModel itemModel = (AccompanyFilterInfoModel) o;
        // gameType, filters and gameName are the same three fields hashCode uses, so equal models
        // hash equally.
        return gameType == itemModel.gameType && Objects.equals(filters, itemModel.filters) && Objects.equals(gameName, itemModel.gameName);

    }

    @Override
    public int hashCode() {
        return Objects.hash(filters, gameName, gameType);
    }
}
