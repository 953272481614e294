/*
 * Feeds a RecyclerView of shout face icons, where positions below unlockedCount show the active
 * icon and can be selected, and the rest show a lock icon with no click handler. Selection lives
 * in selectedIndex; a click rebinds the old and new positions and tells the listener. The theme is
 * applied to each holder on bind, and a non-null theme change rebinds every item.
 */
package com.netease.cc.activity.channel.game.plugin.bunshout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.activity.channel.game.plugin.bunshout.model.GameBunShoutPlayInfoModel;
import com.netease.cc.channel.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;

import app.cydelia.CydeLiaHelper;

import app.cydelia.ThemeChangeListener;

import app.ui.common.DensityUtil;

import java.util.List;

public class GameBunShoutFaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThemeChangeListener {

    /**
     * A position at or past unlockedCount never shows the border, because locked items always hide
     * it.
     */
    private int selectedIndex = 0 ;
    /**
     * For example, a count of 3 with 5 faces makes positions 0 to 2 unlocked and 3 to 4 locked.
     */
    private int unlockedCount = 0;
    @Nullable
    private CydeLia theme;

    public List<GameBunShoutPlayInfoModel.ShoutResourceModel> faces;

    private OnFaceSelectListener listener;


    public GameBunShoutFaceAdapter(@Nullable CydeLia theme) {
        this.theme = theme;
    }

    /**
     * Only the upper bound is checked; past the end it returns null, and onBindViewHolder then
     * leaves the holder as it was.
     */
    public GameBunShoutPlayInfoModel.ShoutResourceModel getFace(int position) {
        if (position < getItemCount()) {
            return faces.get(position);
        }
        return null;
    }

    /**
     * Replaces the count, list and selection together and refreshes the whole list.
     */
    public void setData(int unlockCount,List<GameBunShoutPlayInfoModel.ShoutResourceModel> list, int select) {
        this.unlockedCount = unlockCount;
        this.faces = list;
        this.selectedIndex = select;
        notifyDataSetChanged();
    }

    public void setListener(OnFaceSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return faces == null ? 0 : faces.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FaceViewHolder faceViewHolder = (FaceViewHolder) holder;
        GameBunShoutPlayInfoModel.ShoutResourceModel face = getFace(position);
        if (face == null) {
            return;
        }
        if (position < unlockedCount) {
            ImgLoadUtils.displayWithDefaultPlaceholder(face.icon_active, faceViewHolder.faceImage);
            if(selectedIndex == position){
                faceViewHolder.selectedBorder.setVisibility(View.VISIBLE);
            }else{
                faceViewHolder.selectedBorder.setVisibility(View.GONE);
            }
            // The click captures the bound position. For example, with 0 selected, clicking 2 sets
            // selectedIndex to 2 and rebinds 0 and 2, moving the border.
            faceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int oldPosition = selectedIndex;
                    selectedIndex = position;
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(position);
                    if(listener != null){
                        listener.onFaceSelected(position);
                    }
                }
            });
        }else{
            ImgLoadUtils.displayWithDefaultPlaceholder(face.icon_lock, faceViewHolder.faceImage);
            faceViewHolder.selectedBorder.setVisibility(View.GONE);
            // Clears any click handler left from an earlier unlocked bind, since holders are
            // recycled.
            faceViewHolder.itemView.setOnClickListener(null);
        }
        // Applied on every bind so recycled holders pick up the current theme colors.
        faceViewHolder.onThemeChanged(theme);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_game_bun_shout_face_view, parent, false);
        return new FaceViewHolder(view);
    }

    /**
     * A null theme is stored but triggers no refresh, and holders ignore null, so visible items
     * keep their last colors.
     */
    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.theme = theme;
        if (theme != null) {
            notifyDataSetChanged();
        }
    }

    public class FaceViewHolder extends RecyclerView.ViewHolder implements ThemeChangeListener {
        public ImageView faceImage;
        public View selectedBorder;

        public FaceViewHolder(View itemView) {
            super(itemView);
            selectedBorder = itemView.findViewById(R.id.selected_border);
            faceImage = itemView.findViewById(R.id.iv_shout_face);
        }

        @Override
        public void onThemeChanged(@Nullable CydeLia theme) {
            if (theme != null) {
                CydeLiaHelper.setFillColorKeepStroke(itemView, theme.bottom.shoutFaceBgColor);
                // The selected border's stroke uses the theme's selected color, with the dp sizes
                // converted to pixels first.
                CydeLiaHelper.setStrokeBackground(selectedBorder, theme.bottom.selectedShoutFaceColor, DensityUtil.dpToPxScreen(0.5f), DensityUtil.dpIntToPx(5));
            }
        }
    }

    /**
     * Called with the adapter position after a click on an unlocked face.
     */
    public interface OnFaceSelectListener{
        void onFaceSelected(int position);
    }
}
