/*
 * Shows a list of audio capture photos in a RecyclerView, using each item's albumType as the view
 * type. updateItems replaces the whole list and redraws it. Type 3 items inflate a placeholder
 * layout, all other types get an AudioCapturePhotoView, and only type 1 items are bound and made
 * clickable. A click counts the type 1 items before the clicked one and opens the photo preview at
 * that index for the anchor uid given to the constructor.
 */
package com.netease.cc.userinfo.user.highlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.DebouncedOnClickListener;

import cc.netease.com.userinfo.R;

import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;
import com.netease.cc.activity.channel.game.highlight.view.AudioCapturePhotoView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AudioHighlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PLACEHOLDER = 3;
    public static final int TYPE_DEFAULT = 0;

    /**
     * Adapter-owned list; updateItems copies the caller's elements in rather than keeping the
     * caller's list.
     */
    private final List<AudioCapturePhotoInfo> items = new ArrayList<>();
    private final Context context;
    /**
     * Uid forwarded to the preview screen on each photo click.
     */
    private final int anchorUid;

    public AudioHighlightAdapter(Context context, int anchorUid) {
        this.context = context;
        this.anchorUid = anchorUid;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // albumType doubles as the view type, so onCreateViewHolder and onBindViewHolder must
        // agree on its values: 3 means placeholder and 1 means photo.
        return items.get(position).albumType;
    }

    public void updateItems(List<AudioCapturePhotoInfo> items) {
        // A null list leaves the current items and display unchanged, while an empty list clears
        // them.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Only type 1 gets data and a click listener; placeholder rows and any other type stay as
        // inflated.
        if (type == 1) {
            AudioPhotoViewHolder photoViewHolder = (AudioPhotoViewHolder) holder;
            photoViewHolder.bind(items.get(position));
            holder.itemView.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The preview index counts only type 1 items before the clicked one, found by
                    // reference. For types [3, 1, 1], a click at position 2 gives index 1.
                    int index = 0;
                    for (AudioCapturePhotoInfo item : items) {
                        if (item == items.get(position)) {
                            break;
                        }
                        if (item.albumType == 1) {
                            index++;
                        }
                    }
                    // The preview gets the photo index, the anchor uid and 0 as its last argument.
                    // The result returns under request code 101, which needs the constructor's
                    // context to be an Activity.
                    Intent intent = UserHighlightPhotoPreviewActivity.intentFor(v.getContext(), index, anchorUid, 0);
                    ((Activity) context).startActivityForResult(intent, 101);
                }
            });
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PLACEHOLDER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ccuserinfo_user_highlight_photo_placeholder, parent, false);
            return new PlaceholderViewHolder(view);
        }
        // Every type other than 3, including TYPE_DEFAULT, gets a photo view built from the
        // adapter's context.
        return new AudioPhotoViewHolder(new AudioCapturePhotoView(context));
    }

    public static class AudioPhotoViewHolder extends RecyclerView.ViewHolder {
        public AudioCapturePhotoView photoView;

        public AudioPhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (AudioCapturePhotoView) itemView;
        }

        public void bind(AudioCapturePhotoInfo photoInfo) {
            photoView.bind(photoInfo, false);
        }
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
