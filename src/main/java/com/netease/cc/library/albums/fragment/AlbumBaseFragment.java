/*
 * Holds the photo selection shared by the album picker fragments and keeps it in step with
 * photo-selected broadcasts. onCreate registers an AlbumPhotoSelectedReceiver with
 * LocalBroadcastManager and onDestroy unregisters it, so updates arrive only while the fragment
 * exists. Each broadcast carries a flag and a Photo. The receiver adds, removes or replaces
 * entries in selectedPhotos, then calls the abstract onSelectionChanged so a subclass can refresh
 * its views. Subclasses fill the public configuration fields from their arguments in onCreate.
 */
package com.netease.cc.library.albums.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cc.common.log.Logger;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.albums.model.PhotoHelper;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.rx2.RxUtils;

import app.ui.common.AppContext2;

import java.util.ArrayList;

public abstract class AlbumBaseFragment extends BaseRxFragment {

    private AlbumPhotoSelectedReceiver photoSelectedReceiver;

    public boolean allPhoto = false;
    public boolean fromAllPhoto = false;
    public boolean singleSelect = true;
    public int maxSelectedPhotos = 5;
    public String doneButtonText;
    /**
     * May become null, because setSelectedPhotos can store null and onDestroy nulls it. Readers
     * here check for null, and addSelectedPhoto recreates the list.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    public int currentPosition = 0;
    //是否包含视频
    public boolean includeVideo = false;
    // 只能选择一类文件类型
    public boolean onlyOneFileType = false;
    //视频时长最大限制
    public long maxVideoDuration = -1L;
    //视频时长超限提示文案
    public String maxVideoDurationTips;

    public boolean isSingleSelect() {
        return singleSelect;
    }

    /**
     * Passes each selected photo through PhotoHelper.convertHeifToPng before a subclass leaves the
     * picker. Does nothing when the list is null.
     */
    public void confirmSelection() {
        if (selectedPhotos == null) {
            return;
        }
        for (Photo photo : selectedPhotos) {
            PhotoHelper.convertHeifToPng(photo);
        }
    }


    /**
     * Returns the live list, not a copy, so adapters and intents built from it share the object
     * this class mutates.
     */
    public ArrayList<Photo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public int getSelectedCount() {
        return selectedPhotos == null ? 0 : selectedPhotos.size();
    }

    /**
     * Any out-of-range index gives null instead of throwing, as does any index when the list is
     * null or empty.
     */
    public Photo getPhotoAt(int index) {
        if (index >= 0 && index < getSelectedCount()) {
            return selectedPhotos.get(index);
        }
        return null;
    }

    public abstract void onSelectionChanged();

    public void addSelectedPhoto(Photo photo) {
        if (photo == null) {
            return;
        }
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
            selectedPhotos.add(photo);
        } else {
            // Duplicates are found with Photo.equals, so adding the same photo twice leaves a
            // single entry.
            int size = selectedPhotos.size();
            for (int i = 0; i < size; i++) {
                if (photo.equals(selectedPhotos.get(i))) {
                    return;
                }
            }
            selectedPhotos.add(photo);
        }
    }

    /**
     * Calls PhotoHelper.restoreOriginal on each item, then keeps the given list object itself as
     * the selection. Passing null puts the selection into the null state.
     */
    public void setSelectedPhotos(ArrayList<Photo> photos) {
        if (photos != null && !photos.isEmpty()) {
            for (Photo p : photos) {
                PhotoHelper.restoreOriginal(p);
            }
        }
        selectedPhotos = photos;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        registerPhotoReceiver();
    }

    @Override
    public void onDestroy() {
        // clear() empties the list object itself, which may be the same list a caller passed to
        // setSelectedPhotos.
        if (selectedPhotos != null) {
            selectedPhotos.clear();
            selectedPhotos = null;
        }
        unregisterPhotoReceiver();
        super.onDestroy();
    }

    private void registerPhotoReceiver() {
        // onReceive checks this same action string again. Registration uses the application
        // context, not the host activity's context.
        final IntentFilter filter = new IntentFilter("com.netease.cc.library.albums.ACTION_ALBUM_PHOTO_SELECTED");
        photoSelectedReceiver = new AlbumPhotoSelectedReceiver();
        LocalBroadcastManager.getInstance(AppContext2.getApplication()).registerReceiver(photoSelectedReceiver, filter);
    }

    private void unregisterPhotoReceiver() {
        if (photoSelectedReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext2.getApplication()).unregisterReceiver(photoSelectedReceiver);
            photoSelectedReceiver = null;
        }
    }

    private void clearSelectedPhotos() {
        if (selectedPhotos != null && selectedPhotos.size() != 0) {
            selectedPhotos.clear();
        }
    }

    /**
     * Removes only the first entry equal to the photo. A photo that is not in the list changes
     * nothing.
     */
    private void removeSelectedPhoto(Photo photo) {
        if (selectedPhotos != null && selectedPhotos.size() != 0) {
            final int size = selectedPhotos.size();
            for (int i = 0; i < size; i++) {
                if (photo.equals(selectedPhotos.get(i))) {
                    selectedPhotos.remove(i);
                    return;
                }
            }
        }
    }

    public static void clearFragmentSelection(final AlbumBaseFragment fragment) {
        fragment.clearSelectedPhotos();
    }

    public static void removeFragmentSelection(final AlbumBaseFragment fragment, Photo photo) {
        fragment.removeSelectedPhoto(photo);
    }

    public class AlbumPhotoSelectedReceiver extends BroadcastReceiver {

        private void handleSelectedPhotoIntent(Intent intent) {
            try {
                boolean selected = intent.getBooleanExtra("flag", false);
                Photo photo = (Photo) intent.getSerializableExtra("selected_photo");
                PhotoHelper.restoreOriginal(photo);

                // In single-select mode the flag is ignored, so every broadcast replaces the whole
                // selection with the received photo.
                if (singleSelect) {
                    clearFragmentSelection(AlbumBaseFragment.this);
                    addSelectedPhoto(photo);
                } else {
                    if (selected) {
                        addSelectedPhoto(photo);
                    } else {
                        removeFragmentSelection(AlbumBaseFragment.this, photo);
                    }
                }
                onSelectionChanged();
            } catch (Exception e) {
                Logger.error("AlbumPhotoSelectedReceiver error", e);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.netease.cc.library.albums.ACTION_ALBUM_PHOTO_SELECTED".equals(intent.getAction())) {
                // The broadcast is handled inside the callback given to RxUtils.runOnMainAfterBind
                // with this fragment, not directly in onReceive.
                RxUtils.runOnMainAfterBind(AlbumBaseFragment.this, () -> {
                    handleSelectedPhotoIntent(intent);
                });
            }
        }
    }
}
