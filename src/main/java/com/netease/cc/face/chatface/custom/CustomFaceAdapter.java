/*
 * Backs a grid of custom faces. Each cell shows either an add icon for the entry whose faceUrl is
 * "edit_custom_value", or an image loaded from the face URL with an unaudit marker when state is
 * not 1. The adapter keeps its own copy of the faces, replaced through setItems, and callers must
 * call notifyDataSetChanged afterwards. A click on an image goes to the listener set with
 * setItemClickListener, with the grid as parent. A long click goes straight to the grid's
 * onItemLongClick for the preview popup. Theme colours are read from ChannelDataController at
 * construction and replaced by onThemeChanged.
 */
package com.netease.cc.face.chatface.custom;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.netease.cc.face.R;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.roomdata.cydelia.theme.CydeLiaBottom;
import com.netease.cc.services.room.model.CustomFaceModel;
import com.netease.cc.services.room.model.FaceAlbumModel;

import app.imageload.EmptyImageListener;
import app.room.ui.ItemSource;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomFaceAdapter extends BaseAdapter implements ThemeChangeListener, ItemSource {

    /**
     * Holds a copy: the constructor and setItems add the caller's elements here, so later changes
     * to the caller's list show only after setItems.
     */
    private List<CustomFaceModel> faceList = new ArrayList<>();
    private CustomTabPagerFragment fragment;
    private AdapterView.OnItemClickListener itemClickListener;
    @Nullable
    private CydeLia cydeLia;
    private CustomFaceGridView gridView;
    private FaceAlbumModel album;

    public CustomFaceAdapter(CustomTabPagerFragment fragment, List<CustomFaceModel> faceList, CustomFaceGridView gridView) {
        this.fragment = fragment;
        this.faceList.addAll(faceList);
        this.gridView = gridView;
        // May be null, in which case both theming helpers return without touching the view.
        this.cydeLia = ChannelDataController.getCydeLia();
    }

    /**
     * Used only for the add cell: the background colours come from the bottom-panel theme, and the
     * icon is tinted with its secondary text colour.
     */
    private void applyItemTheme(ImageView itemImage) {
        if (itemImage == null || cydeLia == null) {
            return;
        }
        CydeLia theme = cydeLia;
        CydeLiaBottom bottom = theme.bottom;
        int startBg = bottom.dividerBlockColor;
        int endBg = bottom.panelBgColor;
        CydeLiaHelper.setStateBackground(itemImage, startBg, endBg, endBg, bottom.dividerColor, DensityUtil.dpToPxScreen(0.5f), DensityUtil.dpIntToPx(7));
        CydeLiaHelper.setImageTint(itemImage, theme.bottom.secondaryAnnTxtColor);
    }

    /**
     * Used for face cells: it sets only a pressed-state background in the divider block colour and
     * applies no tint.
     */
    private void applyDividerTheme(ImageView itemImage) {
        if (itemImage == null || cydeLia == null) {
            return;
        }
        int endBg = cydeLia.bottom.dividerBlockColor;
        CydeLiaHelper.setPressedStateBackground(itemImage, 0, endBg);
    }

    @Override
    public CustomFaceModel getItem(int i) {
        // An index past the end gives null instead of throwing, and the grid's long-click handler
        // and the fragment's click handler both check for null.
        return i < faceList.size() ? faceList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.custom_face_item, viewGroup, false);
        }

        final ImageView imageView = convertView.findViewById(R.id.iv_custom_face);
        final View unauditView = convertView.findViewById(R.id.tv_face_unaudit);
        // The tag records which URL this view is bound to now, so a load started for an earlier
        // position of a recycled view can detect that it is outdated.
        imageView.setTag(R.id.iv_custom_face, position < faceList.size() ? faceList.get(position).faceUrl : null);

        if (position < faceList.size()) {
            convertView.setVisibility(View.VISIBLE);
            final CustomFaceModel faceModel = faceList.get(position);
            if (faceModel.faceUrl.equals("edit_custom_value")) {
                unauditView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_face_add);
                // Clears the face selector background that a recycled face cell may still carry,
                // before the add cell is themed.
                imageView.setBackgroundResource(0);
                applyItemTheme(imageView);
            } else {
                // Clears the previous bitmap so a recycled cell does not show another face while
                // the load is pending.
                imageView.setImageDrawable(null);
                ImgLoadUtils.loadImage(faceModel.faceUrl, new EmptyImageListener() {
                    @Override
                    public void onLoadComplete(String imageUri, View view, Bitmap loadedBitmap) {
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        // For example, a view bound to URL A is recycled to URL B before A
                        // finishes loading; the tag is now B, so A's callback returns without
                        // setting its bitmap.
                        if (!faceModel.faceUrl.equals(imageView.getTag(R.id.iv_custom_face))) {
                            return;
                        }
                        if (loadedBitmap != null) {
                            imageView.setImageBitmap(loadedBitmap);
                            imageView.invalidate();
                        }
                    }
                });

                imageView.setBackgroundResource(R.drawable.selector_bg_custom_item_smiley);
                imageView.setColorFilter(0);
                applyDividerTheme(imageView);
                // Only state 1 hides the marker, and the fragment's click handler refuses to send
                // faces in any other state.
                if (faceModel.state != 1) {
                    unauditView.setVisibility(View.VISIBLE);
                } else {
                    unauditView.setVisibility(View.GONE);
                }
            }
        } else {
            convertView.setVisibility(View.INVISIBLE);
        }

        // Listeners are recreated on every bind so they capture the current position. The grid is
        // passed as parent so that parent.getAdapter() in the listener resolves to this adapter.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(gridView, imageView, position, 0L);
                }
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                gridView.onItemLongClick(gridView, imageView, position, 0L);
                // Returns false, so the long click is reported as not consumed.
                return false;
            }
        });

        return convertView;
    }

    public void setAlbum(FaceAlbumModel album) {
        this.album = album;
    }

    /**
     * A null list just empties the adapter, and no redraw is triggered here.
     */
    public void setItems(List<CustomFaceModel> items) {
        this.faceList.clear();
        if (items != null) {
            this.faceList.addAll(items);
        }
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public int getCount2() {
        return 0;
    }

    /**
     * Pairs the album set through setAlbum with the face at i, which is null when i is out of
     * range.
     */
    public Object getItem2(int i) {
        return new Pair<>(album, getItem(i));
    }

    @Override
    public int getCount() {
        return faceList == null ? 0 : faceList.size();
    }

    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        // A null theme is stored, so later binds skip theming, but nothing is redrawn, and cells
        // keep their old colours until they are rebound.
        this.cydeLia = theme;
        if (theme != null) {
            notifyDataSetChanged();
        }
    }
}
