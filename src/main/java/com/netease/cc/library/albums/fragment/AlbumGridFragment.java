/*
 * Shows photos in a paged grid and lets the user pick from them. newInstance packs the settings
 * into arguments, onCreate copies them into the base-class fields, and onCreateView builds the
 * views through bindViews, which wires the adapter, scroll paging and the ViewModel. The first
 * page loads with -1L. Later pages are requested on scrolling to the end, using the last modified
 * date held by the AlbumDataHolder singleton. That holder also keeps every loaded photo for
 * onResume and an in-flight flag, and onDestroy resets it. Selection broadcasts handled in the
 * base class reach onSelectionChanged, which refreshes the button row and the adapter.
 */
package com.netease.cc.library.albums.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.library.albums.adapter.AlbumPhotoGridAdapter;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.albums.viewmodel.AlbumPhotoGridViewModel;
import com.netease.cc.utils.DeviceInfo;

import app.album.AlbumDataHolder;
import app.album.AlbumUIHelper;
import app.util6.ResHelper;
import picker.AlbumIntentBuilder;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridFragment extends AlbumBaseFragment
        implements
        View.OnClickListener {

    public static final String TAG = "AlbumGridFragment";

    private RecyclerView photoGrid;
    private TextView pickedCountView;
    private TextView doneButton;
    private TextView previewButton;
    private AlbumPhotoGridAdapter photoAdapter;
    /**
     * This limit comes from the selected_photos_max argument. This fragment uses it for the
     * counter and the adapter in place of the inherited maxSelectedPhotos.
     */
    private int selectionLimit;
    private AlbumPhotoGridViewModel viewModel;

    private void bindViews(View view) {
        pickedCountView = view.findViewById(R.id.tv_photo_picked);
        doneButton = view.findViewById(R.id.btn_done);
        previewButton = view.findViewById(R.id.btn_preview);
        photoGrid = view.findViewById(R.id.gridview_photo);

        doneButton.setText(doneButtonText);
        doneButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        // The adapter receives the live selection list, the same object this fragment mutates.
        // onSelectionChanged still passes it again so the adapter refreshes.
        photoAdapter = new AlbumPhotoGridAdapter(this, singleSelect, selectionLimit, doneButtonText, getSelectedPhotos(),
                true, true, maxVideoDuration, maxVideoDurationTips, includeVideo, onlyOneFileType);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setLayoutManager(new GridLayoutManager(photoGrid.getContext(), AlbumDataHolder.getInstance().getColumns()));
        photoGrid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging is checked only on downward scrolls. For example, with 60 items and last
                // visible position 59, 59 + 1 >= 60 requests the next page. requestMorePhotos
                // stops repeated requests while a page is loading.
                if (dy > 0) {
                    // 向下滚动
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastCompletelyVisibleItemPosition + 1 >= layoutManager.getItemCount()) {
                        // 判断是否滚动到底部
                        loadNextPage(AlbumGridFragment.this);
                    }
                }
            }
        });
        if (getActivity() != null) {
            getActivity().setTitle("全部相册");
        }

        updateDoneButton();

        // Observers are attached before load so the first result reaches them. The value -1L asks
        // for the first page instead of a page keyed by a date.
        viewModel = ViewModelProviders.of(this).get(AlbumPhotoGridViewModel.class);
        observeViewModel();
        viewModel.load(includeVideo, -1L);
    }

    private void observeViewModel() {
        if (viewModel != null && viewModel.getVideos() != null) {
            // The getVideos stream feeds the append path and the getImages stream feeds the
            // replace path.
            viewModel.getVideos().observe(this, photoList -> {
                onMorePhotosLoaded(photoList);
            });
        }

        if (viewModel != null && viewModel.getImages() != null) {
            viewModel.getImages().observe(this, photoList -> {
                onPhotosLoaded(photoList);
            });
        }
    }

    // 加载更多成功回调事件
    private void onMorePhotosLoaded(List<Photo> photoList) {
        // The in-flight flag is cleared first, so even an empty result lets a later scroll request
        // another page.
        AlbumDataHolder.getInstance().setSingle(false);
        if (photoList == null || photoList.size() == 0) {
            Logger.info(TAG, "加载相片完成");
            return;
        } else {
            Logger.infoFormat(TAG, "load more photo = %s", photoList.size());
            // The cast assumes the LiveData delivers an ArrayList, and any other List type would
            // throw ClassCastException. The holder accumulates every page so onResume can restore
            // the grid.
            AlbumDataHolder.getInstance().addSelectedPhotos((ArrayList<Photo>) photoList);
        }
        if (photoAdapter != null) {
            photoAdapter.addPhotos(photoList);
        }
    }

    // 初次加载成功回调事件
    private void onPhotosLoaded(List<Photo> photoList) {
        AlbumDataHolder.getInstance().setSingle(false);
        // An empty first page hides the grid and leaves the adapter untouched.
        if (photoList == null || photoList.size() == 0) {
            Logger.info(TAG, "相册为空");
            photoGrid.setVisibility(View.GONE);
            return;
        } else {
            photoGrid.setVisibility(View.VISIBLE);
            Logger.infoFormat(TAG, "load photo = %s", photoList.size());
            // This replaces the holder's photo list instead of appending to it, since it is the
            // first page.
            AlbumDataHolder.getInstance().setSelectedPhotos((ArrayList<Photo>) photoList);
        }

        if (photoAdapter != null) {
            photoAdapter.setPhotos(photoList);
        }
    }

    public static void loadNextPage(AlbumGridFragment fragment) {
        fragment.requestMorePhotos();
    }

    private void requestMorePhotos() {
        // isSingle works as an in-flight guard: it is set before each page request and cleared in
        // onMorePhotosLoaded and onPhotosLoaded. No page is requested in video-only mode.
        if (AlbumDataHolder.getInstance().isSingle() || AlbumDataHolder.getInstance().isVideoOnly()) {
            return;
        }
        AlbumDataHolder.getInstance().setSingle(true);
        // The holder's last modified date is passed as the paging cursor, in place of the -1L used
        // for the first page.
        viewModel.load(includeVideo, AlbumDataHolder.getInstance().getLastDateModified());
    }

    public static AlbumGridFragment newInstance(boolean singleSelect, int selectionLimit,
                                                String doneButtonText, ArrayList<Photo> selectedPhotos, boolean previewWithPosition, int position, boolean includeVideo, boolean onlyOneFileType, long maxVideoDuration, String maxVideoDurationTips) {
        AlbumGridFragment fragment = new AlbumGridFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_single", singleSelect);
        args.putInt("selected_photos_max", selectionLimit);
        args.putString("done_button_txt", doneButtonText);
        args.putSerializable("selected_photos", selectedPhotos);
        // These two values are stored as boxed Boolean objects through putSerializable.
        // Bundle.getBoolean in onCreate still reads them as true.
        args.putSerializable("is_all_photo", true);
        args.putSerializable("is_from_all_photo", true);
        args.putBoolean("is_preview", previewWithPosition);
        args.putBoolean("is_include_video", includeVideo);
        args.putBoolean("is_only_select_one_file_type", onlyOneFileType);
        args.putLong("max_video_duration", maxVideoDuration);
        args.putString("max_video_duration_tips", maxVideoDurationTips);
        // position is stored only in preview mode, and onCreate reads it only when is_preview is
        // true.
        if (previewWithPosition) {
            args.putInt("position", position);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private void updateDoneButton() {
        final int count = getSelectedCount();
        // For example, 2 selected with a limit of 9 in multi-select shows the counter with 2 and
        // 9, shows preview, and enables done in the highlight color. With 0 selected, done is
        // disabled and preview is hidden.
        boolean enableDone = count > 0;
        int textColor = ResHelper.getColor2(enableDone ? R.color.color_51c4d4 : R.color.color_666666);
        if (singleSelect) {
            pickedCountView.setVisibility(View.GONE);
            previewButton.setVisibility(View.GONE);
        } else {
            String pickedText = ResHelper.getString4(R.string.text_album_picker_done, count, selectionLimit);
            pickedCountView.setText(pickedText);
            pickedCountView.setVisibility(View.VISIBLE);
            previewButton.setVisibility(enableDone ? View.VISIBLE : View.GONE);
        }

        doneButton.setEnabled(enableDone);
        doneButton.setTextColor(textColor);
    }

    @Override
    public void onSelectionChanged() {
        updateDoneButton();
        // The adapter gets the current list again so its selection marks follow the changes
        // applied by the base-class receiver.
        photoAdapter.setSelectedPhotos(getSelectedPhotos());
    }

    @Override
    public void confirmSelection() {
        // The base HEIF conversion runs first, so photos are converted before AlbumUIHelper starts
        // the grid with FLAG_ACTIVITY_CLEAR_TOP.
        super.confirmSelection();
        if (getActivity() != null) {
            AlbumUIHelper.startAlbumGridWithFlags(getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_done) {
            confirmSelection();
        } else if (v.getId() == R.id.btn_preview) {
            if (getActivity() != null) {
                // Previews only the selected photos, starting at the first one. The same list
                // serves as both the photos to show and the selection.
                AlbumUIHelper.startAlbumPhotoBrowser(getActivity(), new AlbumIntentBuilder()
                        .setSingle(singleSelect)
                        .setPreviewWithPosition(true, 0)
                        .setSelectedPhotosMax(selectionLimit)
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
            allPhoto = args.getBoolean("is_all_photo");
            fromAllPhoto = args.getBoolean("is_from_all_photo");
            singleSelect = args.getBoolean("is_single");
            selectionLimit = args.getInt("selected_photos_max");
            doneButtonText = args.getString("done_button_txt");
            includeVideo = args.getBoolean("is_include_video");
            onlyOneFileType = args.getBoolean("is_only_select_one_file_type");
            maxVideoDuration = args.getLong("max_video_duration", -1L);
            maxVideoDurationTips = args.getString("max_video_duration_tips");
            // setSelectedPhotos calls restoreOriginal on each passed photo and adopts the argument
            // list itself as the selection.
            setSelectedPhotos((ArrayList<Photo>) args.getSerializable("selected_photos"));
            // In preview mode the photo browser opens right away at the stored position, always in
            // multi-select. This happens in onCreate, before this fragment's view is created.
            if (args.getBoolean("is_preview")) {
                int position = args.getInt("position");
                if (getActivity() != null) {
                    AlbumUIHelper.startAlbumPhotoBrowser(getActivity(), new AlbumIntentBuilder()
                            .setSingle(false)
                            .setPreviewWithPosition(true, position)
                            .setSelectedPhotosMax(selectionLimit)
                            .setDoneButtonText(doneButtonText)
                            .setPhotos(getSelectedPhotos())
                            .setSelectedPhotos(getSelectedPhotos())
                            .setOrientation(DeviceInfo.getRequestedOrientation(getActivity()))
                            .setFromAllPhoto(fromAllPhoto)
                            .createAlbumListIntent(getActivity()));
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent attaches nothing to a container. bindViews then wires the
        // views and starts the first load.
        View rootView = inflater.inflate(R.layout.fragment_album_photo_grid, null, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (photoAdapter != null) {
            photoAdapter.release();
        }
        // AlbumDataHolder.reset runs before the base class clears the selection and unregisters
        // the receiver.
        AlbumDataHolder.reset();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the adapter holds fewer items than the holder, for example 40 against 100
        // accumulated, the adapter's contents are replaced with the holder's full list.
        if (photoAdapter.getItemCount() < AlbumDataHolder.getInstance().getSelectedCount()) {
            photoAdapter.replacePhotos(AlbumDataHolder.getInstance().getSelectedPhotos());
        }
    }

}
