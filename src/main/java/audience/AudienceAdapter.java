/*
 * Keeps its own list of audience models, replaced by setItems or extended by addItems, and binds
 * every row from one layout with the model's type as the view type. Each bind picks a user row or
 * the closing tip row by that type, and row and "@" taps go to the listener given to setListener.
 */
package audience;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.roomdata.userlist.UserListItemModel;
import com.netease.cc.solnenia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the live audience list: one per user, with its nick and an "@" that mentions the
 * user in chat, and the closing tip row (UserListItemModel.createLastTipItem).
 */
public class AudienceAdapter extends RecyclerView.Adapter<AudienceAdapter.AudienceHolder> {

    public interface AudienceItemListener {
        void onItemClick(UserListItemModel model);

        void onAtItemClick(UserListItemModel model);
    }

    private final List<UserListItemModel> items = new ArrayList<>();
    private AudienceItemListener listener;

    public void setListener(AudienceItemListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the backing list itself, so edits made through it change the rows without any change
     * notification.
     */
    public List<UserListItemModel> getItems() {
        return items;
    }

    public void setItems(List<UserListItemModel> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without notifying; otherwise the inserted range starts at the
     * old size, e.g. 20 rows plus 10 new ones inserts positions 20 to 29.
     */
    public void addItems(List<UserListItemModel> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @NonNull
    @Override
    public AudienceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_layout_audience_live, parent, false);
        return new AudienceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudienceHolder holder, int position) {
        UserListItemModel model = items.get(position);
        // The tip row shows the fixed footer text, hides "@" and gets no row click.
        boolean tip = model.type == UserListItemModel.ITEM_TYPE_LAST_TIP_ITEM;
        if (tip) {
            holder.nick.setText(R.string.list_item_footer_last_tips);
        } else {
            holder.nick.setText(model.nickname);
        }
        holder.at.setVisibility(tip ? View.GONE : View.VISIBLE);
        // Set on every bind, so a recycled holder drops an earlier row's click; the listener is
        // checked here, so one set after binding gives row clicks only once the row is bound
        // again.
        holder.itemView.setOnClickListener(tip || listener == null ? null : v -> listener.onItemClick(model));
        holder.at.setOnClickListener(v -> {
            // Unlike the row click, the listener is checked when "@" is tapped.
            if (listener != null) {
                listener.onAtItemClick(model);
            }
        });
    }

    static class AudienceHolder extends RecyclerView.ViewHolder {
        final TextView nick;
        final TextView at;

        AudienceHolder(View itemView) {
            super(itemView);
            nick = itemView.findViewById(R.id.tv_user_name);
            at = itemView.findViewById(R.id.tv_audience_at);
        }
    }
}
