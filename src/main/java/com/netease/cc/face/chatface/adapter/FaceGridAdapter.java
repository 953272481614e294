/*
 * Backs a grid of face images for one album page. It copies the given Emoji list, builds or reuses
 * an ImageView for each position, loads each picture by URL, and forwards taps and long presses to
 * the owning grid. The theme, read at construction and replaced through onThemeChanged, colours
 * each cell's pressed background on every bind, so a theme change only needs a rebind. Taps read
 * itemClickListener when they happen, so it can be set after the views exist. getItemData pairs an
 * item with the album given to setAlbum.
 */
package com.netease.cc.face.chatface.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.cc.face.R;
import com.netease.cc.face.chatface.FaceGridView;
import com.netease.cc.face.chatface.FaceTypePagerFragment;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.services.room.model.FaceAlbumModel;

import app.room.ui.ItemSource;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;
import app.imageload.EmptyImageListener;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class FaceGridAdapter extends BaseAdapter implements ThemeChangeListener, ItemSource {
    /**
     * The adapter's own list. The constructor copies the caller's faces into it, so later changes
     * to the caller's list do not reach the grid.
     */
    private ArrayList<Emoji> emojis = new ArrayList<>();
    private FaceTypePagerFragment fragment;
    private AdapterView.OnItemClickListener itemClickListener;
    private FaceGridView gridView;
    private final int albumType;
    private FaceAlbumModel album;
    /**
     * Null means no theme, and cells keep the background they already have.
     */
    @Nullable
    private CydeLia theme;

    public FaceGridAdapter(FaceTypePagerFragment fragment, List<Emoji> emojis, FaceGridView gridView, int albumType) {
        this.fragment = fragment;
        this.emojis.addAll(emojis);
        this.gridView = gridView;
        this.albumType = albumType;
        theme = ChannelDataController.getCydeLia();
    }

    @Override
    public int getCount() {
        return emojis == null ? 0 : emojis.size();
    }

    /**
     * A position past the list gives a fresh empty Emoji instead of throwing, so getItemData
     * always gets a non-null item.
     */
    @Override
    public Emoji getItem(int position) {
        if (position < emojis.size()) {
            return emojis.get(position);
        }
        return new Emoji();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView image;
        // Size, padding and background are set only when a view is first created; a reused view
        // keeps what it was given then. The divider colour is applied on every bind.
        if (convertView != null) {
            image = (ImageView) convertView;
        } else {
            image = new ImageView(fragment.getActivity());
            AbsListView.LayoutParams params;
            // album type 9: noble faces are shown larger and without padding
            if (albumType == 9) {
                params = new AbsListView.LayoutParams(DensityUtil.dpIntToPx(58), DensityUtil.dpToPxApp(58.0F));
            } else {
                params = new AbsListView.LayoutParams(DensityUtil.dpIntToPx(44), DensityUtil.dpToPxApp(44.0F));
                int padding = DensityUtil.dpIntToPx(10);
                image.setPadding(padding, padding, padding, padding);
            }
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setBackgroundResource(R.drawable.selector_bg_item_smiley);
        }
        applyDividerColor(image);

        final ImageView target = image;
        // Clears any touch listener left on a reused view before the new listeners are attached.
        target.setOnTouchListener(null);
        // In effect only positions inside the list are shown. Any other position keeps its place
        // in the layout but is invisible.
        if (position < emojis.size() || position == getCount() - 1) {
            target.setVisibility(View.VISIBLE);
            if (position < emojis.size()) {
                Emoji em = emojis.get(position);
                // Shows the picture with the default placeholder first. The separate load below
                // then replaces it with a drawable built from the decoded bitmap.
                ImgLoadUtils.displayWithDefaultPlaceholder(em.picUrl, target);

                final String url = em.picUrl;
                // The URL tag ties the view to this bind, so a result that arrives after the view
                // was reused for another face is dropped. For example, the view is bound to A,
                // then rebound to B, and A's completion sees tag B and returns.
                target.setTag(url);
                ImgLoadUtils.loadNoViewWithTarget(em.picUrl, new EmptyImageListener() {
                    @Override
                    public void onLoadComplete(String imageUrl, View view, Bitmap loadedImage) {
                        // A null URL matches only a null tag.
                        if (url == null ? target.getTag() != null : !url.equals(target.getTag())) {
                            return;
                        }
                        BitmapDrawable drawable = new BitmapDrawable(ResHelper.getResources2(), loadedImage);
                        drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
                        target.setImageDrawable(drawable);
                    }
                });
            }
        } else {
            target.setVisibility(View.INVISIBLE);
        }

        // The listener reads itemClickListener on each tap, so one set after binding still
        // applies. It reports the grid as the parent and 0 as the id.
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(gridView, target, position, 0L);
                }
            }
        });
        target.setOnLongClickListener(v -> dispatchLongClick(target, position, v));
        return target;
    }

    /**
     * Hands the long press to the grid's own handler with the same arguments a tap uses. Returning
     * false reports the event as not consumed.
     */
    private boolean dispatchLongClick(ImageView target, int position, View v) {
        gridView.onItemLongClick(gridView, target, position, 0L);
        return false;
    }

    public void setAlbum(FaceAlbumModel album) {
        this.album = album;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * A non-null theme triggers a full rebind, so applyDividerColor recolours every visible cell.
     * A null theme is stored without a rebind.
     */
    @Override
    public void onThemeChanged(@Nullable CydeLia theme) {
        this.theme = theme;
        if (theme != null) {
            notifyDataSetChanged();
        }
    }

    private void applyDividerColor(ImageView target) {
        if (theme != null) {
            CydeLiaHelper.setPressedStateBackground(target, 0, theme.bottom.dividerBlockColor);
        }
    }

    /**
     * Pairs the album from setAlbum, which is null until that call, with the item at pos. Past the
     * end of the list that item is an empty Emoji.
     */
    public Object getItemData(int pos) {
        return new Pair<>(album, getItem(pos));
    }

    public int getCount2() {
        return 0;
    }
}
