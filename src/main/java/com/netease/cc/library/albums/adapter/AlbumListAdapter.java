/*
 * Shows a list of albums in a RecyclerView, each row with the album's name, a formatted item count
 * and a square cover image. setAlbums replaces the backing list and redraws every row.
 * onCreateViewHolder inflates a row and hands it the shared click listener, and onBindViewHolder
 * passes the album at that position to AlbumViewHolder.bind. Every cover load uses the adapter as
 * its request tag, so one release call cancels all outstanding loads. Video covers come from the
 * MediaStore video content URI; all other covers come from the photo's prefixed path.
 */
package com.netease.cc.library.albums.adapter;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.albums.model.Album;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.rx.BaseRxFragment;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.imageload.ImageLoadListener;
import gift.picture.AlbumItemClickListener;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final String TAG = "AlbumListAdapter";

    private final List<Album> albums = new ArrayList<>();

    private BaseRxFragment fragment;

    /**
     * Static, so all instances share these pixel sizes and each constructor call overwrites them.
     * coverSize is 100dp in pixels, for example 300px at density 3; thumbSize is 66dp converted
     * the same way.
     */
    private static int coverSize = 0;
    private static int thumbSize = 0;

    private AlbumItemClickListener clickListener;

    /**
     * Returns 0 until an adapter has been constructed, because the sizes are only set in the
     * constructor.
     */
    public static int getCoverSize(){
        return coverSize;
    }

    public AlbumListAdapter(BaseRxFragment fragment, AlbumItemClickListener clickListener){
        this.fragment = fragment;
        coverSize = DensityUtil.dpToPx(AppContext2.getApplication(),100);
        thumbSize = DensityUtil.dpToPx(AppContext2.getApplication(),(float)(100 * 0.66));
        this.clickListener = clickListener;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not alter the rows. A null argument throws from addAll.
     */
    public void setAlbums(List<Album> albums){
        this.albums.clear();
        this.albums.addAll(albums);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only AlbumViewHolder instances are bound, and onCreateViewHolder creates no other kind.
        if(holder instanceof AlbumViewHolder){
            ((AlbumViewHolder) holder).bind(getAlbum(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view; the holder is built with the adapter's single click
        // listener.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_album_list,null);
        AlbumViewHolder holder = new AlbumViewHolder(view,clickListener);
        return holder;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder{

        public View view;
        public TextView nameText;
        public TextView countText;
        public ImageView coverView;
        public ImageView coverFailView;
        public AlbumItemClickListener listener;

        public AlbumViewHolder(@NonNull View itemView, AlbumItemClickListener clickListener) {
            super(itemView);
            this.view = itemView;
            this.nameText = itemView.findViewById(R.id.tv_album_name);
            this.countText = itemView.findViewById(R.id.tv_album_num);
            this.coverView = itemView.findViewById(R.id.img_album_cover);
            this.coverFailView = itemView.findViewById(R.id.img_album_cover_fail);
            this.listener = clickListener;
            // Stores the holder as the row view's tag, so code that holds only the view can reach
            // its child views.
            view.setTag(this);
        }

        /**
         * Forwards a click with the album captured at bind time; does nothing when no listener was
         * given.
         */
        private void onAlbumClick(Album album, View view){
            if(this.listener != null){
                this.listener.onAlbumItemClick(album, view);
            }
        }

        private void loadVideoThumbnail(int videoId){
            // Requests a frame of the video with this MediaStore id, decoded at the square cover
            // size. Failures and cancellations are only logged, so the cover keeps whatever
            // placeholder it already shows.
            ImgLoadUtils.displayUriWithSize(AlbumListAdapter.this,ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,videoId),coverView,getCoverSize(),getCoverSize(),new ImageLoadListener(){

                @Override
                public void onLoadStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadError(String imageUri, View view, Throwable failReason) {
                    Logger.warn(TAG,"onLoadingFailed loadViewImage imageUri = %s, view = %s", imageUri, view);

                }

                @Override
                public void onLoadCancelled(String imageUri, View view) {
                    Logger.info(TAG,"onLoadingCancelled loadViewImage imageUri = %s, view = %s", imageUri, view);

                }
            });
        }

        /**
         * Resets the cover to the default image and hides the fail view, so a recycled row does
         * not keep the previous album's cover. The click listener is replaced on every bind, so it
         * always captures the current album.
         */
        public void bind(Album album){
            nameText.setText(album.getName());
            countText.setText(ResHelper.getFormattedString(R.string.text_totle_number, String.valueOf(album.getPhotoCount())));
            UiTools.loadImageByRes(coverView, R.drawable.default_image);
            coverFailView.setVisibility(View.GONE);
            itemView.setOnClickListener(v -> onAlbumClick(album,v));
            bindCover(album.getCoverPhoto(), true);

        }

        /**
         * When needLoadImage is false, nothing changes. Otherwise the view gets a transparent
         * placeholder, and the MIME type picks the load: VIDEO loads from the MediaStore id, and
         * every other type loads from the prefixed path at cover size.
         */
        public void bindCover(Photo photo, boolean needLoadImage) {

            if(!needLoadImage) return;
            coverView.setImageResource(R.drawable.default_transparent_image);
            String url = photo.getPathWithPrefix();
            if(photo.getMimeType() == Photo.MimeType.VIDEO) {
                loadVideoThumbnail(photo.getVideoId());
            }
            else{
                BaseImgUtils.loadByTag(AlbumListAdapter.this, url,coverView, new ImageLoadListener(){

                    @Override
                    public void onLoadStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadError(String imageUri, View view, Throwable failReason) {
                        Logger.warn(TAG,"onLoadingFailed loadPic imageUri = %s, view = %s", imageUri, view);

                    }

                    @Override
                    public void onLoadCancelled(String imageUri, View view) {
                        Logger.warn(TAG,"onLoadingCancelled loadPic imageUri = %s, view = %s", imageUri, view);

                    }
                },getCoverSize(),getCoverSize());
            }
        }
    }

    /**
     * Cancels every image request tagged with this adapter, covering both the video and path loads
     * started by the holders.
     */
    public void release() {
        BaseImgUtils.cancelRequest(this);
    }

    /**
     * Returns null for positions outside 0 to size - 1, for example -1 or a stale position after
     * setAlbums shrinks the list.
     */
    public Album getAlbum(int position){

        Album a = null;
        if(position >= 0 && position < getItemCount()) {

            a = albums.get(position);
        }
        return a;
    }
}
