/*
 * Drives a fixed three-slot photo picker grid. Slot i shows photos[i] when that item is flagged
 * selected, drawing its image with a delete button; otherwise it shows the add-photo placeholder.
 * Cell taps go to onAddClick for empty slots and to onPhotoClick for filled ones, and the delete
 * button reports its slot. The adapter never edits photos itself; changes appear only after
 * setPhotos.
 */
package com.netease.cc.activity.more.feedback.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.main.R;
import com.netease.cc.widget.CircleRectangleImageView;

import app.ui.common.DebouncedOnClickListener;
import model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    /**
     * getCount always returns this, so slots past the list show placeholders and items beyond
     * index 2 are never shown.
     */
    public static final int MAX_PHOTO_COUNT = 3;

    public interface PhotoActionListener {
        void onAddClick(int position);

        void onDeleteClick(int position);

        void onPhotoClick(PhotoItem item);
    }

    private List<PhotoItem> photos = new ArrayList<>();
    private Context context;
    private PhotoActionListener listener;

    public PhotoGridAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(List<PhotoItem> list) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return MAX_PHOTO_COUNT;
    }

    @Override
    public PhotoItem getItem(int position) {
        if (position < photos.size()) {
            return photos.get(position);
        }
        // Empty slots return null here, while getView and the click handler use a blank PhotoItem
        // for them instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PhotoViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_feedback_choose_photo, null);
            holder = new PhotoViewHolder(view);
            view.setTag(holder);
        }
        holder = (PhotoViewHolder) view.getTag();
        holder.setPosition(i);
        PhotoItem item;
        // Slots past the list use a fresh PhotoItem, so the same selected check decides their
        // look.
        if (i < photos.size()) {
            item = photos.get(i);
        } else {
            item = new PhotoItem();
        }
        // A list item that is not flagged selected, or a null one, is drawn as an empty add slot.
        if (item != null && item.selected) {
            holder.photoView.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.addPhotoLayout.setVisibility(View.GONE);
            if (item.photo != null) {
                Uri uri = item.photo.getUri();
                // With no URI, the image view keeps whatever the recycled cell last showed.
                if (uri != null) {
                    ImgLoadUtils.displayWithDefaultPlaceholder(uri.toString(), holder.photoView);
                }
            }
        } else {
            holder.photoView.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.addPhotoLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class PhotoViewHolder {
        public LinearLayout addPhotoLayout;
        public CircleRectangleImageView photoView;
        public ImageView deleteButton;
        private int position;

        public PhotoViewHolder(View view) {
            addPhotoLayout = (LinearLayout) view.findViewById(R.id.layout_add_photo);
            photoView = (CircleRectangleImageView) view.findViewById(R.id.iv_feedback_photo);
            deleteButton = (ImageView) view.findViewById(R.id.btn_delete_photo);
            // The whole cell handles add and open, while the delete button carries its own
            // listener.
            view.setOnClickListener(chooseClickListener);
            deleteButton.setOnClickListener(deleteClickListener);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        private DebouncedOnClickListener chooseClickListener = new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener == null) {
                    return;
                }
                PhotoItem item;
                // Resolves the slot the same way getView does, so the action matches what is
                // drawn.
                if (position < photos.size()) {
                    item = photos.get(position);
                } else {
                    item = new PhotoItem();
                }
                // With one selected photo, tapping slot 0 calls onPhotoClick, and tapping slot 2
                // calls onAddClick(2). The position is the slot index and can exceed
                // photos.size().
                if (item == null || !item.selected) {
                    listener.onAddClick(position);
                } else {
                    listener.onPhotoClick(item);
                }
            }
        };

        private DebouncedOnClickListener deleteClickListener = new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    // Only the slot index is reported. The listener must update its list and call
                    // setPhotos for the cell to change.
                    listener.onDeleteClick(position);
                }
            }
        };
    }
}
