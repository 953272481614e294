/*
 * Contract for a view showing gift items of type T. It replaces or appends items, tracks and
 * restores selection, and reports isLoading and hasMore for paging.
 */
package gift.shelf;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.gift.model.GiftSelectedInfo;

import java.util.List;

public interface GiftListView<T> {
    void setGiftList(final List<T> list, boolean isRefresh);
    void appendGiftList(final List<T> list);
    void clearSelection();
    void onGiftClicked(GiftModel gift);
    void onGiftSelected(GiftSelectedInfo giftSelectedInfo);

    void setGiftListWithSelection(List<T> list, GiftSelectedInfo giftSelectedInfo, boolean isRefresh);
    void restoreSelection(GiftSelectedInfo giftSelectedInfo);

    boolean isLoading();
    boolean hasMore();
}
