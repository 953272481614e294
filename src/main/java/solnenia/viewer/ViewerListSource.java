/*
 * Gives access to the viewer items and lets a row's invite state be refreshed by its index.
 */
package solnenia.viewer;

import com.netease.cc.roomdata.userlist.UserListItemModel;

import java.util.List;

// 全部观众的数据源
public interface ViewerListSource {
    List<UserListItemModel> getItems();

    void updateInviteView(int index);
}
