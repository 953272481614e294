/*
 * Shows the audio hall's viewer list in a RecyclerView, with two row kinds chosen by each item's
 * type: 1 for a viewer row and 2 for the closing row that shows a count. setItems replaces the
 * list and full binds fill a row. updateInviteView sends a payload so that only a row's invite
 * state is refreshed. Whether a viewer can be invited is worked out on each bind from the current
 * user's role and seat state in SolneNiaDataManager. The ViewerListener is handed to each viewer
 * row's holder when the holder is created.
 */
package solnenia.viewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.solnenia.R;
import com.netease.cc.solnenia.manager.SolneNiaDataManager;
import com.netease.cc.solnenia.model.SolneNiaPanePersonModel;
import com.netease.cc.solnenia.plugin.viewer.viewholder.SolneNiaSeatViewHolder;
import com.netease.cc.common.log.Logger;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.roomdata.userlist.UserListItemModel;

import app.state3.RoomState;
import ui.holder.FirstPageViewersHolder;
import user.session.UserDataManager;

import java.util.ArrayList;
import java.util.List;

// 语音厅全部观众列表
public class ViewerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ViewerListSource {
    /**
     * Used both as the view type of viewer rows and as the payload value that triggers the partial
     * invite refresh.
     */
    private static final int ITEM_VIEW_TYPE = 1;
    private List<UserListItemModel> items = new ArrayList<>();
    private ViewerListener listener;
    /**
     * The count shown by the closing row. The constructor overwrites this initial value with 5 in
     * debug mode and 100 otherwise.
     */
    private int maxVisibleCount = 5;

    //回调
    public interface ViewerListener {
        void onPersonClick(View view, SolneNiaPanePersonModel model);

        void onItemClick(View view, UserListItemModel userListItemModel);
    }

    public ViewerListAdapter() {
        maxVisibleCount = ApiConstants.debugMode ? 5 : 100;
    }

    private boolean canInvite(UserListItemModel model) {
        if (model == null) {
            return false;
        }
        // Only a host or master can invite, and only a viewer who is neither the current user nor
        // already seated. For example, a host viewing an unseated viewer gets true, and the same
        // viewer once seated gets false.
        boolean judgeInvite = SolneNiaDataManager.INSTANCE.isHost() || SolneNiaDataManager.INSTANCE.isMaster();
        boolean isSelf = UserDataManager.isCurrentUser(model.uid);
        boolean isInSeat = SolneNiaDataManager.INSTANCE.isInSeat(model.uid);
        return judgeInvite && !isSelf && !isInSeat;
    }

    public void setItems(List<UserListItemModel> models) {
        // Null or empty input is ignored, so the old rows stay on screen and the list cannot be
        // emptied through this method.
        if (models == null || models.size() <= 0) {
            return;
        }
        items.clear();
        items.addAll(models);
        // The models' contents are copied into the adapter's own list, so later changes to the
        // passed list do not reach the adapter.
        notifyDataSetChanged();
    }

    /**
     * Read when viewer row holders are created, so a listener set afterwards does not reach
     * holders that already exist.
     */
    public void setListener(ViewerListener listener) {
        this.listener = listener;
    }

    @Override
    public List<UserListItemModel> getItems() {
        // Returns the live list, not a copy; changes made through it are not notified to the
        // RecyclerView.
        return items;
    }

    @Override
    public void updateInviteView(int position) {
        Logger.debugFormat("SolneNiaViewerListFragment", "updateInviteView index = %s", position);
        // Passing ITEM_VIEW_TYPE as the payload sends the bind to the partial branch of the
        // payload overload below.
        notifyItemChanged(position, ITEM_VIEW_TYPE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type must be 1 or 2. onCreateViewHolder builds a viewer holder for any other type,
        // but onBindViewHolder binds nothing for it.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads != null && payloads.size() > 0) {
            // Only the first payload is examined, and it must be an Integer for this cast to
            // succeed.
            int viewType = (int) payloads.get(0);
            if (viewType == ITEM_VIEW_TYPE) {
                UserListItemModel itemModel = items.get(position);
                SolneNiaSeatViewHolder viewHolder = (SolneNiaSeatViewHolder) holder;
                viewHolder.refreshInviteState(canInvite(itemModel));
            }
        } else {
            // With no payload, a full bind is done.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        UserListItemModel itemModel = items.get(position);
        switch (viewType) {
            case ITEM_VIEW_TYPE:
                SolneNiaSeatViewHolder hallSeatHolder = (SolneNiaSeatViewHolder) holder;
                hallSeatHolder.bindData(itemModel, canInvite(itemModel));
                break;
            case 2:
                FirstPageViewersHolder firstPageViewersHolder = (FirstPageViewersHolder) holder;
                // Passes maxVisibleCount, not items.size(), to the closing row.
                firstPageViewersHolder.setViewerCount(maxVisibleCount);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // 第一页最后的查看X人
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_game_room_viewer_last, parent, false);
            return new FirstPageViewersHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio_hall_view_list_item, parent, false);
            return new SolneNiaSeatViewHolder(view, listener);
        }
    }

    public void removeUser(int uid) {
        // Clears the uid's timestamp in RoomState and refreshes that row's invite state, but keeps
        // the row in the list. For example, removing uid 42 at index 3 rebinds only row 3's invite
        // state.
        RoomState.getInstance().removeTimestamp(uid);
        int userIndex = -1;
        for (int index = 0; index < items.size(); index++) {
            UserListItemModel model = items.get(index);
            if (model.uid == uid) {
                userIndex = index;
                break;
            }
        }
        if (userIndex >= 0) {
            updateInviteView(userIndex);
        }
    }

    /**
     * Uses the same search as removeUser without touching RoomState; the first match wins, and an
     * unknown uid does nothing.
     */
    public void refreshUser(int uid) {
        int userIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            UserListItemModel model = items.get(i);
            if (model.uid == uid) {
                userIndex = i;
                break;
            }
        }
        if (userIndex >= 0) {
            updateInviteView(userIndex);
        }
    }
}
