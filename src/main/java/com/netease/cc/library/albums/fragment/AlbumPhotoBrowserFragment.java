/*
 * Full-screen pager for browsing album photos and changing which ones are selected. newInstance
 * packs every option into the arguments, and onCreate reads them back into the photo list, the
 * start index, the mode and the selection limits. A selection change is never applied to local
 * state directly: sendPhotoSelected posts a local broadcast, and the onSelectionChanged override
 * then drops pages in preview or mode 2 and refreshes the done button. Reaching the last page can
 * ask AlbumPhotoGridViewModel for more, with AlbumDataHolder's single flag guarding the request
 * until onPhotosLoaded clears it. An adapter load-end callback opens an option dialog to share,
 * save or read a QR code from the current photo.
 */
package com.netease.cc.library.albums.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.album.AlbumDataHolder;
import app.album.AlbumUIHelper;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.widget.SmoothImageView;
import com.netease.cc.library.albums.adapter.PhotoBrowserAdapter;
import com.netease.cc.library.albums.model.Photo;
import com.netease.cc.library.albums.util.QrCodeRecognizer;
import com.netease.cc.library.albums.viewmodel.AlbumPhotoGridViewModel;
import com.netease.cc.message.share.ShareUtil;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.util.ImageFileUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.anim.AnimUtils;
import com.netease.cc.widget.TouchImageViewPager;

import app.config5.AppConfig2;

import dialog.DialogHelper;

import ui.immersion.ImmersionHelper;

import app.log4.Logger2;


import gift.picture.LoadStateListener;

import app.common.QrCaptureUtil;

import com.google.zxing.Result;

import app.util6.ResHelper;

import rom.RomChecker;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Uses the AlbumBaseFragment members singleSelect, maxSelectedPhotos, currentPosition (the mode),
 * allPhoto, includeVideo, fromAllPhoto and doneButtonText, which onCreate fills from the
 * arguments.
 */
public class AlbumPhotoBrowserFragment extends AlbumBaseFragment implements View.OnClickListener {

    private static final String TAG = "AlbumPhotoBrowserFragment";

    /**
     * Length in milliseconds of each checkbox animation and of the set that holds them.
     */
    private static final int ANIM_DURATION = 100;

    /**
     * Pages shown by the pager, holding images only after removeNonImages. onSelectionChanged
     * removes entries, onPhotosLoaded appends them, and onDestroy clears the list and sets it to
     * null.
     */
    private ArrayList<Photo> photos;
    private TextView pickedCountText;
    private ImageButton backButton;
    private TextView doneButton;
    private CheckBox selectCheckBox;
    private TouchImageViewPager pager;
    private PhotoBrowserAdapter pagerAdapter;
    private View navView;
    private View toolbarView;
    private TextView indexText;
    /**
     * Rects read from the "bounds" argument and handed to the adapter. The value is null when the
     * argument is absent or is not an ArrayList.
     */
    private ArrayList<Rect> bounds;

    /**
     * When true, tapping the checkbox can only unselect, and every selection change removes the
     * page on screen.
     */
    private boolean isPreview = false;

    /**
     * Referer passed to the adapter. A value set through setClickEventId before onCreate takes
     * precedence over the argument.
     */
    private String clickEventId;
    /**
     * Flipped on each adapter onLoadStart callback; true means animateBars was last asked to hide
     * the bars.
     */
    private boolean uiVisible = false;
    /**
     * Zero-based pager position of the photo on screen. It starts from the "position" argument and
     * then follows onPageSelected.
     */
    private int currentIndex = 0;
    /**
     * Gates loadMore together with allPhoto and the holder flags.
     */
    private boolean supportPage = false;

    private AlbumPhotoGridViewModel viewModel;

    /**
     * Routes each page the view model publishes to onPhotosLoaded, with this fragment as the
     * lifecycle owner of the observer.
     */
    private void observeViewModel(){
        if (viewModel != null && viewModel.getVideos() != null) {
            viewModel.getVideos().observe(this, this::onPhotosLoaded);
        }
    }

