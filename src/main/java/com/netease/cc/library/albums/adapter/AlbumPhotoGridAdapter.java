/*
 * Shows a grid of photos and videos in square cells sized from the screen width and the column
 * count, and handles selection and opening previews. The adapter holds the photo list and a
 * reference to the caller's selection list. PhotoViewHolder reads all adapter state through the
 * static accessors and draws the mask, checkbox, duration label and dimming from it. On a checkbox
 * click it calls selectPhoto, which checks the count and size limits and, if they pass, sends a
 * local broadcast instead of changing the selection itself. The grid shows a new selection only
 * when setSelectedPhotos is called, which rebinds every item with a payload that skips image
 * loading.
 */
package com.netease.cc.library.albums.adapter;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import app.album.AlbumDataHolder;
import app.album.AlbumUIHelper;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.imageload.ImageLoadListener;
import picker.AlbumIntentBuilder;
import rom.RomChecker;
import app.util6.ResHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlbumPhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public static final String TAG = "AlbumPhotoGridAdapter";

    /**
     * Read once when the adapter is created, so a later change to the data holder's column count
     * does not resize cells of an existing adapter.
     */
    private int columnCount = AlbumDataHolder.getInstance().getColumns();
    private boolean previewEnabled = false;
    private boolean fromCamera = false;
    /**
     * When true: selectPhoto skips the count and size checks, bind disables the checkbox of an
     * already selected item, and the preview intent is built with setSingle(true).
     */
    private boolean unlimited = true;
    private boolean multiSelect = false;
    private boolean videoSelectable = false;
    private int itemSize;
    private BaseRxFragment fragment;
    private String sourceTag;
    /**
     * Compared for equality with the selection size, so a new selection is refused once exactly
     * this many items are selected. It is only checked when unlimited is false.
     */
    private int maxCount;
    private final ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Passed together with albumName to the video browser when a video cell is clicked.
     */
    private long albumId = -1;
    private String albumName;
    /**
     * View tag key under which a photo view keeps the URI of the image loaded into it.
     */
    private static final int photoUrlTagKey = R.id.album_loaded_photo_url;
    /**
     * Shared with the caller, not copied; it is whatever list was last given to the constructor or
     * setSelectedPhotos. A null list counts as zero selected.
     */
    private ArrayList<Photo> selectedPhotos = null;

    /** Payload that rebinds only the selection state of an item. */
    private static final int SELECTION_PAYLOAD = 1;

    /**
     * computeItemSize runs last and uses columnCount, which the field initializer has already set.
     */
    public AlbumPhotoGridAdapter(BaseRxFragment fragment, boolean unlimited, int max, String sourceTag, ArrayList<Photo> selectedPhotos, boolean fromCamera, boolean previewEnabled, long albumId, String albumName, boolean multiSelect,boolean videoSelectable){

        this.fragment = fragment;
        this.unlimited = unlimited;
        this.maxCount = max;
        this.sourceTag = sourceTag;
        this.selectedPhotos = selectedPhotos;
        this.fromCamera = fromCamera;
        this.previewEnabled = previewEnabled;
        this.albumId = albumId;
        this.albumName = albumName;
        this.multiSelect = multiSelect;
        this.videoSelectable = videoSelectable;
        computeItemSize();

    }

    /**
     * Static accessors take the adapter explicitly; the view holder reads all adapter state
     * through them rather than through the fields.
     */
    public static int getPhotoUrlTagKey(){
        return photoUrlTagKey;
    }

    public static boolean isUnlimited(AlbumPhotoGridAdapter adapter){
        return adapter.unlimited;
    }

    public static int getItemSize(AlbumPhotoGridAdapter adapter){
        return adapter.itemSize;
    }

    public static ArrayList getSelectedPhotos(AlbumPhotoGridAdapter adapter){
        return adapter.selectedPhotos;
    }

    public static int getMaxCount(AlbumPhotoGridAdapter adapter){
        return adapter.maxCount;
    }

    public static boolean isPreviewEnabled(AlbumPhotoGridAdapter adapter){
        return adapter.previewEnabled;
    }

    public static BaseRxFragment getFragment(AlbumPhotoGridAdapter adapter){
        return adapter.fragment;
    }

    public static boolean isFromCamera(AlbumPhotoGridAdapter adapter){
        return adapter.fromCamera;
    }

    public static String getSourceTag(AlbumPhotoGridAdapter adapter){
        return adapter.sourceTag;
    }

    public static ArrayList getPhotos(AlbumPhotoGridAdapter adapter){
        return adapter.photos;
    }

    public static boolean hasSelectedImage(AlbumPhotoGridAdapter adapter){
        return adapter.containsSelectedImage();
    }

    public static long getAlbumId(AlbumPhotoGridAdapter adapter){
        return adapter.albumId;
    }

    public static String getAlbumName(AlbumPhotoGridAdapter adapter){
        return adapter.albumName;
    }

    public static boolean isMultiSelect(AlbumPhotoGridAdapter adapter){
        return adapter.multiSelect;
    }

    public static boolean isVideoSelectable(AlbumPhotoGridAdapter adapter){
        return adapter.videoSelectable;
    }

    public static int getImageIndex(AlbumPhotoGridAdapter adapter, Photo photo){
        return adapter.indexOfImage(photo);
    }

    public static String getDurationText(AlbumPhotoGridAdapter adapter, long duration){
        return adapter.formatDuration(duration);
    }

    public static boolean requestSelection(AlbumPhotoGridAdapter adapter, boolean flag, Photo photo){
        return adapter.selectPhoto(flag,photo);
    }

    public static boolean isPhotoSelected(AlbumPhotoGridAdapter adapter, Photo photo){
        return adapter.isSelected(photo);
    }

    /**
     * True if at least one non-null selected item is an IMAGE. False for a null or empty
     * selection, or one that holds only videos. bind uses it to dim or block video cells.
     */
    private boolean containsSelectedImage(){
        boolean result = false;
        if(this.selectedPhotos != null){
            for(Photo p : this.selectedPhotos){
                if(p == null) {
                    continue;
                }
                if(p.getMimeType() == Photo.MimeType.IMAGE) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the photo's position counted among IMAGE items only, skipping videos and nulls. For
     * the grid [image A, video V, image B], B gives 1. A photo that is not found also gives 0, the
     * same as the first image. The result is the start index for the photo browser.
     */
    private int indexOfImage(Photo photo){

        int result = 0;
        int i = 0;
        boolean find = false;
        for(Photo p : photos){
            if(p != null && p.getMimeType() == Photo.MimeType.IMAGE) {
                if (p.equals(photo)){
                    find = true;
                    break;
                }
                else {
                    i++;
                    continue;
                }
            }
        }
        if(find){
            result = i;
        }

        return result;
    }

    private int getSelectedCount(){
        return this.selectedPhotos == null ? 0 : this.selectedPhotos.size();
    }

    /**
     * Before API 28, the width from RomChecker.getInsetWidth is subtracted from the screen width.
     * One 2dp gap per column is removed before dividing. For example, with a 1080px screen, 4
     * columns and 2dp equal to 6px: (1080 - 24) / 4 = 264px. Integer division drops any remainder.
     */
    private void computeItemSize() {

        int right_inset = 0;
        if(Build.VERSION.SDK_INT < 28) {
            right_inset = RomChecker.getInsetWidth();
        }
        int spacing = DensityUtil.dpToPx(AppContext2.getApplication(),2.f);
        int measuredWidth = ResHelper.getScreenWidth()  - right_inset;
        itemSize = (measuredWidth - spacing * columnCount) / columnCount;
    }

    /**
     * Matches each selected entry with equals. Returns false for a null photo or an empty or null
     * selection.
     */
    private boolean isSelected(Photo photo){

        boolean result = false;
        if(photo != null && this.getSelectedCount() != 0){
            for(Photo p : selectedPhotos){
                if(photo.equals(p)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Rounds up to the next whole second, then formats as minutes:seconds. 61001ms becomes 62000
     * and prints 01:02, while 61000 prints 01:01. Minutes do not wrap at 60, so 3600000ms prints
     * 60:00.
     */
    private String formatDuration(long duration){

        long d = duration % 1000 > 0 ? (1 + duration / 1000 ) * 1000 : duration;
        return String.format(Locale.getDefault(), "%02d:%02d", d / 1000 / 60, d / 1000 % 60);
    }

    /**
     * Returns true when the request is passed on. With unlimited false, a select request (flag
     * true) is refused with a toast when the selection already holds maxCount items, or when the
     * item is larger than 20 * 1024 * 1024 = 20971520 bytes. Deselect requests skip both checks.
     */
    private boolean selectPhoto(boolean flag, Photo photo){

        boolean result = false;
        if(!unlimited){
            // The count check runs first, so an oversized item offered at the limit gets the count
            // toast, not the size toast.
            if(flag && this.getSelectedCount() == this.maxCount){
                String toast = "";
                if (photo.getMimeType() == Photo.MimeType.VIDEO){
                    toast = ResHelper.getString4(R.string.tip_video_num_beyond_max, this.maxCount);
                } else {
                    toast = ResHelper.getString4(R.string.tip_photo_num_beyond_max, this.maxCount);
                }
                ToastUtil.showToast(AppContext2.getApplication(), toast, Toast.LENGTH_SHORT);
                result = false;
                return result;
            }
            if(flag && photo.getSize() > 20 * 1024 * 1024){
                int resId = R.string.tip_photo_size_too_big;
                if(photo.getMimeType() == Photo.MimeType.VIDEO) {
                    resId = R.string.tip_video_size_too_big;
                }
                ToastUtil.showToastRes(AppContext2.getApplication(), resId, Toast.LENGTH_SHORT);
                result = false;
                return result;
            }
        }

        // The selection list is not changed here; the broadcast only carries the flag and the
        // photo.
        Intent intent = new Intent("com.netease.cc.library.albums.ACTION_ALBUM_PHOTO_SELECTED");
        intent.putExtra("flag", flag);
        intent.putExtra("selected_photo", photo);
        LocalBroadcastManager.getInstance(AppContext2.getApplication()).sendBroadcast(intent);
        result = true;

        return result;
    }
    /**
     * Appends and notifies only the inserted range, so existing cells keep their loaded images.
     * Null or empty input does nothing.
     */
    public void addPhotos(List<Photo> result){
        if(result == null || result.size() <= 0) return;
        int start = photos.size();
        photos.addAll(result);
        notifyItemRangeInserted(start, result.size());

    }

    /**
     * Cancels every image and video load tagged with this adapter.
     */
    public void release(){
        BaseImgUtils.cancelRequest(this);
    }

    /**
     * Returns null for positions outside 0 to size - 1.
     */
    public Photo getPhoto(int position){

        Photo p = null;
        if(position >= 0 && position < getItemCount()){
            p = photos.get(position);
        }
        return p;
    }

    /**
     * Replaces all items and redraws every cell with a full image load. A null argument throws
     * from addAll.
     */
    public void setPhotos(List<Photo> result){
        photos.clear();
        photos.addAll(result);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Keeps the given list as it is and rebinds all current items with SELECTION_PAYLOAD.
     * onBindViewHolder then updates checkboxes, masks and dimming without reloading images.
     */
    public void setSelectedPhotos(ArrayList<Photo> list) {

        this.selectedPhotos = list;
        notifyItemRangeChanged(0, photos.size(), SELECTION_PAYLOAD);
    }


    /**
     * Replaces the whole list but notifies only an insertion at the old end, so the notification
     * matches the data only when the new list keeps the old items as its prefix. For example, 30
     * old and 50 new items notify 20 insertions starting at 30.
     */
    public void replacePhotos(List<Photo> list){
        int start = photos.size();
        int changeCount = list.size() - photos.size();
        photos.clear();
        photos.addAll(list);
        notifyItemRangeInserted(start, changeCount);

    }

    /**
     * Full bind with a new image load. It is reached directly or from the payload overload when no
     * payload is given, and it treats every holder as a PhotoViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


            ((PhotoViewHolder) holder).bind(getPhoto(position), true);


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each cell root gets a square of itemSize pixels, so the grid cells match the computed
        // column width.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
        View inflate = LayoutInflater.from(AppContext2.getApplication()).inflate(R.layout.list_item_album_photo_grid,null);
        inflate.setLayoutParams(params);
        final PhotoViewHolder holder = new PhotoViewHolder(inflate);

        return holder;
    }

    /**
     * Only the first payload is read, and it must be an Integer. SELECTION_PAYLOAD rebinds without
     * loading the image; any other value leaves the cell unchanged. An empty payload list falls
     * through to a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        if(payloads != null && payloads.size() > 0){

            int pl = (int)payloads.get(0);
            Logger.debug(TAG,"onBindViewHolder payloads = %s",pl);
            if(pl == SELECTION_PAYLOAD){
                ((PhotoViewHolder) holder).bind(getPhoto(position),false);
            }
        }
        else{
            onBindViewHolder(holder,position);
        }

    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder{

        public View view;
        public ImageView photoView;
        public ImageView maskView;
        public CheckBox checkBox;
        public ImageView failView;
        public TextView durationView;

        public PhotoViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            this.photoView = view.findViewById(R.id.img_photo);
            this.maskView = view.findViewById(R.id.img_mask);
            this.checkBox = view.findViewById(R.id.checkbox_photo_selected);
            this.failView = view.findViewById(R.id.img_album_cover_fail);
            this.durationView = view.findViewById(R.id.tv_video_duration);
        }

        /**
         * Loads a video frame by MediaStore id at itemSize square. On success the view's tag under
         * photoUrlTagKey records the loaded URI. On error or cancellation the tag is set to an
         * empty string, so the tag holds a URI only after a successful load.
         */
        private void loadVideoThumbnail(int videoId){
            ImgLoadUtils.displayUriWithSize(AlbumPhotoGridAdapter.this,ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,videoId),photoView,getItemSize(AlbumPhotoGridAdapter.this),getItemSize(AlbumPhotoGridAdapter.this),new ImageLoadListener(){

                @Override
                public void onLoadStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                    photoView.setTag(getPhotoUrlTagKey(),imageUri);
                }

                @Override
                public void onLoadError(String imageUri, View view, Throwable failReason) {
                    Logger.warn(TAG,"onLoadingFailed loadViewImage imageUri = %s, view = %s");
                    photoView.setTag(getPhotoUrlTagKey(),"");
                }

                @Override
                public void onLoadCancelled(String imageUri, View view) {
                    Logger.info(TAG,"onLoadingCancelled loadViewImage imageUri = %s, view = %s");
                    photoView.setTag(getPhotoUrlTagKey(),"");
                }
            });
        }

        /**
         * Recomputes the selection state on every call. With unlimited true, a selected item's
         * checkbox is disabled; otherwise checkboxes stay enabled. When loadImage is false (the
         * payload path), the current image is kept.
         */
        public void bind(Photo photo, boolean loadImage) {

            // RelativeLayout params fix the image at itemSize square on every bind.
            photoView.setLayoutParams(new RelativeLayout.LayoutParams(getItemSize(AlbumPhotoGridAdapter.this), getItemSize(AlbumPhotoGridAdapter.this)));
            boolean flag = isPhotoSelected(AlbumPhotoGridAdapter.this, photo);
            boolean enable = true;
            if(isUnlimited(AlbumPhotoGridAdapter.this)){
                enable = !flag;
            }
            boolean hasSelectedImage = hasSelectedImage(AlbumPhotoGridAdapter.this);
            this.maskView.setVisibility(flag ? View.VISIBLE : View.GONE);
            this.failView.setVisibility(View.GONE);

            loadImage(photo, loadImage);
            switch (photo.getMimeType()){
                // Selectable videos get no checkbox, show their duration, and are dimmed to half
                // opacity while any image is selected. This break also skips the checkbox listener
                // setup below.
                case VIDEO:
                    if(isVideoSelectable(AlbumPhotoGridAdapter.this)) {
                        this.checkBox.setVisibility(View.GONE);
                        this.durationView.setVisibility(View.VISIBLE);
                        this.durationView.setText(getDurationText(AlbumPhotoGridAdapter.this, photo.getDuration()));
                        this.view.setAlpha(hasSelectedImage ? 0.5f : 1f);
                        break;
                    }
                    else{
                        // For non-selectable videos, the checkbox appears only in multi-select
                        // mode, and dimming for selected images applies only outside that mode.
                        this.checkBox.setVisibility(isMultiSelect(AlbumPhotoGridAdapter.this) ? View.VISIBLE : View.GONE);
                        if(isMultiSelect(AlbumPhotoGridAdapter.this)) {
                            this.checkBox.setChecked(flag);
                            this.checkBox.setEnabled(enable);
                        }
                        this.durationView.setVisibility(View.VISIBLE);
                        this.durationView.setText(getDurationText(AlbumPhotoGridAdapter.this, photo.getDuration()));
                        this.view.setAlpha(hasSelectedImage && !isMultiSelect(AlbumPhotoGridAdapter.this) ? 0.5f : 1f);
                    }
                    if(isMultiSelect(AlbumPhotoGridAdapter.this)) {
                        this.checkBox.setOnClickListener(new DebouncedOnClickListener() {
                            @Override
                            public void onViewClick(View v) {

                                // next is the opposite of the state captured at bind time, not the
                                // checkbox's live state. After an accepted request the box and
                                // mask show next; after a refused one both are cleared.
                                boolean next = !flag;
                                CheckBox cb = (CheckBox) v;

                                if (requestSelection(AlbumPhotoGridAdapter.this, next, photo)) {
                                    cb.setChecked(next);
                                    maskView.setVisibility(next ? View.VISIBLE : View.GONE);
                                } else {
                                    cb.setChecked(false);
                                    maskView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    break;
                case IMAGE:
                    this.checkBox.setVisibility(View.VISIBLE);
                    this.checkBox.setChecked(flag);
                    this.checkBox.setEnabled(enable);
                    // Image cells always show a checkbox and use the same toggle handler as
                    // multi-select videos.
                    this.checkBox.setOnClickListener(new DebouncedOnClickListener(){

                        @Override
                        public void onViewClick(View v) {

                            boolean next = !flag;
                            CheckBox cb = (CheckBox) v;

                            if(requestSelection(AlbumPhotoGridAdapter.this, next ,photo)){
                                cb.setChecked(next);
                                maskView.setVisibility(next ? View.VISIBLE : View.GONE);
                            }
                            else{
                                cb.setChecked(false);
                                maskView.setVisibility(View.GONE);
                            }
                        }
                    });
                    this.durationView.setVisibility(View.GONE);
                    // Resets the half opacity that a recycled video cell may have set.
                    this.view.setAlpha(1.0f);
                    break;
                default:
                    break;
            }

            // Images open the photo browser at their index among images only, and only when the
            // fragment is attached to an activity. Videos open the video browser, but selected
            // images block this: always for selectable videos, and only outside multi-select
            // otherwise.
            this.photoView.setOnClickListener(new DebouncedOnClickListener(){
                @Override
                public void onViewClick(View v) {
                    switch (photo.getMimeType()){
                        case IMAGE:
                            if(getFragment(AlbumPhotoGridAdapter.this) != null && getFragment(AlbumPhotoGridAdapter.this).getActivity() != null) {
                                int index = getImageIndex(AlbumPhotoGridAdapter.this, photo);
                                // On the camera path the browser gets no photo list and is flagged
                                // as all-photo with paging, and video inclusion follows
                                // multi-select. Otherwise it receives this grid's photo list, and
                                // setFromAllPhoto follows previewEnabled.
                                if (isFromCamera(AlbumPhotoGridAdapter.this)) {
                                    AlbumUIHelper.startAlbumPhotoBrowser(getFragment(AlbumPhotoGridAdapter.this).getActivity(), new AlbumIntentBuilder().setSingle(isUnlimited(AlbumPhotoGridAdapter.this)).setPreviewWithPosition(false, index).setSelectedPhotosMax(getMaxCount(AlbumPhotoGridAdapter.this)).setDoneButtonText(getSourceTag(AlbumPhotoGridAdapter.this)).setSelectedPhotos(getSelectedPhotos(AlbumPhotoGridAdapter.this)).setOrientation(DeviceInfo.getRequestedOrientation(getFragment(AlbumPhotoGridAdapter.this).getActivity())).setFromAllPhoto(true).setAllPhoto(true).setSupportPage(true).setIncludeVideo(isMultiSelect(AlbumPhotoGridAdapter.this)).createAlbumListIntent(AppContext2.getApplication()));

                                } else {
                                    AlbumUIHelper.startAlbumPhotoBrowser(getFragment(AlbumPhotoGridAdapter.this).getActivity(), new AlbumIntentBuilder().setSingle(isUnlimited(AlbumPhotoGridAdapter.this)).setPreviewWithPosition(false, index).setSelectedPhotosMax(getMaxCount(AlbumPhotoGridAdapter.this)).setDoneButtonText(getSourceTag(AlbumPhotoGridAdapter.this)).setPhotos(getPhotos(AlbumPhotoGridAdapter.this)).setSelectedPhotos(getSelectedPhotos(AlbumPhotoGridAdapter.this)).setOrientation(DeviceInfo.getRequestedOrientation(getFragment(AlbumPhotoGridAdapter.this).getActivity())).setFromAllPhoto(isPreviewEnabled(AlbumPhotoGridAdapter.this)).createAlbumListIntent(AppContext2.getApplication()));
                                }
                            }
                            break;
                        case VIDEO:
                            if(isVideoSelectable(AlbumPhotoGridAdapter.this)) {
                                // hasSelectedImage is the value captured at bind time;
                                // setSelectedPhotos refreshes it by rebinding.
                                if (!hasSelectedImage) {
                                    AlbumUIHelper.startAlbumVideoBrowser(photo, isPreviewEnabled(AlbumPhotoGridAdapter.this), getAlbumId(AlbumPhotoGridAdapter.this), getAlbumName(AlbumPhotoGridAdapter.this), 0);
                                }
                            }
                            else{
                                if(isMultiSelect(AlbumPhotoGridAdapter.this) || !hasSelectedImage) {
                                    AlbumUIHelper.startAlbumVideoBrowser(photo, isPreviewEnabled(AlbumPhotoGridAdapter.this), getAlbumId(AlbumPhotoGridAdapter.this), getAlbumName(AlbumPhotoGridAdapter.this), 0);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * Sets a transparent placeholder first, so a recycled cell does not show the previous
         * image while loading. Videos go through loadVideoThumbnail. Every other type loads from
         * the prefixed path at itemSize square, tagged with the adapter, and updates the URL tag
         * the same way.
         */
        public void loadImage(Photo photo, boolean loadImage) {

            if(!loadImage) return;
            photoView.setImageResource(R.drawable.default_transparent_image);
            String url = photo.getPathWithPrefix();
            if(photo.getMimeType() == Photo.MimeType.VIDEO) {
                loadVideoThumbnail(photo.getVideoId());
            }
            else{
                BaseImgUtils.loadByTag(AlbumPhotoGridAdapter.this, url,photoView, new ImageLoadListener(){

                    @Override
                    public void onLoadStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                        photoView.setTag(getPhotoUrlTagKey(),imageUri);
                    }

                    @Override
                    public void onLoadError(String imageUri, View view, Throwable failReason) {
                        Logger.warn(TAG,"onLoadingFailed loadPic imageUri = %s, view = %s");
                        photoView.setTag(getPhotoUrlTagKey(),"");
                    }

                    @Override
                    public void onLoadCancelled(String imageUri, View view) {
                        Logger.warn(TAG,"onLoadingCancelled loadPic imageUri = %s, view = %s");
                        photoView.setTag(getPhotoUrlTagKey(),"");
                    }
                },getItemSize(AlbumPhotoGridAdapter.this), getItemSize(AlbumPhotoGridAdapter.this));
            }
        }
    }
}
