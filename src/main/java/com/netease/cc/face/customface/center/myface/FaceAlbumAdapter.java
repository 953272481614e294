/*
 * Binds a list of face albums to rows that each show a cover image, a title, a remove button and a
 * drag handle. The owner pushes data and mode together through updateAlbums, which copies the
 * albums into the adapter's own list and redraws. getView then reads that list and the sortMode
 * flag. In sort mode each row shows the drag handle and no remove button; otherwise the handle is
 * hidden and the remove button depends on the album type. A tap on remove goes through the row's
 * ViewHolder to the listener set with setRemoveListener.
 */
package com.netease.cc.face.customface.center.myface;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.face.R;
import com.netease.cc.face.customface.center.model.FaceAlbumSortModel;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.widget.CircleRectangleImageView;

import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class FaceAlbumAdapter extends BaseAdapter {

    /**
     * Adapter-owned copy of the albums. getCount, getItem and the remove click all read it, and it
     * changes only through updateAlbums.
     */
    private List<FaceAlbumModel> albums = new ArrayList<FaceAlbumModel>();
    private List<FaceAlbumSortModel> sortAlbums = new ArrayList<FaceAlbumSortModel>();
    private Context context;
    private OnAlbumRemoveListener removeListener;
    /**
     * Set only by updateAlbums and read on every bind to choose between the drag handle and the
     * remove button.
     */
    private boolean sortMode = false;

    public FaceAlbumAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public FaceAlbumModel getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_face_album, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled holder keeps the position of its last row, so the position is refreshed on
        // each bind before the click listener can read it.
        holder.setPosition(position);

        FaceAlbumModel albumInfo = albums.get(position);
        String title = (albumInfo.title == null) ? "" : albumInfo.title;
        holder.titleText.setText(title);
        FaceAlbumModel.showAlbumImage(holder.coverImage, albumInfo);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
        // Albums without a cover URL get a 35dp image box and those with one get a 24dp box. The
        // size is set on every bind because recycled views keep the previous row's params.
        if (StringUtils.isEmpty(albumInfo.coverUrl)) {
            params.width = DensityUtil.dpToPxApp(35);
            params.height = DensityUtil.dpToPxApp(35);
        } else {
            params.width = DensityUtil.dpToPxApp(24);
            params.height = DensityUtil.dpToPxApp(24);
        }
        holder.coverImage.setLayoutParams(params);


        if (sortMode) {
            holder.dragHandle.setVisibility(View.VISIBLE);
            holder.removeButton.setVisibility(View.GONE);
        } else {
            if (albumInfo.albumType == 0) {//只有 albumType 为 0 的专辑显示删除按钮
                holder.removeButton.setVisibility(View.VISIBLE);
            } else {
                holder.removeButton.setVisibility(View.GONE);
            }
            holder.dragHandle.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * A null list leaves the adapter empty. The albums are copied rather than kept, so later
     * changes to the caller's list show only after another call.
     */
    public void updateAlbums(boolean isSortMode, List<FaceAlbumModel> albums) {
        this.sortMode = isSortMode;
        this.albums.clear();
        if (albums != null) {
            this.albums.addAll(albums);
        }
        notifyDataSetChanged();
    }

    public void setRemoveListener(OnAlbumRemoveListener listener) {
        this.removeListener = listener;
    }

    public class ViewHolder {

        public CircleRectangleImageView coverImage;
        public TextView titleText;
        public Button removeButton;
        public ImageView dragHandle;
        public int position;

        public ViewHolder(View view) {
            coverImage = (CircleRectangleImageView) view.findViewById(R.id.iv_face_ablum_cover);
            titleText = (TextView) view.findViewById(R.id.tv_album_title);
            removeButton = (Button) view.findViewById(R.id.btn_album_remove);
            dragHandle = (ImageView) view.findViewById(R.id.drag_handle);
            int faceRadius = ResHelper.getDimensionPixelOffset2(R.dimen.face_shop_face_radius);
            coverImage.setDrawableRadius(faceRadius);
            // There is one listener per holder, and it finds the album through the holder's
            // current position rather than a captured one.
            removeButton.setOnClickListener(clickListener);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        private View.OnClickListener clickListener = new DebouncedOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // The bound check guards a holder whose position is past the end after
                // updateAlbums shrank the list. With no listener set, the tap does nothing.
                if (position < albums.size() && removeListener != null) {
                    removeListener.onRemove(albums.get(position));
                }
            }
        };
    }

    public interface OnAlbumRemoveListener {

        void onRemove(FaceAlbumModel album);
    }
}
