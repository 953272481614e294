/*
 * Row model for the play list, tagged by an int view type that the adapter reads through
 * getItemType. Its DiffItem methods decide per view type whether two rows are the same row and
 * whether their contents match.
 */
package com.netease.cc.main.play2021.core;

import androidx.annotation.NonNull;

import app.recycler2.DiffItem;

import com.netease.cc.main.play2021.bar.TopBarItem;
import com.netease.cc.main.play2021.tabs.TabsItem;
import com.netease.cc.utils.JsonModel;

import org.jetbrains.annotations.NotNull;

public class PlayLiveItem extends JsonModel implements DiffItem {

    public int viewType;

    public int pageGameType = -2;

    public static PlayLiveItem create(int viewType) {
        PlayLiveItem item = new PlayLiveItem();
        item.viewType = viewType;
        return item;
    }

    /**
     * View type 3 is the empty placeholder that PlayViewModel.mergeHalls removes and re-adds.
     */
    public static PlayLiveItem createHallEmpty() {
        return create(3);
    }

    /**
     * Type 5 rows always report changed contents, so an updated top bar is rebound on every diff;
     * other types match only themselves.
     */
    @Override
    public boolean areContentsTheSame(@NonNull @NotNull DiffItem other) {
        if (!(other instanceof PlayLiveItem)) {
            return false;
        }
        switch (viewType) {
            case 1:
                return other instanceof TopBarItem
                        && ((TopBarItem) other).version == ((TopBarItem) this).version;
            case 5:
                return false;
            default:
                return this == other;
        }
    }

    @Override
    public boolean areItemsTheSame(@NonNull @NotNull DiffItem other) {
        // Type 5 rows count as the same row when both are TopBarItems with equal version; the
        // default case compares by identity.
        if (!(other instanceof PlayLiveItem)) {
            return false;
        }
        switch (viewType) {
            case 1:
                if (other instanceof TabsItem) {
                    return ((TabsItem) this).isSameItem((TabsItem) other);
                } else {
                    return false;
                }
            case 5:
                return other instanceof TopBarItem
                        && ((TopBarItem) other).version == ((TopBarItem) this).version;
            default:
                return this == other;
        }
    }

    @Override
    public int getItemType() {
        return viewType;
    }
}
