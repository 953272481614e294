/*
 * A RecyclerView adapter that shows each item as a round image with a name below it, and it asks
 * an AdapterCallback for all per-position data and behaviour. When a row is bound, it uses the
 * callback's URL if that is non-empty and otherwise the callback's icon resource. A tap flips the
 * item's check state through the callback and then passes the item on. Every bind calls the
 * callback with no null check, so setItemCallback must run before the first bind. Each row is set
 * to 75dp wide when its holder is created, and on each bind the callback can replace that width
 * through adjustLayoutParams.
 */
package com.netease.cc.sytavex.roomcontroller.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.sytavex.R;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import java.util.List;

public class ShareAdapter<T> extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    public interface AdapterCallback<T> {
        boolean isItemEnabled(int position);

        int getItemIcon(int position);

        String getItemTitle(int position);

        String getItemUrl(int position);

        boolean isItemChecked(int position);

        void setItemChecked(int position, boolean checked);

        void onItemClicked(int position, T item);

        int getSpanSize(int position);

        /**
         * 调整 Layout Params
         *
         * @param lp 这个是原生的LayoutParams，很特殊处理，传入这里是因为LayoutParams的类型不确定，所以直接给了顶层类型，可以自行强转
         * @return 强转后的LayoutParams
         */
        ViewGroup.LayoutParams adjustLayoutParams(ViewGroup.LayoutParams lp);
    }

    public List<T> items;
    /**
     * Raw type with no null check, shared by every bind and every click listener the adapter
     * creates.
     */
    public AdapterCallback callback;

    public ShareAdapter(List<T> items) {
        this.items = items;
    }

    public void setItemCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        // getItemUrl is called again on the next line, so the callback should return the same
        // value both times for one position.
        if (StringUtils.isNotEmpty(callback.getItemUrl(position))) {
            ImgLoadUtils.loadImage(callback.getItemUrl(position), holder.avatarView);

        }else{
            holder.avatarView.setImageResource(callback.getItemIcon(position));
        }
        holder.nameView.setText(callback.getItemTitle(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check state is flipped before onItemClicked, so isItemChecked inside
                // onItemClicked already returns the new state.
                callback.setItemChecked(position, !callback.isItemChecked(position));
                // Uses the position captured at bind time to pick the item from the adapter's own
                // list.
                callback.onItemClicked(position, items.get(position));
            }
        });
        // 调整位置、宽度等
        holder.itemView.setLayoutParams(callback.adjustLayoutParams(holder.itemView.getLayoutParams()));
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the parent, which the holder constructor then reads and changes.
        ShareViewHolder holder = new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_audio_share_room, parent, false));
        return holder;
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_user_header);
            nameView = itemView.findViewById(R.id.tv_name);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Sets a default width of 75dp, which holds until adjustLayoutParams changes it during
            // bind.
            layoutParams.width = DensityUtil.dpToPx(AppContext2.getApplication(), 75.0F);
            itemView.setLayoutParams(layoutParams);
        }
    }
}
