/*
 * Backs the face grid. It keeps its own copy of the list passed to setFaces, binds each cell's
 * image and selection icon, and sets cell margins by column. A tap on a cell toggles the
 * SelectableFace at the holder's position, updates the icon and calls SelectionListener so the
 * owner can recount.
 */
package com.netease.cc.face.customface.center.faceshop.allface;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.cc.face.R;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.widget.CircleRectangleImageView;

import app.ui.common.AppContext;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

import facemodel.SelectableFace;

/**
 * DESC : 全部特码页
 */

public class AllFaceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced as a whole by setFaces; its elements are the caller's objects, so selection flags
     * are shared with the caller's list.
     */
    private List<SelectableFace> faceModels = new ArrayList<>();
    private SelectionListener selectionListener;

    public AllFaceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return faceModels.size();
    }

    @Override
    public SelectableFace getItem(int position) {
        return faceModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are recycled: a new cell is inflated only when convertView is null, and its
        // ViewHolder is kept in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_face_shop_all_face, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled holder must get the new position here, since its click listener toggles the
        // face at that position.
        holder.bindPosition(position);
        holder.updateSelectIcon(faceModels.get(position).isSelected());
        String faceUrl = faceModels.get(position).faceModel.faceUrl;
        // A null URL shows the placeholder directly, so a recycled cell never keeps the previous
        // face image.
        if (faceUrl != null) {
            BaseImgUtils.loadResized(faceUrl, holder.faceImage, R.drawable.bg_dialog_white_round_corner,
                    R.drawable.bg_dialog_white_round_corner, 0, null);
        } else {
            holder.faceImage.setImageResource(R.drawable.bg_dialog_white_round_corner);
        }

        return convertView;
    }

    /**
     * Copies the list, so later changes to the caller's list reach the grid only through another
     * call; null empties the grid.
     */
    public void setFaces(List<SelectableFace> faces) {
        faceModels.clear();
        if (faces != null) {
            faceModels.addAll(faces);
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Inner class, so its click listener reads the adapter's current faceModels and
     * selectionListener.
     */
    public class ViewHolder {
        public int position;
        public CircleRectangleImageView faceImage;
        public ImageView selectIcon;
        private RelativeLayout itemLayout;

        public ViewHolder(View view) {
            itemLayout = (RelativeLayout) view.findViewById(R.id.layout_face_root);
            selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            faceImage = (CircleRectangleImageView) view.findViewById(R.id.iv_faceshop_face);
            faceImage.setDrawableRadius(ResHelper.getDimensionPixelOffset2(R.dimen.face_shop_face_radius));
            view.setOnClickListener(clickListener);
        }

        /**
         * Margins by position mod 4 are 10|4, 8|6, 6|8 and 4|10 dp, so each cell has 14 dp in
         * total, neighbours are 12 dp apart and both edges get 10 dp. For example, position 5
         * gives remainder 1, so 8 dp left and 6 dp right.
         */
        public void bindPosition(int targetPosition) {
            position = targetPosition;
            RelativeLayout.LayoutParams params;
            int reminder = position % 4;
            if (reminder == 0) { // 最左边
                params = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
                params.setMargins(DensityUtil.dpToPx(AppContext.getApplication(), 10.0F), 0,
                        DensityUtil.dpToPx(AppContext.getApplication(), 4.0F), 0);
                itemLayout.setLayoutParams(params);
            } else if (reminder == 1) {
                params = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
                params.setMargins(DensityUtil.dpToPx(AppContext.getApplication(), 8.0F), 0,
                        DensityUtil.dpToPx(AppContext.getApplication(), 6.0F), 0);
                itemLayout.setLayoutParams(params);
            } else if (reminder == 2) {
                params = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
                params.setMargins(DensityUtil.dpToPx(AppContext.getApplication(), 6.0F), 0,
                        DensityUtil.dpToPx(AppContext.getApplication(), 8.0F), 0);
                itemLayout.setLayoutParams(params);
            } else if (reminder == 3) { // 最右边
                params = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
                params.setMargins(DensityUtil.dpToPx(AppContext.getApplication(), 4.0F), 0,
                        DensityUtil.dpToPx(AppContext.getApplication(), 10.0F), 0);
                itemLayout.setLayoutParams(params);
            }
        }

        private void updateSelectIcon(boolean selected) {
            if (selected) {
                selectIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_all_face_selected));
            } else {
                selectIcon.setImageDrawable(ResHelper.getDrawable4(R.drawable.icon_all_face_unselect));
            }
        }


        /**
         * One listener per holder, reading the holder's current position. A tap is ignored when
         * that position is past the end of the list, as after setFaces shrank it, or when no
         * listener is set; in both cases nothing is toggled.
         */
        private View.OnClickListener clickListener = new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (position >= faceModels.size() || selectionListener == null) {
                    return;
                }

                if (view == null) {
                    return;
                }

                SelectableFace model = faceModels.get(position);
                model.setSelected(!model.isSelected());
                updateSelectIcon(model.isSelected());
                selectionListener.onSelectionChanged();
            }
        };
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }
}
