/*
 * Theme-aware contract for the gift shelf screen: refresh and load-more controls, title, selected
 * tab, gift tip, detail panel, red dot badge and count display.
 */
package gift.shelf;

import androidx.annotation.Nullable;

import com.netease.cc.activity.channel.common.model.GiftModel;

import app.cydelia.ThemeChangeListener;

public interface GiftShelfView extends ThemeChangeListener {
    void setRefreshing(boolean show);
    void onRefreshComplete();
    void setTitle(String title);
    void showGiftTip(boolean show, boolean personalVisible, int freeNum);
    void setSwipeEnabled(boolean enabled);
    void showGiftDetail(@Nullable GiftModel giftModel);
    void setSelectedTab(int index);
    void setLoadMoreEnabled(boolean loadMoreEnabled);
    void updateRedDot(boolean movePkVisible, int giftShelfBadge);
    void showCount(int count);
}
