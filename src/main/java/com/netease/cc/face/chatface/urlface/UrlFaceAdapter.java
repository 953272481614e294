/*
 * Grid adapter that shows URL faces as image cells inside a UrlFaceGridView. Each cell loads its
 * image asynchronously and scales it to 50 dp. The entry whose url is "edit_face_value" shows a
 * fixed edit drawable instead. Taps go to the listener set through setOnItemClickListener, with
 * the grid passed as the AdapterView. Long presses are handed to the grid's onItemLongClick, which
 * runs the preview popup.
 */
package com.netease.cc.face.chatface.urlface;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.face.R;
import com.netease.cc.face.chatface.BaseFacePagerFragment;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.services.room.model.UrlFaceModel;

import app.imageload.EmptyImageListener;
import app.room.ui.ItemSource;
import app.ui.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class UrlFaceAdapter extends BaseAdapter implements ItemSource {
    private FaceAlbumModel album;
    private BaseFacePagerFragment fragment;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * A private copy: the constructor adds the caller's elements, so later changes to the caller's
     * list are not seen here.
     */
    private List<UrlFaceModel> items = new ArrayList();
    private UrlFaceGridView gridView;

    public UrlFaceAdapter(BaseFacePagerFragment fragment, List<UrlFaceModel> items, UrlFaceGridView _gridView) {
        this.fragment = fragment;
        // items must not be null, since addAll throws on a null collection.
        this.items.addAll(items);
        this.gridView = _gridView;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        List<UrlFaceModel> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.Adapter
    public UrlFaceModel getItem(int position) {
        // Positions past the end return null rather than throwing. A negative position still
        // reaches get and throws.
        if (position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Feeds the press to the grid as though the grid's own long-click listener had fired, passing
     * this cell and its position. The grid's result is ignored and false is returned.
     */
    private boolean onItemLongPress(ImageView clicked, int position, View v) {
        this.gridView.onItemLongClick(this.gridView, clicked, position, 0);
        return false;
    }

    @Override // android.widget.Adapter
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ImageView imageView;
        // New cells are ImageViews sized 58 dp by 58 dp. Recycled cells keep their size, and their
        // content, tag and listeners are overwritten below.
        if (convertView == null) {
            imageView = new ImageView(this.fragment.getActivity());
            DensityUtil.dpIntToPx(5);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(DensityUtil.dpIntToPx(58), DensityUtil.dpToPxApp(58.0f));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(lp);
        } else {
            imageView = (ImageView) convertView;
        }
        // Clears any touch listener a recycled cell may carry.
        imageView.setOnTouchListener((View.OnTouchListener) null);
        if (position < this.items.size()) {
            imageView.setVisibility(0);
            final UrlFaceModel entity = this.items.get(position);
            // The tag records which url the cell currently shows, and the load callback checks it.
            // A recycled cell rebound to another face then ignores a bitmap that arrives late for
            // its old one.
            imageView.setTag(entity.url);
            if (entity.url.equals("edit_face_value")) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageResource(R.drawable.selector_btn_effect_edit_custom);
                imageView.setBackgroundResource(0);
            } else {
                ImgLoadUtils.loadImage(entity.url, new EmptyImageListener() {

                    @Override // app.imageload.EmptyImageListener
                    public void onLoadComplete(String imageUri, View view, Bitmap bitmap) {
                        // Skips when the fragment has left its activity, the bitmap is null, or
                        // the cell has since been rebound to a different url.
                        if (!(UrlFaceAdapter.this.fragment.getActivity() == null || bitmap == null) && entity.url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(ImageUtil.zoomBitmap(bitmap, DensityUtil.dpToPx(UrlFaceAdapter.this.fragment.getActivity(), 50.0f), DensityUtil.dpToPx(UrlFaceAdapter.this.fragment.getActivity(), 50.0f)));
                            imageView.invalidate();
                        }
                    }
                });
                imageView.setBackgroundResource(R.drawable.selector_bg_custom_item_smiley);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
        } else {
            // Value 4 is INVISIBLE: the cell keeps its space in the grid but shows nothing for
            // positions without an item.
            imageView.setVisibility(4);
        }
        // Listeners are set on every bind so they capture this call's position and cell, including
        // on recycled views.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UrlFaceAdapter.this.itemClickListener != null) {
                    UrlFaceAdapter.this.itemClickListener.onItemClick(UrlFaceAdapter.this.gridView, imageView, position, 0);
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public final boolean onLongClick(View view) {
                return UrlFaceAdapter.this.onItemLongPress(imageView, position, view);
            }
        });
        return imageView;
    }

    public void setAlbum(FaceAlbumModel album2) {
        this.album = album2;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener2) {
        this.itemClickListener = itemClickListener2;
    }

    /**
     * Pairs the album with the item at index. The item is null when index is past the end.
     */
    public Object getItem2(int index) {
        return new Pair<>(this.album, getItem(index));
    }

    public int getCount2() {
        return 0;
    }
}
