/*
 * Shows one album's photos in a grid and lets the user pick some, then either confirm the pick or
 * open a preview of what is picked. newInstance packs every option into the arguments Bundle.
 * onCreate unpacks them into this class's fields and into inherited ones (singleSelect,
 * doneButtonText, fromAllPhoto and the other fields not declared here), and it runs before
 * onCreateView builds the views from them, so that order matters. The selection itself lives in
 * the base class. Each change reaches onSelectionChanged, which refreshes the counter and buttons
 * and hands the current list to the adapter.
 */
package com.netease.cc.library.albums.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.businessutil.R;
import com.netease.cc.library.albums.adapter.AlbumPhotoGridAdapter;
import com.netease.cc.library.albums.model.Album;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.utils.DeviceInfo;

import java.util.ArrayList;

import app.album.AlbumDataHolder;
import app.album.AlbumUIHelper;
import app.util6.ResHelper;
import rom.RomChecker;
import picker.AlbumIntentBuilder;

public class AlbumPhotoGridFragment extends AlbumBaseFragment implements View.OnClickListener {
    /**
     * Read from the "album" argument. When it is null no adapter is built and the grid stays
     * empty, but the done and preview buttons are still wired up.
     */
    private Album album;

    private AlbumPhotoGridAdapter photoAdapter;

    /**
     * Upper bound on picks; it appears in the counter text and is handed to both the adapter and
     * the preview screen.
     */
    private int maxSelectCount;

    private TextView pickedCountView;

    private TextView doneButton;

    private TextView previewButton;

    private RecyclerView photoGridView;


    public AlbumPhotoGridFragment() {
    }

    /**
     * Each key written here must match the key onCreate reads, because a mismatched key silently
     * falls back to that read's default (false, 0, null, or -1 for the video duration). The album
     * and the selected list are stored as Serializable, so Album and Photo must stay serializable.
     */
    public static AlbumPhotoGridFragment newInstance(boolean isSingle,
                                                     int maxSelect,
                                                     String doneText,
                                                     Album album,
                                                     ArrayList<Photo> selectedPhotos,
                                                     boolean isFromAllPhoto,
                                                     long maxVideoDuration,
                                                     String videoTipsTxt,
                                                     boolean includeVideo,
                                                     boolean onlyOneFileType) {
        AlbumPhotoGridFragment fragment = new AlbumPhotoGridFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_single", isSingle);
        bundle.putInt("selected_photos_max", maxSelect);
        bundle.putString("done_button_txt", doneText);
        bundle.putSerializable("album", album);
        bundle.putSerializable("selected_photos", selectedPhotos);
        bundle.putBoolean("is_from_all_photo", isFromAllPhoto);
        bundle.putLong("max_video_duration", maxVideoDuration);
        bundle.putString("max_video_duration_tips", videoTipsTxt);
        bundle.putBoolean("is_include_video", includeVideo);
        bundle.putBoolean("is_only_select_one_file_type", onlyOneFileType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_photo_grid, null, false);
        initViews(view);
        return view;
    }

    private void initViews(View contentView) {
        pickedCountView = (TextView) contentView.findViewById(R.id.tv_photo_picked);
        doneButton = (TextView) contentView.findViewById(R.id.btn_done);
        previewButton = (TextView) contentView.findViewById(R.id.btn_preview);
        photoGridView = (RecyclerView) contentView.findViewById(R.id.gridview_photo);
        // doneButtonText was filled from the arguments in onCreate, which runs before this.
        doneButton.setText(doneButtonText);
        doneButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        // The adapter receives the base class's current selection, and the column count comes from
        // the shared AlbumDataHolder rather than from a constant here.
        if (album != null) {
            photoAdapter = new AlbumPhotoGridAdapter(this,
                                                     singleSelect,
                                                     maxSelectCount,
                                                     doneButtonText,
                                                     getSelectedPhotos(),
                                                     false,
                                                     fromAllPhoto,
                                                     maxVideoDuration,
                                                     maxVideoDurationTips,
                                                     includeVideo,
                                                     onlyOneFileType);
            photoGridView.setAdapter(photoAdapter);
            photoGridView.setLayoutManager(new
                                                   GridLayoutManager(photoGridView.getContext(),
                                                                     AlbumDataHolder.getInstance().
                                                                             getColumns()));
            // Photos appear in the order the album's list holds them.
            photoAdapter.setPhotos(album.getPhotoList());
            // The activity title becomes the album name; getActivity() returns null once the
            // fragment is detached.
            if (getActivity() != null) {
                getActivity().setTitle(album.getName());
            }
        }
        // Runs even when album is null, so the counter and done button always reflect the
        // inherited selection.
        updateDoneState();
        // The grid is adjusted to the current orientation by RomChecker only below API level 28.
        if (Build.VERSION.SDK_INT < 28) {
            RomChecker.adaptViewToOrientation(DeviceInfo.isPortraitOrientation2(getActivity()), photoGridView);
        }
    }

