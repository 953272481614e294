/*
 * Lists albums loaded by AlbumListViewModel and carries the current photo selection into each
 * album's photo grid. newInstanceFromIntent copies the launch intent's extras into fragment
 * arguments. onCreate reads them into the base-class fields and may open a preview at once.
 * onCreateView then binds the views and starts the album load, whose result arrives in
 * onAlbumsLoaded. Tapping an album starts the photo grid with the live selection. Selection
 * broadcasts handled in the base class update only the button row, and done or the counter
 * confirms the selection.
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

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.businessutil.R;
import com.netease.cc.library.albums.adapter.AlbumListAdapter;
import com.netease.cc.library.albums.model.Album;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.albums.viewmodel.AlbumListViewModel;
import com.netease.cc.utils.DeviceInfo;

import gift.picture.AlbumItemClickListener;

import app.util6.ResHelper;

import app.album.AlbumDataHolder;

import app.log4.Logger2;

import rom.RomChecker;

import java.util.ArrayList;

import picker.AlbumIntentBuilder;

import app.album.AlbumUIHelper;

public class AlbumListFragment extends AlbumBaseFragment
        implements View.OnClickListener, AlbumItemClickListener {

    private TextView pickedCountView;
    private TextView doneButton;
    private TextView previewButton;
    private RecyclerView loadingContainer;
    private AlbumListAdapter albumAdapter;

    private AlbumListViewModel viewModel;


    private void bindViews(View view) {
        pickedCountView = (TextView) view.findViewById(R.id.tv_photo_picked);
        doneButton = (TextView) view.findViewById(R.id.btn_done);
        previewButton = (TextView) view.findViewById(R.id.btn_preview);
        loadingContainer = (RecyclerView) view.findViewById(R.id.container_loading);

        doneButton.setText(doneButtonText);
        doneButton.setOnClickListener(this);
        // The counter text is also clickable and confirms the selection like the done button.
        // updateDoneButton enables it only when something is selected.
        pickedCountView.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        // Album taps go to onAlbumItemClick, which opens the photo grid for the tapped album.
        albumAdapter = new AlbumListAdapter(this, this::onAlbumItemClick);
        loadingContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingContainer.setAdapter(albumAdapter);

        updateDoneButton();

        // Below Android P, the current orientation and the list are passed to
        // RomChecker.applyLayoutOffset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            RomChecker.applyLayoutOffset(DeviceInfo.isPortraitOrientation2(getActivity()), loadingContainer);
        }

        viewModel = ViewModelProviders.of(this).get(AlbumListViewModel.class);
        // Observers are attached before load so the first album list reaches onAlbumsLoaded.
        observeViewModel();
        viewModel.load(includeVideo);
    }

    private void observeViewModel() {
        if (viewModel != null && viewModel.getAlbums() != null) {
            viewModel.getAlbums().observe(this, albumList -> {
                onAlbumsLoaded(albumList);
            });
        }
    }

    private void onAlbumsLoaded(ArrayList<Album> albumList) {
        // A null or empty album list hides the list and leaves the adapter untouched.
        if (albumList == null || albumList.size() == 0) {
            loadingContainer.setVisibility(View.GONE);
            return;
        }
        loadingContainer.setVisibility(View.VISIBLE);
        albumAdapter.setAlbums(albumList);
    }

    /**
     * Copies intent extras into fragment arguments under the same keys. A null intent gives an
     * empty bundle, and onCreate then reads is_single as false, since Bundle.getBoolean defaults
     * to false while this method defaults the extra to true. An exception partway through is
     * logged and keeps the keys already copied.
     */
    public static AlbumListFragment newInstanceFromIntent(final Intent intent) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle args = new Bundle();
        if (intent != null) {
            try {
                boolean fromAllPhoto = intent.getBooleanExtra("is_from_all_photo", false);
                boolean singleSelect = intent.getBooleanExtra("is_single", true);
                String doneButtonText = intent.getStringExtra("done_button_txt");
                boolean includeVideo = intent.getBooleanExtra("is_include_video", false);
                boolean onlyOneFileType = intent.getBooleanExtra("is_only_select_one_file_type", false);
                long maxVideoDuration = intent.getLongExtra("max_video_duration", -1L);
                String maxVideoDurationTips = intent.getStringExtra("max_video_duration_tips");

                args.putBoolean("is_single", singleSelect);
                args.putString("done_button_txt", doneButtonText);

                // Single-select carries only selected_photo. The photo list, the preview position
                // and the limit are carried only in multi-select, and the limit defaults to 5 when
                // the extra is absent.
                if (singleSelect) {
                    if (intent.hasExtra("selected_photo")) {
                        Photo photo = (Photo) intent.getSerializableExtra("selected_photo");
                        args.putSerializable("selected_photo", photo);
                    }
                } else {
                    boolean previewWithPosition = intent.getBooleanExtra("is_preview", false);
                    int selectionLimit = intent.getIntExtra("selected_photos_max", 5);
                    if (intent.hasExtra("selected_photos")) {
                        ArrayList<Photo> selectedPhotos = (ArrayList<Photo>) intent.getSerializableExtra("selected_photos");
                        args.putSerializable("selected_photos", selectedPhotos);
                    }
                    args.putBoolean("is_preview", previewWithPosition);
                    if (previewWithPosition) {
                        final int position = intent.getIntExtra("position", 0);
                        args.putInt("position", position);
                    }
                    args.putInt("selected_photos_max", selectionLimit);
                }
                args.putBoolean("is_from_all_photo", fromAllPhoto);
                args.putBoolean("is_include_video", includeVideo);
                args.putBoolean("is_only_select_one_file_type", onlyOneFileType);
                args.putLong("max_video_duration", maxVideoDuration);
                args.putString("max_video_duration_tips", maxVideoDurationTips);
            } catch (Exception e) {
                Logger2.logException("AlbumListFragment", e, false);
            }
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void updateDoneButton() {
        final int count = getSelectedCount();
        boolean enableDone = count > 0;
        int textColor = ResHelper.getColor2(enableDone ? R.color.color_51c4d4 : R.color.color_666666);
        if (singleSelect) {
            pickedCountView.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        } else {
            // Uses maxSelectedPhotos, which is set from the arguments only in multi-select. In
            // single-select the counter is hidden, so the default of 5 is never shown.
            String pickedText = ResHelper.getString4(R.string.text_album_picker_done, count, maxSelectedPhotos);
            pickedCountView.setText(pickedText);
            pickedCountView.setVisibility(View.VISIBLE);
            previewButton.setVisibility(enableDone ? View.VISIBLE : View.GONE);
        }

        doneButton.setEnabled(enableDone);
        doneButton.setTextColor(textColor);
        pickedCountView.setEnabled(enableDone);
    }

    @Override
    public void onSelectionChanged() {
        // Only the button row changes here, because the album list shows no per-photo selection.
        updateDoneButton();
    }

    @Override
    public void confirmSelection() {
        super.confirmSelection();
        if (getActivity() != null) {
            // After the base HEIF conversion, starts the grid when fromAllPhoto is set and the
            // album list otherwise. Both are started with FLAG_ACTIVITY_CLEAR_TOP.
            if (fromAllPhoto) {
                AlbumUIHelper.startAlbumGridWithFlags(getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                AlbumUIHelper.startAlbumListWithFlags(getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    @Override
    public void onAlbumItemClick(Album album, View view) {
        // A null album or a detached fragment is ignored. Otherwise the live selection list and
        // all picker settings go with the album to the photo grid.
        if (album != null && getActivity() != null) {
            final int orientation = DeviceInfo.getRequestedOrientation(getActivity());
            AlbumUIHelper.startAlbumPhotoGrid(getActivity(), singleSelect, maxSelectedPhotos,
                    doneButtonText, album, getSelectedPhotos(), orientation, fromAllPhoto, maxVideoDuration, maxVideoDurationTips, includeVideo, onlyOneFileType);
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.btn_done || viewId == R.id.tv_photo_picked) {
            confirmSelection();
        } else if (viewId == R.id.btn_preview) {
            if (getActivity() != null) {
                AlbumUIHelper.startAlbumPhotoBrowser(getActivity(), new AlbumIntentBuilder()
                        .setSingle(singleSelect)
                        .setPreviewWithPosition(true, 0)
                        .setSelectedPhotosMax(maxSelectedPhotos)
                        .setDoneButtonText(doneButtonText)
                        .setPhotos(getSelectedPhotos())
                        .setSelectedPhotos(getSelectedPhotos())
                        .setOrientation(DeviceInfo.getRequestedOrientation(getActivity()))
                        .setFromAllPhoto(fromAllPhoto)
                        .createAlbumListIntent(getActivity()));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            singleSelect = args.getBoolean("is_single");
            doneButtonText = args.getString("done_button_txt");
            // Single-select adds its one photo through addSelectedPhoto, so restoreOriginal is not
            // applied to it. Multi-select goes through setSelectedPhotos, which applies
            // restoreOriginal to each item.
            if (singleSelect) {
                if (args.containsKey("selected_photo")) {
                    Photo photo = (Photo) args.getSerializable("selected_photo");
                    addSelectedPhoto(photo);
                }
            } else {
                if (args.containsKey("selected_photos")) {
                    setSelectedPhotos((ArrayList<Photo>) args.getSerializable("selected_photos"));
                }
                // getInt gives 0 when the key is absent, so multi-select depends on
                // newInstanceFromIntent having stored a limit.
                maxSelectedPhotos = args.getInt("selected_photos_max");
                if (args.getBoolean("is_preview")) {
                    int position = args.getInt("position");
                    if (getActivity() != null) {
                        AlbumUIHelper.startAlbumPhotoBrowser(getActivity(), new AlbumIntentBuilder()
                                .setSingle(false)
                                .setPreviewWithPosition(true, position)
                                .setSelectedPhotosMax(maxSelectedPhotos)
                                .setDoneButtonText(doneButtonText)
                                .setPhotos(getSelectedPhotos())
                                .setSelectedPhotos(getSelectedPhotos())
                                .setOrientation(DeviceInfo.getRequestedOrientation(getActivity()))
                                .setFromAllPhoto(args.getBoolean("is_from_all_photo"))
                                .createAlbumListIntent(getActivity()));
                    }
                }
            }
            // These settings are read in both modes, after the selection is set and any preview
            // has been launched.
            fromAllPhoto = args.getBoolean("is_from_all_photo");
            includeVideo = args.getBoolean("is_include_video");
            onlyOneFileType = args.getBoolean("is_only_select_one_file_type");
            maxVideoDuration = args.getLong("max_video_duration", -1L);
            maxVideoDurationTips = args.getString("max_video_duration_tips");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent attaches nothing to a container. bindViews then wires the
        // views and starts the album load.
        View rootView = inflater.inflate(R.layout.fragment_album_list, null, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (albumAdapter != null) {
            albumAdapter.release();
        }
        // As in the grid fragment, AlbumDataHolder is reset before the base class clears the
        // selection and unregisters the receiver.
        AlbumDataHolder.reset();
        super.onDestroy();
    }
}
