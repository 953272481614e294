/*
 * Renders a list of share channels as cells with an icon and a title, using a list the caller
 * passes in. The darkTheme flag picks white or dark gray title text. An item whose iconRes is 0
 * becomes an invisible placeholder that still takes up space. Clicks go to a listener with the
 * holder's current position and the item, but only if the listener was set before that row was
 * bound.
 */
package com.netease.cc.message.share.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.businessutil.R;
import com.netease.cc.share.ShareChannelItem;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    private Context context;

    private boolean darkTheme;

    private OnShareItemClickListener itemClickListener;

    /**
     * Kept by reference from the constructor and may be null, in which case getItemCount reports
     * 0.
     */
    private List<ShareChannelItem> shareItems;

    public ShareAdapter(Context context, List<ShareChannelItem> items, boolean darkTheme) {
        this.context = context;
        shareItems = items;
        this.darkTheme = darkTheme;
    }

    public interface OnShareItemClickListener {

        void onItemClick(int position, ShareChannelItem item);

    }

    public void setItemClickListener(OnShareItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if (null != shareItems) {
            return shareItems.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        final ShareChannelItem item = shareItems.get(position);
        holder.nameView.setTextColor(Color.parseColor(darkTheme ? "#FFFFFF" : "#333333"));

        // INVISIBLE rather than GONE keeps the empty cell's space, so the cells around it stay in
        // their slots.
        if (item.iconRes == 0) {
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.nameView.setVisibility(View.INVISIBLE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(item.title);
            holder.iconView.setImageResource(item.iconRes);
            // The recommend badge is hidden only for cells that have an icon.
            holder.recommendView.setVisibility(View.INVISIBLE);
        }

        // The listener is checked at bind time. setItemClickListener must come before rows are
        // bound for those rows to respond to clicks.
        if (null != itemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it reflects moves since
                    // binding. It can be RecyclerView.NO_POSITION (-1) while the row is being
                    // removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), item);
                }
            });
        }
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item_share, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id names a slot in the list, not a particular channel.
        return position;
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;

        private TextView nameView;

        private ImageView recommendView;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_icon);
            nameView = itemView.findViewById(R.id.text_name);
            recommendView = itemView.findViewById(R.id.iv_icon_recommend);
        }
    }
}