    /**
     * Every button state is derived from the selected count. With 0 selected, done is disabled and
     * coloured color_666666 and preview is hidden. With any selection, done turns color_51c4d4
     * and, in multi-select mode, preview appears. In single-select mode the counter and preview
     * stay hidden whatever the count. For example, 2 picked out of a maximum of 9 passes 2 and 9
     * into text_album_picker_done.
     */
    private void updateDoneState() {
        int selectedCount = getSelectedCount();
        boolean enabled = selectedCount > 0;
        int textColor = ResHelper.getColor2(enabled ? R.color.color_51c4d4 : R.color.color_666666);
        if (singleSelect) {
            pickedCountView.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        } else {
            String pickText =
                    ResHelper.getString4(R.string.text_album_picker_done, selectedCount,
                                         maxSelectCount);
            pickedCountView.setText(pickText);
            pickedCountView.setVisibility(View.VISIBLE);
            previewButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        doneButton.setEnabled(enabled);
        doneButton.setTextColor(textColor);
    }

    @Override
    public void onSelectionChanged() {
        // Buttons are refreshed first, then the adapter receives the base class's current list so
        // its cells match the selection.
        updateDoneState();
        photoAdapter.setSelectedPhotos(getSelectedPhotos());
    }

    @Override
    public void confirmSelection() {
        // After the base class confirms, the picker activity is relaunched with
        // FLAG_ACTIVITY_CLEAR_TOP, which finishes the screens above it in the task. It relaunches
        // the all-photos grid when the user came from there and the album list otherwise.
        super.confirmSelection();
        if (getActivity() != null) {
            if (fromAllPhoto) {
                AlbumUIHelper.startAlbumGridWithFlags(getActivity(),
                                                      Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                AlbumUIHelper.startAlbumListWithFlags(getActivity(),
                                                      Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_done) {
            confirmSelection();
        } else if (id == R.id.btn_preview) {
            // The preview starts at position 0 and gets the selected photos both as the pages to
            // browse and as the selection, so only picked items are shown.
            if (getActivity() != null) {
                AlbumUIHelper.startAlbumPhotoBrowser(getActivity(),new
                        AlbumIntentBuilder()
                        .setSingle(singleSelect)
                        .setPreviewWithPosition(true, 0)
                        .setSelectedPhotosMax(maxSelectCount)
                        .setDoneButtonText(doneButtonText)
                        .setPhotos(getSelectedPhotos())
                        .setSelectedPhotos(getSelectedPhotos())
                        .setOrientation(DeviceInfo.getRequestedOrientation(getActivity()))
                        .setFromAllPhoto(this.fromAllPhoto)
                        .createAlbumListIntent(getActivity()));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is released before super.onDestroy; it is null when no album was passed.
        if (photoAdapter != null) {
            photoAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments every field keeps its Java default and no selection is set.
        if (bundle != null) {
            fromAllPhoto = bundle.getBoolean("is_from_all_photo", false);
            singleSelect = bundle.getBoolean("is_single");
            includeVideo = bundle.getBoolean("is_include_video", false);
            onlyOneFileType = bundle.getBoolean("is_only_select_one_file_type", false);
            maxSelectCount = bundle.getInt("selected_photos_max");
            doneButtonText = bundle.getString("done_button_txt");
            album = (Album) bundle.getSerializable("album");
            // Unchecked cast; a missing list arrives as null and is passed to setSelectedPhotos as
            // is.
            ArrayList<Photo> photos =
                    (ArrayList<Photo>) bundle.getSerializable("selected_photos");
            // -1 is the value used when no duration was stored.
            maxVideoDuration = bundle.getLong("max_video_duration", -1);
            maxVideoDurationTips = bundle.getString("max_video_duration_tips");
            setSelectedPhotos(photos);
        }
    }
}
