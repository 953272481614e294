/*
 * Drives the row of album tags above the face pages. Each row shows the album's image, a selected
 * state when its position equals selectedIndex, and a red dot on type 9 albums until a stored flag
 * records a click. setAlbums replaces the contents, and setSelectedIndex moves the highlight by
 * rebinding the old row and the new row. A tap reports its position to the OnTagSelectedListener.
 * The theme is read at construction and handed to each holder on bind, and the holder retints the
 * tag background with it.
 */
package com.netease.cc.face.chatface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.face.R;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.room.model.FaceAlbumModel;

import app.room.ui.ItemSource;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.DebouncedOnClickListener;
import feature.ReportHelper;
import app.log3.TrackingIds;

import java.util.ArrayList;
import java.util.List;

public class FacePackTagAdapter extends RecyclerView.Adapter<FacePackTagAdapter.TagViewHolder> implements
        ThemeChangeListener, ItemSource {
    private   static final String             TAG    = "FacePackTagAdapter";
    /**
     * The adapter's own list. setAlbums clears and refills it instead of keeping the caller's
     * list.
     */
    private              List<FaceAlbumModel> albums = new ArrayList<>();
    private              OnTagSelectedListener listener;
    /**
     * Index of the highlighted tag, starting at 0. It is compared with positions only when rows
     * are bound.
     */
    private int    selectedIndex;
    private Context context;
    /**
     * Null means no theme, and holders then leave their background as it is.
     */
    @Nullable
    private CydeLia theme;

    public FacePackTagAdapter(Context context) {
        selectedIndex = 0;
        this.context = context;
        theme = ChannelDataController.getCydeLia();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_face_pack_tag, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        FaceAlbumModel albumModel = albums.get(position);
        FaceAlbumModel.showAlbumImage(holder.icon, albumModel);
        // Selection is cleared first because holders are reused. Otherwise a recycled row could
        // keep the highlight of the position it showed before.
        holder.mainLayout.setSelected(false);
        // The dot shows on type 9 albums only while the stored flag says no noble face has been
        // clicked.
        if (albumModel.albumType == 9 && !AppConfig.getUserHasClickedNobleFace()) {
            holder.redBall.setVisibility(View.VISIBLE);
        } else {
            holder.redBall.setVisibility(View.GONE);
        }
        if (selectedIndex == position) {
            holder.mainLayout.setSelected(true);
        }
        // Applies the current theme on every bind. With a null theme the holder changes nothing.
        holder.onThemeChanged(theme);
    }

    public void setAlbums(List<FaceAlbumModel> albumModels) {
        albums.clear();
        // A null list leaves the tag row empty.
        if (albumModels != null) {
            albums.addAll(albumModels);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        try {
            // Both the old and the new position are notified, so one row loses the highlight and
            // one gains it. For example, moving from 0 to 2 rebinds rows 0 and 2. If the first
            // notify throws, the exception is logged and selectedIndex keeps its old value.
            if (selectedIndex != index) {
                notifyItemChanged(selectedIndex);
                selectedIndex = index;
                notifyItemChanged(selectedIndex);
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int pos) {
        // Positions at or past the end give null instead of throwing.
        if (albums != null && pos < getItemCount()) {
            return albums.get(pos);
        }
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.theme = theme;
        // Only a non-null theme triggers a rebind of all rows.
        if (theme != null) {
            notifyDataSetChanged();
        }
    }

    public class TagViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        public  ImageView      icon;
        public  ImageView      redBall;
        public  RelativeLayout mainLayout;
        private View.OnClickListener clickListener = new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                TagViewHolder mainHolder = TagViewHolder.this;
                // Uses the holder's current adapter position, so the index stays right after items
                // move. A holder with NO_POSITION is ignored, and so is an index past the current
                // list.
                int index = mainHolder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION || index >= albums.size()) {
                    return;
                }
                // The click only reports the index. It does not change selectedIndex here.
                if (listener != null) {
                    listener.onTagSelected(index);
                }
                // v is the whole item view, so this finds the same dot view that redBall holds.
                ImageView redBall1 = (ImageView) v.findViewById(R.id.iv_face_red_ball);
                // For type 9, the first tap while the dot shows hides it and sets the flag that
                // onBindViewHolder checks. The click event is sent on every tap of a type 9 tag.
                if (albums.get(index).albumType == 9) {
                    if (redBall1.getVisibility() == View.VISIBLE) {
                        redBall1.setVisibility(View.GONE);
                        AppConfig.setUserHasClickedNobleFace(true);
                    }
                    ReportHelper.sendClickEvent("clk_new_1_18_3", "移动端直播间", "聊天栏", "点击",
                            TrackingIds.join("N22117", "280027"));
                }
            }
        };

        public TagViewHolder(View view) {
            super(view);
            mainLayout = (RelativeLayout) view.findViewById(R.id.main_tag_layout);
            icon = (ImageView) view.findViewById(R.id.iv_tag_icon);
            redBall = (ImageView) view.findViewById(R.id.iv_face_red_ball);
            view.setOnClickListener(clickListener);
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (theme != null) {
                CydeLiaHelper.retintBackground(mainLayout, theme.bottom.selectedFaceTagBgColor);
            }
        }
    }

    public interface OnTagSelectedListener {
        void onTagSelected(int position);
    }
}
