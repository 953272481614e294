/*
 * Shows one tile per custom face model in a four-column grid, reusing each item view through a
 * holder kept in the view's tag. setFaces replaces the backing list and refreshes the view.
 * getView binds the holder to its current position, sets margins for its column, and starts an
 * image load when the model has a face URL. A tap looks up the model at the holder's stored
 * position and passes it, with that position and the adapter's source string, to the registered
 * listener.
 */
package com.netease.cc.face.customface.center.faceshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.netease.cc.face.R;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.widget.CircleRectangleImageView;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomFaceAdapter extends BaseAdapter{
    private Context context;
    /**
     * The adapter keeps its own list, which setFaces clears and refills. Adding to or removing
     * from the caller's list later does not change it, and it is never null.
     */
    private List<CustomFaceModel> faces = new ArrayList<>();

    /**
     * Passed unchanged as the third argument of every onFaceClick call.
     */
    public String source;

    public CustomFaceAdapter(Context context,  String source){
        this.context = context;
        this.source = source;
    }

    @Override
    public CustomFaceModel getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay the same for a model across setFaces calls.
        return position;
    }

    public void setFaces(List<CustomFaceModel> faces) {
        this.faces.clear();
        if(faces != null) {
            this.faces.addAll(faces);
        }
        // Must come after the list change so the view asks getCount and getView again instead of
        // indexing rows by the old size.
        notifyDataSetChanged();
    }

    public interface OnFaceClickListener {
        void onFaceClick(CustomFaceModel model, int position, String source);
    }

    /**
     * Null until setListener is called; clicks are ignored while it is null.
     */
    private OnFaceClickListener listener;

    public void setListener(OnFaceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceViewHolder holder;
        // Only a new view gets a holder, so the lookups, corner radius and click wiring in the
        // constructor run once per view, not once per bind.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_face_shop_single_face, null);
            holder = new FaceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FaceViewHolder)convertView.getTag();
        }
        // On a recycled view the holder still has the previous row's index, and the click listener
        // reads it, so this must be updated on every bind.
        holder.bindPosition(position);
        CustomFaceModel customFaceModel = faces.get(position);
        String faceUrl = customFaceModel.faceUrl;
        // No load is started for a null URL, and the image view is left as it was.
        if(faceUrl != null) {
            BaseImgUtils.loadResized(faceUrl, holder.faceImage, R.drawable.bg_dialog_white_round_corner, R.drawable.bg_dialog_white_round_corner, 0, null);
        }
        return convertView;
    }

    /**
     * An inner class rather than a static one, so its click listener can read the adapter's faces,
     * listener and source directly.
     */
    public class FaceViewHolder{
        public CircleRectangleImageView faceImage;
        private RelativeLayout root;
        public int position;

        public FaceViewHolder(View convertView) {
            root = (RelativeLayout)convertView.findViewById(R.id.layout_face_root);
            faceImage = (CircleRectangleImageView)convertView.findViewById(R.id.iv_faceshop_face);
            faceImage.setDrawableRadius(ResHelper.getDimensionPixelOffset2(R.dimen.face_shop_face_radius));
            faceImage.setFitInside();
            // clickListener is a field initialiser, so it is already assigned when this
            // constructor body runs.
            convertView.setOnClickListener(clickListener);
        }

        public void bindPosition(int position) {
            this.position = position;
            //每行4个，按所在列设置左右边距
            int index = position % 4;
            if(index == 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)root.getLayoutParams();
                layoutParams.setMargins(DensityUtil.dpToPx(
                        AppContext2.getApplication(), 10f),0,
                        DensityUtil.dpToPx(
                                AppContext2.getApplication(), 4f),
                        0);
                root.setLayoutParams(layoutParams);
            } else if(index == 1){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)root.getLayoutParams();
                layoutParams.setMargins(DensityUtil.dpToPx(
                        AppContext2.getApplication(), 8f),0,
                        DensityUtil.dpToPx(
                                AppContext2.getApplication(), 6f),
                        0);
                root.setLayoutParams(layoutParams);
            } else if(index == 2){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)root.getLayoutParams();
                layoutParams.setMargins(DensityUtil.dpToPx(
                        AppContext2.getApplication(), 6f),0,
                        DensityUtil.dpToPx(
                                AppContext2.getApplication(), 8f),
                        0);
                root.setLayoutParams(layoutParams);
            } else if(index == 3){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)root.getLayoutParams();
                layoutParams.setMargins(DensityUtil.dpToPx(
                        AppContext2.getApplication(), 4f),0,
                        DensityUtil.dpToPx(
                                AppContext2.getApplication(), 10f),
                        0);
                root.setLayoutParams(layoutParams);
            }
        }

        private View.OnClickListener clickListener = new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The size check skips a holder whose stored position is past a list that setFaces
                // has since made shorter.
                if (position < faces.size() && listener != null && v != null) {
                    CustomFaceModel customFace = faces.get(position);
                    listener.onFaceClick(customFace, position, source);
                }
            }
        };
    }


}
