package giftpage;

import app.gift.GiftSelectListener;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.gift.model.GiftSelectedInfo;

import java.util.ArrayList;

/**
 * The paged gift list of one category tab, as the category fragments drive it: it takes the
 * pages, scrolls, redraws an updated gift and follows the selection.
 */
public interface GiftPageAdapter extends GiftSelectListener {

    void notifyDataSetChanged();

    void onGiftUpdated(GiftModel newGift);

    void scrollToCategory(int scrollPosition);

    <T> void setGiftData(ArrayList<T> data, GiftSelectedInfo selectedInfo);

    /**
     * Selects the given gift where it stands in the pages.
     */
    void selectGift(GiftModel gift);
}
