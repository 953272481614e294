/*
 * Shows one row per face album, with a cover image, a title and description rendered through
 * Html.fromHtml, and a download button. The button's text, background, colour and clickability
 * depend on whether RoomFaceDataController reports the album's id as contained. setAlbums replaces
 * the backing list and refreshes the view. getView reuses a holder kept in each view's tag and
 * rebinds it to the current position. A tap on the row and a tap on the button go to separate
 * callbacks of one listener, and each gets the album at the holder's stored position plus the
 * adapter's source string.
 */
package com.netease.cc.face.customface.center.faceshop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.netease.cc.face.R;
import com.netease.cc.face.customface.RoomFaceDataController;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.services.room.model.FaceAlbumModel;
import com.netease.cc.widget.CircleRectangleImageView;

import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;

import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class FaceAlbumAdapter extends BaseAdapter{
    private Context context;
    /**
     * The adapter's own list, which setAlbums clears and refills. It is never null, so a null
     * argument leaves zero rows.
     */
    private List<FaceAlbumModel> albums = new ArrayList<>();

    /**
     * Passed unchanged as the last argument of both listener callbacks.
     */
    public String source;

    public FaceAlbumAdapter(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public FaceAlbumModel getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay the same for an album after setAlbums.
        return position;
    }

    public void setAlbums(List<FaceAlbumModel> faces) {
        this.albums.clear();
        if(faces != null) {
            this.albums.addAll(faces);
        }
        // Must follow the list change so the view asks getCount and getView again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_face_shop_album, null);
            holder = new AlbumViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder)convertView.getTag();
        }
        // Has to run on every bind, because both click listeners pick the album by the holder's
        // stored position.
        holder.bindPosition(position);
        //加载面板封面
        FaceAlbumModel albumModel = albums.get(position);
        String imgUrl = albumModel.coverUrl;
        // No load is started for a null URL, and the cover view is left as it was.
        if(imgUrl != null) {
            BaseImgUtils.loadResized(imgUrl, holder.cover, R.drawable.bg_dialog_white_round_corner, R.drawable.bg_dialog_white_round_corner, 0, null);
        }
        //加载面板名称
        String name = albumModel.title == null ? "": albumModel.title;
        holder.name.setText(Html.fromHtml(name));
        //设置单行下面板name最大宽度
        int mostWidth = DensityUtil.dpToPx(
                AppContext2.getApplication(), 180f);
        holder.name.setMaxWidth(mostWidth);
        //加载面板描述
        String desc = albumModel.description == null?"" : albumModel.description;
        holder.description.setText(Html.fromHtml(desc));
        // Both branches set text, background, colour and clickability, so a recycled row never
        // keeps the look of the other state. setClickable(false) also stops the button from taking
        // taps for an album that is already held.
        if(RoomFaceDataController.getInstance().containsCustomFaceAlbum(albumModel.id)){
            holder.downloadButton.setText(ResHelper.getString4(R.string.text_face_album_have_downloaded));
            holder.downloadButton.setBackgroundResource(R.drawable.bg_face_shop_have_downloaded_btn);
            holder.downloadButton.setTextColor(ResHelper.getColor2(R.color.color_30p_0069ff));
            holder.downloadButton.setClickable(false);
        } else {
            holder.downloadButton.setText(ResHelper.getString4(R.string.text_face_album_download));
            holder.downloadButton.setBackgroundResource(R.drawable.selector_face_shop_download_bg);
            holder.downloadButton.setTextColor(ResHelper.getColorStateList2(R.color.selector_l2_text_0069ff_fff));
            holder.downloadButton.setClickable(true);
        }
        return convertView;
    }

    public interface OnAlbumClickListener {
        void onItemClick(FaceAlbumModel model, int position, String source);
        void onDownloadClick(FaceAlbumModel model, int position, String source);
    }

    /**
     * Null until setListener is called; both kinds of click are ignored while it is null.
     */
    private OnAlbumClickListener listener;

    public void setListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    /**
     * An inner class so its listeners can read albums, listener and source from the adapter.
     */
    public class AlbumViewHolder {
        public CircleRectangleImageView cover;
        public TextView name;
        public TextView description;
        public Button downloadButton;
        public int position;

        public AlbumViewHolder(View convertView) {
            cover = (CircleRectangleImageView)convertView.findViewById(R.id.iv_face_ablum_cover);
            name = (TextView)convertView.findViewById(R.id.tv_face_album_name);
            description = (TextView)convertView.findViewById(R.id.tv_face_albun_desc);
            downloadButton = (Button)convertView.findViewById(R.id.btn_face_album_download);
            cover.setDrawableRadius(ResHelper.getDimensionPixelOffset2(R.dimen.face_shop_face_radius));
            // The row and the button have separate listeners. Because the button handles its own
            // taps, a button tap calls onDownloadClick and not onItemClick.
            convertView.setOnClickListener(albumClickListener);
            downloadButton.setOnClickListener(downloadClickListener);
        }

        public void bindPosition(int position) {
            this.position = position;
        }

        /**
         * The listener objects are field initialisers, so they exist before the constructor
         * registers them.
         */
        private View.OnClickListener albumClickListener = new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The size check skips a stale position after setAlbums has made the list shorter.
                if (position < albums.size() && listener != null) {
                    listener.onItemClick(albums.get(position), position, source);
                }
            }
        };


        private View.OnClickListener downloadClickListener = new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The same guard as for row taps, so a download callback is never given an index
                // outside the current list.
                if (position < albums.size() && listener != null) {
                    listener.onDownloadClick(albums.get(position), position, source);
                }
            }
        };
    }
}
