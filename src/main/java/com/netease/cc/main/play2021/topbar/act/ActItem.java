/*
 * Holds one top-bar activity entry that Gson fills from JSON, where the key act_id maps to actId.
 * Both diff checks compare the same four strings (actId, pic, name and link) through
 * StringUtils.equals. So an edit to any one of them makes the diff treat the entry as a new item,
 * not an updated one. It reports view type and item type 0.
 */
package com.netease.cc.main.play2021.topbar.act;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.main.play2021.topbar.TopFuncItem;
import app.ui.common.StringUtils;

import app.recycler2.DiffItem;

import org.jetbrains.annotations.NotNull;

public class ActItem extends TopFuncItem {

    @Override
    public boolean areItemsTheSame(@NonNull @NotNull DiffItem diffableItem) {
        // Any item that is not an ActItem counts as different in both checks.
        if (diffableItem instanceof ActItem) {
            ActItem actItem = (ActItem) diffableItem;
            return StringUtils.equals(this.actId, actItem.actId)
                    && StringUtils.equals(this.pic, actItem.pic)
                    && StringUtils.equals(this.name, actItem.name)
                    && StringUtils.equals(this.link, actItem.link);
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(@NonNull @NotNull DiffItem diffableItem) {
        if (diffableItem instanceof ActItem) {
            ActItem actItem = (ActItem) diffableItem;
            return StringUtils.equals(this.actId, actItem.actId)
                    && StringUtils.equals(this.pic, actItem.pic)
                    && StringUtils.equals(this.name, actItem.name)
                    && StringUtils.equals(this.link, actItem.link);
        }
        return false;
    }

    @SerializedName("act_id")
    public String actId;

    public String pic;

    public String name;

    public String link;

    /**
     * priority is left out of both comparisons, so a change only in priority does not show up in
     * the diff.
     */
    public int priority = 0;

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
