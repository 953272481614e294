/*
 * Feeds a grid of emoji faces from a private copy of the given list, inflating one item view per
 * position. Only VoiceSeatEmoji entries get a title and a static picture. Clicks go to an optional
 * listener with the grid as the parent view, and long presses always go to the grid's own
 * long-click handler. The theme is read from ChannelDataController at construction and replaced by
 * onThemeChanged. It colors each item's pressed background. Positions past the list give a blank
 * Emoji and a cleared view with no click handling.
 */
package app.face2;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.face.R;
import com.netease.cc.face.chatface.FaceGridView;
import com.netease.cc.face.chatface.FaceTypePagerFragment;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.services.global.model.Emoji;
import com.netease.cc.services.global.model.VoiceSeatEmoji;
import com.netease.cc.services.room.model.FaceAlbumModel;

import app.room.ui.ItemSource;
import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class FaceAlbumAdapter extends BaseAdapter implements ThemeChangeListener, ItemSource {
    /**
     * addAll in the constructor copies the elements, so later changes to the caller's list do not
     * show here.
     */
    private ArrayList<Emoji> emojis = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;
    private FaceAlbumModel album;
    private FaceTypePagerFragment fragment;
    private FaceGridView gridView;
    @Nullable
    private CydeLia theme;

    public FaceAlbumAdapter(FaceTypePagerFragment fragment, List<Emoji> items, FaceGridView gridView) {
        this.fragment = fragment;
        emojis.addAll(items);
        this.gridView = gridView;
        this.theme = ChannelDataController.getCydeLia();
    }

    /**
     * Passes gridView as the parent and 0 as the id. It does nothing until setOnItemClickListener
     * has been called.
     */
    private void dispatchClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(gridView, v, position, 0);
        }
    }

    /**
     * Returns false, so the long press is reported as not consumed.
     */
    private boolean dispatchLongClick(int position, View v) {
        gridView.onItemLongClick(gridView, v, position, 0);
        return false;
    }

    /**
     * Runs on every bind, recycled views included. A null theme leaves the current background as
     * it is.
     */
    private void applyDividerColor(View v) {
        CydeLia theme = this.theme;
        if (theme != null) {
            CydeLiaHelper.setPressedStateBackground(v, 0, theme.bottom.dividerBlockColor);
        }
    }

    @Override
    public Emoji getItem(int position) {
        // A position at or past the end returns a fresh empty Emoji instead of throwing. A
        // negative position still reaches emojis.get and throws.
        if (position < emojis.size()) {
            return emojis.get(position);
        }

        return new Emoji();
    }

    @Override
    public int getCount() {
        return emojis == null ? 0 : emojis.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Reuses the recycled view when there is one. It inflates against parent without
        // attaching, so the grid adds the view itself.
        if (view == null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_voice_seat_face_item, parent, false);
        }
        applyDividerColor(view);
        ImageView mImageView = (ImageView) view.findViewById(R.id.face_img);
        TextView faceNameText = (TextView) view.findViewById(R.id.face_title);
        if (position < emojis.size()) {
            Emoji emoji = emojis.get(position);
            // Other Emoji types leave the title and image views as they were.
            if (emoji instanceof VoiceSeatEmoji) {
                VoiceSeatEmoji vseEmoji = (VoiceSeatEmoji) emoji;
                faceNameText.setText(vseEmoji.desc);
                ImgLoadUtils.displayWithDefaults(vseEmoji.static_pic_url, mImageView);
            }
            // The lambdas capture this position, so each rebind replaces the handlers with ones
            // for the new position.
            view.setOnClickListener(v -> dispatchClick(position, v));
            view.setOnLongClickListener(v -> dispatchLongClick(position, v));
        } else {
            // Clears text, image, handlers and background so a recycled view shows nothing from
            // its previous item. This also undoes the themed background applied above.
            faceNameText.setText("");
            mImageView.setImageBitmap(null);

            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
            view.setBackgroundResource(0);
        }

        return view;
    }

    public void setAlbum(FaceAlbumModel album) {
        this.album = album;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Pairs the album given to setAlbum, which is null if it was never set, with getItem(i). An
     * out-of-range i pairs it with a blank Emoji.
     */
    public Object getItem2(int i) {
        return new Pair<>(album, getItem(i));
    }

    @Override
    public void onThemeChanged(@androidx.annotation.Nullable CydeLia theme) {
        this.theme = theme;
        if (theme != null) {
            notifyDataSetChanged();
        }
    }

    public int getCount2() {
        return 0;
    }
}
