package audience;

import com.netease.cc.roomdata.userlist.UserListItemModel;

import java.util.List;

/**
 * The live audience page as AudienceDataReqController sees it: each response page is handed
 * back through these calls.
 */
public interface AudienceView {

    List<UserListItemModel> getAudienceList();

    void setPage(int page);

    void appendAudienceList(List<UserListItemModel> audienceList);

    void replaceAudienceList(List<UserListItemModel> audienceList);

    void showNoMoreTip();

    void finishLoading(boolean enableLoadMore);

    void hideLoading();

    void postAudienceCount(int count);

    void showEmptyState();
}
