/*
 * Copies the given blacklist entries into its own list and binds each one to a row with avatar,
 * nick, cute id and a remove button, hiding the divider under the last row. A tap on remove turns
 * the row's uid string into an int and hands it to the listener, which decides what removal does.
 */
package blacklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.StringUtils;

import com.netease.cc.activity.message.chat.model.BlackBean;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the blacklist page: each blacklisted user's avatar, nick and id, and a remove button
 * that tells the listener the row's uid.
 */
public class AudioHallControlPanelEventHandler extends RecyclerView.Adapter<AudioHallControlPanelEventHandler.BlackHolder> {

    private final Context context;
    private final BlacklistRemoveListener listener;
    private final List<BlackBean> items = new ArrayList<>();

    public AudioHallControlPanelEventHandler(Context context, BlacklistRemoveListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Null only clears the list; the whole list is redrawn after each call.
     */
    public void setData(List<BlackBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BlackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, and uses one layout
        // for every row.
        return new BlackHolder(LayoutInflater.from(context).inflate(R.layout.item_blacklist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BlackHolder holder, int position) {
        BlackBean bean = items.get(position);
        ImgLoadUtils.displayWithDefaults(bean.getPortrait_url(), holder.avatar);
        holder.nick.setText(bean.getNick());
        holder.ccid.setText(bean.getCuteid());
        // Only the final position hides its divider, e.g. with 3 rows positions 0 and 1 show it
        // and 2 hides it.
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
        // The listener is called without a null check, so the constructor must receive one; the
        // uid is converted by StringUtils.toInt at tap time, not at bind time.
        holder.remove.setOnClickListener(v -> listener.onRemove(StringUtils.toInt(bean.getUid())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class BlackHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick;
        final TextView ccid;
        final TextView remove;
        final View divider;

        BlackHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.img_user_avatar);
            nick = view.findViewById(R.id.tv_user_name);
            ccid = view.findViewById(R.id.tv_user_ccid);
            remove = view.findViewById(R.id.tv_remove);
            divider = view.findViewById(R.id.view_divider);
        }
    }
}