    /**
     * Copies the holder's photo list into a fresh list, so later removals here leave the holder's
     * list untouched. A null holder list gives an empty pager.
     */
    private void loadPickedPhotos() {
        photos = new ArrayList<>();
        ArrayList<Photo> lis = AlbumDataHolder.getInstance().getPhotos();
        if (lis != null) {
            photos.addAll(lis);
        }
    }

    /**
     * Returns false when no photos are being browsed or the photo is null. Otherwise it scans the
     * selection by index through getPhotoAt and matches with Photo.equals, so the cost grows with
     * the selection size.
     */
    private boolean isPhotoPicked(Photo photo) {
        if (getPhotoCount() == 0 || photo == null) {
            return false;
        }
        for (int i = 0, length = getSelectedCount(); i < length; i++) {
            if (photo.equals(getPhotoAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles one page of results from the view model. A non-empty page clears the single flag
     * that loadMore set, so another page can be requested. The page is added to the holder before
     * non-images are filtered out of it, and only then is it appended to the pager. A null or
     * empty page leaves the flag set, so loadMore requests nothing further.
     */
    private void onPhotosLoaded(List<Photo> imageList) {
        if (imageList != null && imageList.size() > 0) {
            AlbumDataHolder.getInstance().setSingle(false);
            AlbumDataHolder.getInstance().addSelectedPhotos((ArrayList) imageList);
            removeNonImages(imageList);
            photos.addAll(imageList);
            pagerAdapter.notifyDataSetChanged();
        } else {
            Logger.info(TAG, "图片加载到底");
        }
    }

    /**
     * Requests the next page only when all of these hold: the holder is in neither single nor
     * video-only state, paging is supported, allPhoto is set, and the page on screen is the last
     * one. With 30 photos, reaching index 29 gives 29 + 1 == 30 and loads from the holder's last
     * modified date. Setting the single flag first keeps further page changes from starting a
     * second load.
     */
    private void loadMore() {
        if (!AlbumDataHolder.getInstance().isSingle() && !AlbumDataHolder.getInstance().isVideoOnly()) {
            Logger.info(TAG, "loadMore");
            int size = photos.size();
            if (supportPage && currentIndex + 1 == size && allPhoto) {
                AlbumDataHolder.getInstance().setSingle(true);
                long last = AlbumDataHolder.getInstance().getLastDateModified();
                viewModel.load(includeVideo, last);
            }
        }
    }

    /**
     * Stores every parameter in the argument bundle under the keys onCreate reads. The mode is
     * stored as "mode" and later becomes currentPosition, and the lists and bounds are stored as
     * Serializable values.
     */
    public static AlbumPhotoBrowserFragment newInstance(boolean isSingle, boolean isPreview, int maxSelectedPhotos,
                                                    int position, String doneButtonText,
                                                    ArrayList<Photo> allPhotos,
                                                    ArrayList<Photo> selectedPhotos,
                                                    int mode, boolean isAllPhoto,
                                                    boolean isFromAllPhoto,
                                                    boolean isFromPhotoHolder,
                                                    ArrayList<Rect> bounds,
                                                    String clickEventId,
                                                    boolean isSupportPage, boolean isIncludeVideo) {
        AlbumPhotoBrowserFragment fragment = new AlbumPhotoBrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_single", isSingle);
        bundle.putBoolean("is_preview", isPreview);
        bundle.putInt("selected_photos_max", maxSelectedPhotos);
        bundle.putInt("position", position);
        bundle.putString("done_button_txt", doneButtonText);
        bundle.putSerializable("photos", allPhotos);
        bundle.putSerializable("selected_photos", selectedPhotos);
        bundle.putInt("mode", mode);
        bundle.putBoolean("is_all_photo", isAllPhoto);
        bundle.putBoolean("is_from_all_photo", isFromAllPhoto);
        bundle.putBoolean("is_from_photo_holder", isFromPhotoHolder);
        bundle.putSerializable("bounds", bounds);
        bundle.putString("click_event_id", clickEventId);
        bundle.putBoolean("is_support_page", isSupportPage);
        bundle.putBoolean("is_include_video", isIncludeVideo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends an unselect broadcast for the page on screen; removing the page is left to
     * onSelectionChanged. currentIndex must lie within photos, or get throws.
     */
    private void deleteCurrent() {
        if (photos != null) {
            Photo tempPhoto = photos.get(currentIndex);
            if (tempPhoto != null) {
                sendPhotoSelected(false, tempPhoto);
            }
        }
    }


    /**
     * Enables the done button and the picked count only when at least one photo is selected, and
     * dims their text colour otherwise. In single-select the count is hidden; otherwise it shows
     * the count against maxSelectedPhotos through the done string, for example 3 of 9.
     */
    private void updateDoneButton() {
        int count = getSelectedCount();
        boolean enable = count > 0;
        int color = ResHelper.getColor2(enable ? R.color.white : R.color.color_51ffffff);
        if (singleSelect) {
            pickedCountText.setVisibility(View.GONE);
        } else {
            String text = ResHelper.getString4(R.string.text_album_picker_done, count, maxSelectedPhotos);
            pickedCountText.setTextColor(color);
            pickedCountText.setText(text);
            pickedCountText.setVisibility(View.VISIBLE);
        }
        doneButton.setEnabled(enable);
        doneButton.setTextColor(color);
        pickedCountText.setEnabled(enable);
        updateIndexText();
    }

    /**
     * Only modes 1 and 2 show the index. It is one-based, so currentIndex 0 with 5 photos reads
     * 1/5.
     */
    private void updateIndexText() {
        if (currentPosition == 1 || currentPosition == 2) {
            indexText.setText(String.format(Locale.getDefault(), "%d/%d", (currentIndex + 1), photos.size()));
        }
    }

    /**
     * The range check makes this a no-op when photos is null or currentIndex has run past the end.
     */
    private void updateCheckState() {
        if (currentIndex >= 0 && currentIndex < getPhotoCount()) {
            boolean picked = isPhotoPicked(photos.get(currentIndex));
            selectCheckBox.setChecked(picked);
        }
    }

    /**
     * The CheckBox has already toggled itself when onClick runs, so isChecked holds the state the
     * user asked for. Each branch then sets the box explicitly to the outcome, because a refused
     * change has to undo that toggle.
     */
    private void toggleSelect() {
        boolean check = selectCheckBox.isChecked();
        Photo photo = photos.get(currentIndex);

        if (isPreview) { // preview only have unselect
            animateCheckbox(false);
            sendPhotoSelected(false, photo);
        } else if (singleSelect) {
            // In single-select, a photo that is already picked cannot be unselected by tapping, so
            // the box is forced back on.
            if (isPhotoPicked(photo)) {
                selectCheckBox.setChecked(true);
            } else {
                selectCheckBox.setChecked(check);
                sendPhotoSelected(check, photo);
            }
        } else {
            if (check) {
                // Refuses the add at the limit, or for a file larger than 20 * 1024 * 1024 =
                // 20,971,520 bytes. Either case unchecks the box and shows a toast.
                if (getSelectedCount() == maxSelectedPhotos) {
                    selectCheckBox.setChecked(false);
                    String tipMaxPhotos = ResHelper.getString4(R.string.tip_photo_num_beyond_max, maxSelectedPhotos);
                    ToastUtil.showText(AppContext2.getApplication(), tipMaxPhotos, Toast.LENGTH_SHORT);
                } else if (photo.getSize() > 20 * 1024 * 1024) { // 20Mb
                    selectCheckBox.setChecked(false);
                    ToastUtil.show(AppContext2.getApplication(), R.string.tip_photo_size_too_big, Toast.LENGTH_SHORT);
                } else {
                    selectCheckBox.setChecked(true);
                    sendPhotoSelected(true, photo);
                }
            } else {
                selectCheckBox.setChecked(false);
                sendPhotoSelected(false, photo);
            }
        }
    }

    /**
     * Plays a 100 ms scale and fade centred on the checkbox: isAdd grows it from half size,
     * otherwise it shrinks towards a tenth. clearAnimation cancels any animation still running, so
     * repeated taps do not stack.
     */
    private void animateCheckbox(boolean isAdd) {
        AnimationSet as = new AnimationSet(false);
        ScaleAnimation sa;
        AlphaAnimation aa;
        if (isAdd) {
            sa = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            aa = new AlphaAnimation(0.5f, 1.1f);
        } else {
            sa = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            aa = new AlphaAnimation(1.0f, 0.5f);
        }
        sa.setDuration(ANIM_DURATION);
        aa.setDuration(ANIM_DURATION);
        as.addAnimation(sa);
        as.addAnimation(aa);
        as.setDuration(ANIM_DURATION);
        selectCheckBox.clearAnimation();
        selectCheckBox.startAnimation(as);
    }

    /**
     * Does nothing once getActivity returns null.
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Must be called before onCreate to take precedence over the argument, and before initViews to
     * reach the adapter.
     */
    public void setClickEventId(String clickEventId) {
        this.clickEventId = clickEventId;
    }

    @Override
    public void onSelectionChanged() {
        // In preview and mode 2, every selection change drops the page at currentIndex, passes the
        // list to the adapter again and sets the box back on. When nothing stays selected, the
        // screen is closed instead.
        if (isPreview || currentPosition == 2) {
            if (getSelectedCount() > 0) {
                photos.remove(currentIndex);
                pagerAdapter.setPhotos(photos);
                pagerAdapter.notifyDataSetChanged();
                selectCheckBox.setChecked(true);
            } else {
                finishActivity();
            }
            if (currentPosition == 2) {
                ToastUtil.show(AppContext2.getApplication(), R.string.txt_deleted, Toast.LENGTH_SHORT);
            }
        }
        updateDoneButton();
    }

    /**
     * After the base class confirms, returns to the grid if the browser was opened from all
     * photos, and to the album list otherwise. FLAG_ACTIVITY_CLEAR_TOP finishes the activities
     * above the target when the target is already in the task.
     */
    @Override
    public void confirmSelection() {
        super.confirmSelection();
        if (getActivity() != null) {
            if (fromAllPhoto) {
                AlbumUIHelper.startAlbumGridWithFlags(getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                AlbumUIHelper.startAlbumListWithFlags(getActivity(), Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
    }

    /**
     * The picked count text confirms the same way as the done button, and btn_del sends an
     * unselect for the current page.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_back) {
            finishActivity();
        } else if (vId == R.id.btn_done || vId == R.id.tv_photo_picked) {
            confirmSelection();
        } else if (vId == R.id.checkbox_photo_selected) {
            toggleSelect();
        } else if (vId == R.id.btn_del) {
            deleteCurrent();
        }
    }

    /**
     * Filters in place through the iterator, which permits removal during the loop; nulls and
     * every entry whose MIME type is not IMAGE are dropped. A null list is left alone.
     */
    private void removeNonImages(List<Photo> photos) {
        if (photos == null) {
            return;
        }
        Iterator<Photo> iter = photos.iterator();
        while (iter.hasNext()) {
            Photo p = iter.next();
            if (p == null) {
                iter.remove();
            } else if (p.getMimeType() != Photo.MimeType.IMAGE) {
                // remove other types
                iter.remove();
            }
        }
    }

    /**
     * The cast checks only the container type, not the element type.
     */
    private ArrayList<Rect> getBoundsArg() {
        Bundle args = getArguments();
        if (args != null) {
            Serializable b = args.getSerializable("bounds");
            if (b instanceof ArrayList) {
                return (ArrayList<Rect>) b;
            }
        }
        return null;
    }

    /**
     * Zero when photos is null, which is the state onDestroy leaves behind.
     */
    private int getPhotoCount() {
        return photos == null ? 0 : photos.size();
    }

    /**
     * Copies the holder's selected-photo list into a new list; onCreate uses this when
     * is_all_photo is set. A null list gives an empty pager.
     */
    private void loadAllPhotos() {
        photos = new ArrayList<>();
        ArrayList<Photo> list = AlbumDataHolder.getInstance().getSelectedPhotos();
        if (list != null) {
            photos.addAll(list);
        }
    }

    /**
     * Binds the views, wires the pager, then applies the mode. The adapter needs photos,
     * currentIndex and bounds from onCreate, so this must run after it. viewModel is assigned
     * before the closing loadMore, which calls viewModel.load and may fetch at once if the browser
     * opens on the last photo.
     */
    private void initViews(View v) {
        View rootView = v.findViewById(R.id.layout_root);
        pickedCountText = v.findViewById(R.id.tv_photo_picked);
        backButton = v.findViewById(R.id.btn_back);
        doneButton = v.findViewById(R.id.btn_done);
        selectCheckBox = v.findViewById(R.id.checkbox_photo_selected);
        pager = v.findViewById(R.id.pager);
        navView = v.findViewById(R.id.container_nav);
        toolbarView = v.findViewById(R.id.container_toolbar);
        indexText = v.findViewById(R.id.tv_index);
        View delButton = v.findViewById(R.id.btn_del);
        doneButton.setText(doneButtonText);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        selectCheckBox.setOnClickListener(this);
        pickedCountText.setOnClickListener(this);
        delButton.setOnClickListener(this);

        // adapter
        pagerAdapter = new PhotoBrowserAdapter(photos, currentPosition, currentIndex, bounds, DeviceInfo.hasStatusBar(getActivity()));
        pagerAdapter.setReferer(clickEventId);
        // The root turns black when the adapter's enter listener reports a status, and transparent
        // when the exit listener does.
        pagerAdapter.setEnterListener(new SmoothImageView.StatusListener() {
            @Override
            public void onStatusChanged(SmoothImageView.Status status) {
                if (rootView != null) {
                    rootView.setBackgroundColor(ResHelper.getColor2(R.color.color_ff000000));
                }
            }
        });
        pagerAdapter.setExitListener(new SmoothImageView.StatusListener() {
            @Override
            public void onStatusChanged(SmoothImageView.Status status) {
                if (rootView != null) {
                    rootView.setBackgroundColor(ResHelper.getColor2(R.color.transparent));
                }
            }
        });
        // onLoadStart toggles the bars. uiVisible starts false, so the first call sets it true and
        // passes false, which hides the bars; the next call shows them again.
        pagerAdapter.setPhotoListener(new LoadStateListener() {
            @Override
            public void onLoadStart() {
                uiVisible = !uiVisible;
                animateBars(!uiVisible);
            }

            // onLoadEnd first opens the option dialog for the photo on screen. It then resolves
            // that photo's file and, if the file exists, starts a QR scan whose text is handed to
            // the dialog.
            @Override
            public void onLoadEnd() {
                if (photos != null) {
                    FragmentActivity activity = getActivity();
                    Photo p = photos.get(currentIndex);
                    if (activity == null || p == null) {
                        return;
                    }
                    final AlbumPhotoOptionDialogFragment dialog = AlbumPhotoOptionDialogFragment.newInstance(p);
                    dialog.setListener(optionListener);
                    DialogHelper.showDialog(activity, activity.getSupportFragmentManager(), dialog);
                    ImageFileUtil.getImageFile(p.getPath())
                            .compose(AlbumPhotoBrowserFragment.this.bindToEnd2())
                            .compose(RxTransformers.getIoMainTransformer())
                            .subscribe(new NoErrorConsumer<File>() {
                                @Override
                                public void onNext(File s) {
                                    if (s != null && s.exists()) {
                                        loadDialogImage(dialog, s.getAbsolutePath());
                                    }
                                }
                            });
                }
            }
        });
        // The adapter is set before setCurrentItem, so the start index exists when the pager moves
        // to it.
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentIndex);
        // Gap of 10 dp between pages, converted to pixels.
        pager.setPageMargin(DensityUtil.dpToPx(AppContext2.getApplication(), 10f));
        // Each page change refreshes the checkbox and the index, and may fetch the next batch once
        // the last page is reached.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateCheckState();
                updateIndexText();
                loadMore();
            }
        });

        updateDoneButton();

        // Mode 1 shows only the index over the photo. Mode 2 replaces the checkbox with a delete
        // button and keeps the nav bar. Any other mode keeps the layout as inflated.
        switch (currentPosition) {
            case 1:
                v.findViewById(R.id.container_toolbar).setVisibility(View.GONE);
                v.findViewById(R.id.container_nav).setVisibility(View.GONE);
                indexText.setVisibility(View.VISIBLE);
                break;
            case 2:
                v.findViewById(R.id.container_toolbar).setVisibility(View.GONE);
                indexText.setVisibility(View.VISIBLE);
                delButton.setVisibility(View.VISIBLE);
                selectCheckBox.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        updateIndexText();

        ImmersionHelper.setActivityLightStatusBar(getActivity(), false);
        ImmersionHelper.setViewLightMode(navView, getContext(), false);
        RomChecker.fitStatusBar(DeviceInfo.isPortraitOrientation2(getActivity()), navView);

        // The view model is scoped to this fragment, and the observer is attached before loadMore
        // can start the first request.
        viewModel = ViewModelProviders.of(this).get(AlbumPhotoGridViewModel.class);
        observeViewModel();

        loadMore();
    }

    /**
     * Handles option dialog items by type: 1 shares the photo file, 2 saves it to
     * AppConfig2.imageSaveDir, and 3 passes the dialog's QR text on. It returns false, reporting
     * the click as not handled, only when requestStoragePermission returns false.
     */
    private AlbumPhotoOptionDialogFragment.MenuActionListener optionListener = new AlbumPhotoOptionDialogFragment.MenuActionListener() {
        @Override
        public boolean onMenuItemClick(AlbumPhotoOptionDialogFragment fragment, AlbumPhotoOptionDialogFragment.MenuItem item, Photo photo) {
            int itemAction = item.type;
            switch (itemAction) {
                case 1:
                    if (photo != null) {
                        // A null or missing file gives a share-failure toast instead of the share
                        // dialog.
                        ImageFileUtil.getImageFile(photo.getPath())
                                .compose(bindToEnd2())
                                .compose(RxTransformers.getIoMainTransformer())
                                .subscribe(new NoErrorConsumer<File>() {
                                    @Override
                                    public void onNext(File file) {
                                        if (file == null || !file.exists()) {
                                            ToastUtil.show(getContext(), R.string.common_share_fail, 0);
                                        } else {
                                            ShareUtil.showShareLinkDialog(getActivity(), null, file.getPath());
                                        }
                                    }
                                });
                    }
                    break;
                case 2:
                    if (photo != null && StringUtils.isNotEmpty(photo.getPath())) {
                        // fragment.hashCode() serves as the permission request code.
                        if (!PermissionUtil.requestStoragePermission(getActivity(), fragment.hashCode(),
                                ResHelper.getString4(R.string.txt_storgae_for_save_photo), true)) {
                            return false;
                        }
                        ImageFileUtil.saveImage(getContext(), photo.getPath(), AppConfig2.imageSaveDir)
                                .compose(bindToEnd2())
                                .subscribe(new NoErrorConsumer<String>() {
                                    @Override
                                    public void onNext(String s) {
                                        ImageFileUtil.notifyImageSaved(getContext(), s);
                                    }
                                });
                    }
                    break;
                case 3:
                    QrCaptureUtil.handleQrResult(getActivity(), fragment.getQrCodeResult());
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * One recognizer is shared by every dialog; each new scan disposes the previous one, and
     * onDestroy disposes the last.
     */
    private QrCodeRecognizer imageLoader = new QrCodeRecognizer();

    /**
     * Scans the image at path for QR codes and gives the text of the first result to the dialog.
     * An empty result array leaves the dialog unchanged, and errors are only logged. Disposing
     * first means only the most recently opened dialog can receive a result.
     */
    @SuppressLint("CheckResult")
    private void loadDialogImage(final AlbumPhotoOptionDialogFragment dialog, String path) {
        imageLoader.dispose2();
        imageLoader.scanAuto(getContext(), path, pager).subscribe(new NoErrorConsumer<Result[]>() {
            @Override
            public void onNext(Result[] resultArr) {
                if (resultArr.length != 0) {
                    String result = resultArr[0].getText();
                    dialog.setQrCodeResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger2.error(TAG, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * isHidden true shows the bars and false hides them, matching the inverted value that
     * onLoadStart passes. The visibility checks keep a bar that is already shown or hidden from
     * animating again. The toolbar is left alone in mode 2, where initViews hid it.
     */
    private void animateBars(boolean isHidden) {
        int duration = ResHelper.getInteger2(android.R.integer.config_mediumAnimTime);
        if (isHidden) {
            if (navView.getVisibility() != View.VISIBLE) {
                AnimUtils.showFromTop(navView, duration, 0L);
            }
            if (currentPosition != 2 && toolbarView.getVisibility() != View.VISIBLE) {
                AnimUtils.showFromBottom(toolbarView, duration, 0L);
            }
        } else {
            if (navView.getVisibility() == View.VISIBLE) {
                AnimUtils.hideToTop(navView, duration, 0L);
            }
            if (currentPosition != 2 && toolbarView.getVisibility() == View.VISIBLE) {
                AnimUtils.hideToBottom(toolbarView, duration, 0L);
            }
        }
    }

    /**
     * Restores state from the arguments. With no arguments, every field keeps its default and
     * photos stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        if (arg != null) {
            singleSelect = arg.getBoolean("is_single");
            isPreview = arg.getBoolean("is_preview");
            maxSelectedPhotos = arg.getInt("selected_photos_max");
            currentIndex = arg.getInt("position");
            doneButtonText = arg.getString("done_button_txt");
            allPhoto = arg.getBoolean("is_all_photo");
            supportPage = arg.getBoolean("is_support_page");
            // Keeps a value set through setClickEventId before creation.
            if (clickEventId == null) {
                clickEventId = arg.getString("click_event_id");
            }
            includeVideo = arg.getBoolean("is_include_video");
            Logger.infoFormat(TAG, "isIncludeVideo %s", includeVideo);
            // Chooses the photo source in order: the holder's selected photos for is_all_photo,
            // then the holder's photo list for is_from_photo_holder, else the serialized photos
            // argument, which may be null.
            if (allPhoto) {
                loadAllPhotos();
            } else if (arg.getBoolean("is_from_photo_holder", false)) {
                loadPickedPhotos();
            } else {
                photos = (ArrayList<Photo>) arg.getSerializable("photos");
            }
            removeNonImages(photos);
            fromAllPhoto = arg.getBoolean("is_from_all_photo");
            ArrayList<Photo> selectedPhotos = (ArrayList<Photo>) arg.getSerializable("selected_photos");
            currentPosition = arg.getInt("mode");
            bounds = getBoundsArg();
            setSelectedPhotos(selectedPhotos);
        }
    }

    /**
     * The layout is inflated without a parent, so its root layout params are not applied.
     * updateCheckState runs after initViews so the box matches the start page.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_album_photo_picker_browser, null, false);
        initViews(v);
        updateCheckState();
        return v;
    }

    /**
     * In multi-select, an add at maxSelectedPhotos is refused with a toast and a false return.
     * Otherwise the change goes out as a local broadcast carrying flag and selected_photo extras,
     * and true is returned.
     */
    private boolean sendPhotoSelected(boolean isSelected, Photo p) {
        if (!singleSelect && isSelected && getSelectedCount() == maxSelectedPhotos) {
            String tipMaxPhotos = ResHelper.getString4(R.string.tip_photo_num_beyond_max, maxSelectedPhotos);
            ToastUtil.showText(AppContext2.getApplication(), tipMaxPhotos, Toast.LENGTH_SHORT);
            return false;
        }

        Intent intent = new Intent("com.netease.cc.library.albums.ACTION_ALBUM_PHOTO_SELECTED");
        intent.putExtra("flag", isSelected);
        intent.putExtra("selected_photo", p);
        LocalBroadcastManager.getInstance(AppContext2.getApplication()).sendBroadcast(intent);
        return true;
    }

    /**
     * Empties and drops the photo list and stops any running QR scan before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (photos != null) {
            photos.clear();
            photos = null;
        }
        imageLoader.dispose2();
        super.onDestroy();
    }

    /**
     * False until initViews creates the adapter; after that, the adapter's dismissTransition
     * decides.
     */
    public boolean hasAdapterItems() {
        return pagerAdapter != null && pagerAdapter.dismissTransition();
    }
}
