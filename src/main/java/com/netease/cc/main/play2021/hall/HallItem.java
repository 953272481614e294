/*
 * Wraps one parsed hall record as a list item, using view type 4 when isOdd is true and 2
 * otherwise, and carries the page game type through.
 */
package com.netease.cc.main.play2021.hall;

import androidx.annotation.NonNull;

import com.netease.cc.main.play2021.core.PlayLiveItem;

import java.io.Serializable;

public class HallItem extends PlayLiveItem implements Serializable {
    public IxtaRiaData.Hall hall;

    public static HallItem createItem(@NonNull IxtaRiaData.Hall hall, boolean isOdd, int pageGameType) {
        HallItem item = new HallItem();
        item.viewType = isOdd ? 4 : 2;
        item.hall = hall;
        item.pageGameType = pageGameType;
        return item;
    }
}
