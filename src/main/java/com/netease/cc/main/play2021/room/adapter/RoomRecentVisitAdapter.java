/*
 * Shows play rooms in a RecyclerView list and also serves as an exposure item source. Each row
 * shows the room id with an "ID:" prefix, the name, a cover image, the visitor count, and a lock
 * icon for password rooms. Clicks are debounced and passed to the optional item click listener
 * with the room model and position.
 */
package com.netease.cc.main.play2021.room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.room.ui.ItemSource;

import app.ui.common.DebouncedOnClickListener;

import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.main.R;
import com.netease.cc.main.play2021.room.model.PlayRoomRoomModel;

import java.util.List;

import listener2.ItemClickListener;

public class RoomRecentVisitAdapter extends RecyclerView.Adapter<RoomRecentVisitAdapter.RecentVisitViewHolder> implements ItemSource{

    /**
     * Keeps the caller's list reference. Row count and contents follow that list.
     */
    private List<PlayRoomRoomModel> rooms;

    public RoomRecentVisitAdapter(List<PlayRoomRoomModel> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they are not tied to the room itself.
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Logs each exposure lookup. The returned model comes straight from rooms, so the position
        // must be in range.
        Logger.info("批量曝光","getExposureItem " + position);
        return rooms.get(position);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecentVisitViewHolder holder, int position) {
        PlayRoomRoomModel roomModel = rooms.get(position);
        // For example, room id 123 is shown as "ID:123".
        holder.roomId.setText("ID:"+roomModel.getRoomid());
        holder.roomName.setText(roomModel.getName());
        ImgLoadUtils.displayWithOptionalPlaceholder(roomModel.getFlagurl(),holder.cover,R.drawable.default_transparent_icon);
        // String concatenation turns the count into text, so setText gets a string rather than a
        // resource id.
        holder.visitorCount.setText(""+roomModel.getPnum());
        // GONE rather than INVISIBLE, so rooms without a password leave no gap for the icon.
        holder.lockIcon.setVisibility(roomModel.isHasPassword() ? View.VISIBLE:View.GONE);

        // A new listener is set on every bind. It captures this bind's model and position.
        holder.itemView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // With no listener set, the click is ignored.
                if (listener != null) {
                    listener.onItemClick(roomModel,v,position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecentVisitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_room_recent_visit, parent, false);
        return new RecentVisitViewHolder(view);
    }

    /**
     * Holds the row's views, each looked up once when the holder is created.
     */
    public class RecentVisitViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView roomId;
        public TextView roomName;
        public TextView visitorCount;
        public View divider;
        public ImageView lockIcon;
        public RecentVisitViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.item_cri_room_cover);
            roomId = itemView.findViewById(R.id.tv_room_id);
            roomName = itemView.findViewById(R.id.tv_room_name);
            visitorCount = itemView.findViewById(R.id.tv_online_visitor);
            divider = itemView.findViewById(R.id.divider);
            lockIcon = itemView.findViewById(R.id.iv_room_lock);
        }
    }
    /**
     * Can be set directly or through setItemClickListener. Null means clicks do nothing.
     */
    public ItemClickListener<PlayRoomRoomModel> listener;

    public void setItemClickListener(ItemClickListener<PlayRoomRoomModel> listener) {
        this.listener = listener;
    }
}
