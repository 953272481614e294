/*
 * Handles the video step of the verification flow. The user can pick a video from storage or
 * record one with the camera. Each path is gated by a runtime permission whose grant can arrive
 * later through an EventBus PermissionResultEvent. Both results go through onVideoPicked, which
 * checks extension and size, shows a thumbnail and starts a FileUploadTask. The uploaded URL and
 * local Uri are kept in fields, written into the activity's shared withdrawAuthInfo in onDestroy
 * and read back by restoreState. Returning to this step therefore shows the finished video or
 * uploads it again, and commit is refused until an upload has finished.
 */
package com.netease.cc.auth.withdrawauth.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import popup.AuthMediaWindowImpl;

import com.netease.cc.auth.realnameauth.fragment.PopupWebViewFragment;
import com.netease.cc.auth.realnameauth.fragment.VideoAuthFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.main.R;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.util.files.FileUploadTask;
import com.netease.cc.utils.MediaUtil;

import app.room.ui.GridPositionListener;

import app.ui.common.AppContext;
import app.ui.common.IntentUtils;
import app.ui.common.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.util6.ResHelper;

import app.config5.ApiUrls;

import app.file.FileIntentUtil;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class UploadVideoFragment extends BaseWithdrawAuthFragment implements GridPositionListener, View.OnClickListener {

    public static final String TAG = "UploadVideoFragment";

    /**
     * Used both as activity request codes and as offsets added to hashCode(), so onEvent can tell
     * the storage and camera permission results apart.
     */
    private static final int REQUEST_PICK_VIDEO = 1001;
    private static final int REQUEST_CAPTURE_VIDEO = 1002;

    /**
     * 50L * 1024 * 1024 = 52,428,800 bytes; the long literal keeps the product in long arithmetic.
     */
    private static final long MAX_VIDEO_SIZE = 50L * 1024 * 1024;

    /**
     * Compared against the lower-cased file extension, so the entries must stay lower case.
     */
    private static final List<String> ALLOWED_VIDEO_FORMATS = Arrays.asList("mp4", "3gp");

    public ImageView addVideoButton;
    public FrameLayout introLayout;
    public ImageView thumbnailView;
    public TextView progressText;
    public ImageView playButton;
    public FrameLayout uploadStateLayout;
    public FrameLayout uploadFailedLayout;
    public ImageView removeButton;

    public TextView previousStepButton;
    public TextView commitButton;

    public TextView agreementText;

    /**
     * URL returned by a successful upload. Empty means nothing is uploaded yet, which canCommit
     * rejects.
     */
    private String videoUrl = "";

    /**
     * Uri of the chosen video, needed for the thumbnail, playback and re-upload; it is null after
     * clearVideo.
     */
    private Uri localVideoUri;
    private AuthMediaWindowImpl sourcePopup;

    private FileUploadTask videoUploader;

    /**
     * True from the start of an upload until one of its callbacks runs; it blocks commit and is
     * reported by isUploading.
     */
    private boolean uploading = false;

    private void captureVideo() {
        // When permission is not yet granted this returns, and onEvent calls captureVideo again
        // once it is granted.
        if (!PermissionUtil.requestCameraPermission(getActivity(),
                hashCode() + REQUEST_CAPTURE_VIDEO,
                ResHelper.getString4(R.string.txt_camera_for_video_auth),
                true)) {
            return;
        }
        Intent captureVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // If no app can handle the capture intent, only a warning is logged and nothing starts.
        if (!IntentUtils.canResolve(captureVideoIntent, getContext())) {
            Logger.warnFormat(TAG, "captureVideo failed! %s", captureVideoIntent);
            return;
        }
        startActivityForResult(captureVideoIntent, REQUEST_CAPTURE_VIDEO);
    }

    /**
     * Shows the same toast whether nothing has been uploaded yet or an upload is still running.
     */
    private boolean canCommit() {
        if (StringUtils.isBlank(videoUrl) || uploading) {
            ToastUtil.showToastById(AppContext.getContext(), R.string.tips_please_upload_video, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the view from what onDestroy saved. A local Uri with a URL shows the finished
     * state, and a local Uri without one starts the upload again. With no local Uri, the intro
     * stays shown.
     */
    private void restoreState() {
        String localVideoUriStr = getWithdrawAuthActivity().withdrawAuthInfo.videoLocalUri;
        String videoUrl = getWithdrawAuthActivity().withdrawAuthInfo.video;
        if (StringUtils.isNotEmpty(localVideoUriStr)) {
            localVideoUri = Uri.parse(localVideoUriStr);

            showThumbnail(localVideoUri);

            if (StringUtils.isNotEmpty(videoUrl)) {
                // The local variable shadows the field, so the field is assigned explicitly.
                this.videoUrl = videoUrl;
                showUploadSuccess();

                introLayout.setVisibility(View.GONE);
                uploadStateLayout.setVisibility(View.VISIBLE);
            } else {
                uploadVideo();
            }
        }
    }

    private void bindViews(@NonNull View view) {
        addVideoButton = view.findViewById(R.id.btn_add_video_resource);
        introLayout = view.findViewById(R.id.layout_op_intro);
        thumbnailView = view.findViewById(R.id.img_video_thumbnail);
        progressText = view.findViewById(R.id.tv_progress);
        playButton = view.findViewById(R.id.btn_playvideo);
        uploadStateLayout = view.findViewById(R.id.layout_upload_state);
        uploadFailedLayout = view.findViewById(R.id.layout_upload_failed_state);
        removeButton = view.findViewById(R.id.btn_remove_resource);
        previousStepButton = view.findViewById(R.id.btn_previous_step);
        commitButton = view.findViewById(R.id.btn_commit);
        agreementText = view.findViewById(R.id.tv_agree_anchor_agreement);

        addVideoButton.setOnClickListener(this);
        previousStepButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        // Tapping the failed state opens the source menu again (see onClick) to choose another
        // video.
        uploadFailedLayout.setOnClickListener(this);
    }

    /**
     * Attached to the thumbnail only after a successful upload and detached by clearVideo, so
     * playback is offered only for an uploaded video.
     */
    private View.OnClickListener thumbnailClickListener = this::onThumbnailClick;

    private void onThumbnailClick(View v) {
        playVideo();
    }

    private void showUploadProgress(int progress) {
        // Formats the progress as a percentage, e.g. 42 becomes "42%"; the doubled percent sign
        // prints a literal one.
        progressText.setText(String.format(Locale.CHINA, "%d%%", progress));
    }

    private void showThumbnail(Uri videoUri) {
        try {
            Bitmap bitmap = MediaUtil.getVideoThumbnail(getActivity(), videoUri);
            thumbnailView.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            // If the video can't be opened for a thumbnail, a plain black drawable is shown
            // instead.
            ColorDrawable drawable = new ColorDrawable(Color.BLACK);
            thumbnailView.setImageDrawable(drawable);
        }
    }

    private void showUploadSuccess() {
        progressText.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        removeButton.setVisibility(View.VISIBLE);

        thumbnailView.setOnClickListener(thumbnailClickListener);
    }

    private void onVideoPicked(Uri videoUri) {
        // A null FileInfo means the Uri could not be read, so a toast is shown and nothing is
        // uploaded.
        MediaUtil.FileInfo videoInfo = MediaUtil.getFileInfo(getActivity(), videoUri);
        if (videoInfo == null) {
            ToastUtil.showToast(AppContext.getContext(), "请使用其他应用选择视频", Toast.LENGTH_SHORT);
            return;
        }

        // The && short-circuits, so a bad extension shows only the format toast and the size is
        // not checked.
        boolean validVideo = isValidVideoFormat(videoInfo.name) && isValidVideoSize(videoInfo.size);
        if (!validVideo) {
            return;
        }
        showThumbnail(videoUri);
        // Stored before uploadVideo, which resolves the file path from this Uri.
        localVideoUri = videoUri;

        introLayout.setVisibility(View.GONE);
        uploadStateLayout.setVisibility(View.VISIBLE);
        uploadFailedLayout.setVisibility(View.GONE);
        progressText.setVisibility(View.VISIBLE);

        uploadVideo();
    }

    private void playVideo() {
        try {
            // Resolves the Uri to a file path; if that file no longer exists, nothing happens.
            File videoFile = new File(MediaUtil.getPath(getActivity(), localVideoUri));
            if (videoFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                FileIntentUtil.openFileWithType(AppContext.getContext(), intent, "video/*", videoFile, false);
                // The viewer starts only if some app can open the intent; otherwise a warning is
                // logged.
                if (!IntentUtils.canResolve(intent, getContext())) {
                    Logger.warnFormat(TAG, "openVideo failed! %s", intent);
                    return;
                }
                startActivity(intent);
            }
        } catch (FileNotFoundException e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Resets the fields and views to the intro state. The cleared fields are what onDestroy saves,
     * so a removed video is not restored later.
     */
    private void clearVideo() {
        videoUrl = "";
        localVideoUri = null;

        playButton.setVisibility(View.GONE);
        introLayout.setVisibility(View.VISIBLE);
        thumbnailView.setOnClickListener(null);
        uploadStateLayout.setVisibility(View.GONE);
        removeButton.setVisibility(View.GONE);
        uploadFailedLayout.setVisibility(View.GONE);
    }

    private void pickVideo() {
        if (!PermissionUtil.requestStoragePermission(getActivity(),
                hashCode() + REQUEST_PICK_VIDEO,
                ResHelper.getString4(R.string.txt_storgae_for_select_video),
                true)) {
            return;
        }
        Intent selectVideoIntent = new Intent(Intent.ACTION_PICK);
        selectVideoIntent.setType("video/*");
        if (!IntentUtils.canResolve(selectVideoIntent, getContext())) {
            Logger.warnFormat(TAG, "selectVideo failed! %s", selectVideoIntent);
            return;
        }
        startActivityForResult(Intent.createChooser(selectVideoIntent, "选择视频"), REQUEST_PICK_VIDEO);
    }

    /**
     * The popup is created once and reused; a tap while it is showing dismisses it instead of
     * reopening it.
     */
    private void showSourceMenu() {
        if (getWithdrawAuthActivity() == null) {
            return;
        }

        if (sourcePopup == null) {
            // The popup is given this fragment, which implements both GridPositionListener and
            // View.OnClickListener.
            sourcePopup = new AuthMediaWindowImpl(getContext(), 2, this);
            sourcePopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            sourcePopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        }
        if (sourcePopup.isShowing()) {
            sourcePopup.dismiss();
            return;
        }
        sourcePopup.showAtLocation(getActivity().getWindow().getDecorView(),
                Gravity.NO_GRAVITY, 0, 0);
    }

    private void uploadVideo() {
        // A new task is created for each upload, and onDestroyView cancels whichever one is
        // current.
        videoUploader = new FileUploadTask();

        videoUploader.setUploadFileProgressCallback(this::showUploadProgress);
        try {
            String videoPath = MediaUtil.getPath(getActivity(), localVideoUri);
            // Set only after the path resolves, so a FileNotFoundException from getPath leaves the
            // flag false and shows the failed state.
            uploading = true;
            videoUploader.startUploadFile(videoPath, "video_auth", new FileUploadLauncher.UploadCallback() {
                @Override
                public void onFailed(int errorType) {
                    Logger.log(TAG, "upload failed errortype" + errorType, true);
                    uploading = false;
                    ToastUtil.showToastById(AppContext.getContext(), R.string.tips_upload_failed, Toast.LENGTH_SHORT);

                    // Clears the percentage and reveals the failed layout, whose click opens the
                    // source menu again.
                    progressText.setText("");
                    uploadFailedLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(String successUrl) {
                    // Storing the URL and clearing the flag is what lets canCommit pass.
                    videoUrl = successUrl;
                    uploading = false;
                    showUploadSuccess();
                }
            });
        } catch (FileNotFoundException e) {
            Logger.logError(TAG, "startUploadVideo Failed", e, true);
            progressText.setText("");
            uploadFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRowChanged(int row) {
        // pickVideo runs if this check passes immediately, or from onEvent once the permission is
        // granted, and pickVideo then checks again with the same request code.
        if (PermissionUtil.requestStoragePermission(getActivity(),
                hashCode() + REQUEST_PICK_VIDEO,
                ResHelper.getString4(R.string.txt_storgae_for_select_photo),
                true)) {
            pickVideo();
        }
    }

    @Override
    public void onColumnChanged(int column) {
        // Column choice records with the camera; captureVideo handles its own permission request.
        captureVideo();
    }

    @Override
    public boolean isUploading() {
        return uploading;
    }

    public boolean isValidVideoFormat(String fileName) {
        if (StringUtils.isNotEmpty(fileName) && fileName.contains(".")) {
            // Takes the text after the last dot. For example, "clip.final.MP4" gives "MP4", which
            // is lower-cased to "mp4" and accepted. Names without a dot fail with the format
            // toast.
            String format = fileName.substring(fileName.lastIndexOf(".") + 1);
            if (ALLOWED_VIDEO_FORMATS.contains(format.toLowerCase())) {
                return true;
            }
        }
        ToastUtil.showToastById(AppContext.getContext(), R.string.tips_video_format_is_not_valid, Toast.LENGTH_SHORT);
        return false;
    }

    public boolean isValidVideoSize(long size) {
        // Sizes of 0 or less are rejected along with anything above MAX_VIDEO_SIZE; exactly
        // 52,428,800 bytes passes.
        if (size > 0 && size <= MAX_VIDEO_SIZE) {
            return true;
        }
        ToastUtil.showToastById(AppContext.getContext(), R.string.tips_video_size_is_too_large, Toast.LENGTH_SHORT);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_VIDEO || requestCode == REQUEST_CAPTURE_VIDEO) {
                // Both picked and recorded videos arrive as the result intent's data Uri and share
                // onVideoPicked.
                onVideoPicked(data.getData());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_video_resource) {
            showSourceMenu();
        } else if (id == R.id.btn_previous_step) {
            // Returns to step 0 without committing.
            getWithdrawAuthActivity().toStep(0);
        } else if (id == R.id.btn_remove_resource) {
            clearVideo();
        } else if (id == R.id.layout_upload_failed_state) {
            showSourceMenu();
        } else if (id == R.id.btn_commit) {
            if (!canCommit()) {
                return;
            }
            // The URL is copied into the shared info first, so the activity's info already holds
            // it when commitAuthInfo runs.
            getWithdrawAuthActivity().withdrawAuthInfo.video = videoUrl;
            getWithdrawAuthActivity().commitAuthInfo();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_auth, container, false);
        // Registered with the view and unregistered in onDestroyView, so permission grants reach
        // onEvent only while the view exists.
        EventBusRegisterUtil.register(this);

        bindViews(v);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Saves the local Uri (empty string when there is none) and the uploaded URL into the
        // shared info. restoreState reads them when this step's view is created again.
        if (localVideoUri != null) {
            getWithdrawAuthActivity().withdrawAuthInfo.videoLocalUri = localVideoUri.toString();
        } else {
            getWithdrawAuthActivity().withdrawAuthInfo.videoLocalUri = "";
        }
        getWithdrawAuthActivity().withdrawAuthInfo.video = videoUrl;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels the current upload task if it is still running before the views go away.
        FileUploadTask.cancelIfRunning(videoUploader);
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        // Only grants that match one of the two offset hash codes are acted on, and each re-enters
        // the method that requested it.
        if (event.reqHashCode == hashCode() + REQUEST_PICK_VIDEO) {
            if (event.isGranted) {
                pickVideo();
            }
        } else if (event.reqHashCode == hashCode() + REQUEST_CAPTURE_VIDEO) {
            if (event.isGranted) {
                captureVideo();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The clickable span covers the fixed character range 8 to 16 (end exclusive) of the
        // string resource, so these offsets must change if that text changes.
        SpannableStringBuilder sb = new SpannableStringBuilder(ResHelper.getString4(R.string.text_declare_allow_agreement));
        sb.setSpan(new VideoAuthFragment.NoUnderlineClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                if (getActivity() != null) {
                    // Opens the agreement page in a popup web view held by this fragment's child
                    // fragment manager; this is skipped when the fragment is detached.
                    PopupWebViewFragment.showPopup(getActivity(), getChildFragmentManager(), ApiUrls.feUrl(ApiConstants.ANCHOR_AGREEMENT_URL));
                }
                widget.invalidate();

            }
        }, 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the span receive clicks, and the transparent highlight hides the
        // press color.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(sb);
        agreementText.setHighlightColor(Color.TRANSPARENT);

        // Runs last because restoreState writes to views that were bound in onCreateView.
        restoreState();
    }
}
