/*
 * Drives the video step of real-name verification: the user records or picks a video, which is
 * checked and uploaded, and the uploaded URL is submitted through the host's AuthStepView. Three
 * fields carry the state: videoUri for the local file, videoPath for the URL returned by a
 * successful upload, and uploading while a transfer runs. Picking and capturing are reached
 * through a popup menu that calls back through GridPositionListener, each behind a permission
 * request whose result can arrive as a PermissionResultEvent. The uri and path pair is saved to
 * SignAgreementHelper after upload, cleared on removal and read back in onViewCreated, so the
 * chosen video survives recreation of this view.
 */
package com.netease.cc.auth.realnameauth.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.cc.base.BaseFragment;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.main.R;
import com.netease.cc.main.R2;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.files.FileUploadLauncher;
import com.netease.cc.util.files.FileUploadTask;
import com.netease.cc.utils.MediaUtil;

import app.room.ui.GridPositionListener;

import app.ui.common.StringUtils;
import app.ui.common.IntentUtils;
import app.ui.common.AppContext2;

import app.config4.SignAgreementHelper;

import app.config5.ApiUrls;

import app.file.FileIntentUtil;

import app.util6.ResHelper;

import nordetro.AuthStatistics;

import authstep.AuthStepView;

import popup.AuthMediaWindowImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视屏实名认证
 */
public class VideoAuthFragment extends BaseFragment implements GridPositionListener{

    public static final String TAG = "VideoAuthFragment";
    /**
     * Request codes for the two intents. They are also added to hashCode() to tag permission
     * requests, so events can be matched to this instance and action.
     */
    private static final int REQUEST_PICK_VIDEO = 1001;
    private static final int REQUEST_CAPTURE_VIDEO = 1002;

    /**
     * 50 MiB, that is 52,428,800 bytes; larger files are rejected before upload.
     */
    private static final long MAX_VIDEO_SIZE = 50 * 1024 * 1024;
    /**
     * Lowercase extensions accepted by isValidFormat.
     */
    private static final List<String> ALLOWED_FORMATS = Arrays.asList("mp4", "3gp");
    @BindView(R2.id.btn_remove_resource)
    public ImageView mBtnRemoveResource;
    @BindView(R2.id.btn_previous_step)
    public TextView mBtnPreviousStep;
    @BindView(R2.id.btn_commit)
    public TextView mBtnCommit;
    @BindView(7144)
    public TextView mAgreementTv;
    @BindView(R2.id.btn_add_video_resource)
    public ImageView mBtnAddVideoResouce;
    @BindView(R2.id.btn_play_video)
    public ImageView mBtnPlayvideo;
    @BindView(R2.id.tv_progress)
    public TextView mTvProgress;

    @BindView(R2.id.img_video_thumbnail)
    public ImageView mImgVideoThumbnail;

    @BindView(R2.id.layout_op_intro)
    public FrameLayout mLayoutOpIntro;

    @BindView(R2.id.layout_upload_state)
    public FrameLayout mLayoutUploadState;

    @BindView(R2.id.layout_upload_failed_state)
    public FrameLayout mLayoutUploadFailedState;

    /**
     * Host, set in onAttach only when the context implements AuthStepView and cleared in
     * onDestroyView; it receives step switches and the final commit.
     */
    public AuthStepView listener;
    private AuthMediaWindowImpl popupMenu;

    private Unbinder unbinder;
    /**
     * Current upload task, cancelled in onDestroyView if still running.
     */
    private FileUploadTask uploader;

    public Uri videoUri;
    /**
     * Empty until an upload succeeds or a saved state is restored; commit is refused while it is
     * empty.
     */
    private String videoPath = "";

    /**
     * True from the start of an upload until either upload callback fires; commit is refused
     * meanwhile.
     */
    private boolean uploading = false;


    /**
     * Attached to the thumbnail only in preview state and removed by removeVideo, so tapping the
     * thumbnail without a previewed video does nothing.
     */
    private View.OnClickListener thumbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            playVideo(VideoAuthFragment.this);
        }
    };

    /**
     * Starts the capture intent only when the permission call returns true. A later grant reported
     * through a PermissionResultEvent with the same tagged code makes onEvent call this method
     * again.
     */
    private void requestCapture() {
        if (PermissionUtil.requestCameraPermission(getActivity(), hashCode() + REQUEST_CAPTURE_VIDEO,
                ResHelper.getString4(R.string.txt_camera_for_video_auth), true)) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(intent, REQUEST_CAPTURE_VIDEO);
        }
    }

    private boolean validateVideo() {
        // One message covers both cases: nothing uploaded yet, or an upload still running.
        if (StringUtils.isEmpty(videoPath)||uploading) {
            ToastUtil.showToastRes(AppContext2.getApplication(), R.string.tips_please_upload_video, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void restoreVideo() {
        // Element 0 is the local uri string and element 1 the uploaded path, as written by
        // shareVideoState; an empty uri means there is nothing to restore.
        String[] OtherData = SignAgreementHelper.getVideoAuthUrls();
        if (!StringUtils.isEmpty(OtherData[0])) {
            videoUri = Uri.parse(OtherData[0]);
            showThumbnail(videoUri);
            videoPath = OtherData[1];
            showPreviewState();
            // Goes straight to the uploaded preview layout, skipping the progress view.
            mLayoutOpIntro.setVisibility(View.GONE);
            mLayoutUploadState.setVisibility(View.VISIBLE);
        }
    }

    private void showThumbnail(Uri videoUri) {
        try {
            // A uri that can no longer be opened falls back to a plain black thumbnail instead of
            // failing.
            mImgVideoThumbnail.setImageBitmap(MediaUtil.getVideoThumbnail(getActivity(), videoUri));
        } catch (FileNotFoundException e) {
            mImgVideoThumbnail.setImageDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    private void showPreviewState() {
        mTvProgress.setVisibility(View.GONE);
        mBtnPlayvideo.setVisibility(View.VISIBLE);
        mBtnRemoveResource.setVisibility(View.VISIBLE);
        mImgVideoThumbnail.setOnClickListener(thumbClickListener);
    }

    /**
     * Runs for both picked and captured videos, and a null file info means the uri could not be
     * read. The && stops at the first failing check, so a wrong format shows only the format toast
     * and the size is never checked. When both checks pass, the layouts switch to the uploading
     * state before the upload starts.
     */
    private void handlePickedVideo(Uri videoUri) {
        MediaUtil.FileInfo fileInfo = MediaUtil.getFileInfo(getActivity(), videoUri);

        if (fileInfo == null) {
            ToastUtil.showToast(AppContext2.getApplication(), "请使用其他应用选择视频", Toast.LENGTH_SHORT);
        } else if (isValidFormat(fileInfo.name) && isValidSize(fileInfo.size)) {
            try {
                showThumbnail(videoUri);
                // Stored before uploadVideo, which resolves its file path from this field.
                this.videoUri = videoUri;
                mLayoutOpIntro.setVisibility(View.GONE);
                mLayoutUploadState.setVisibility(View.VISIBLE);
                mLayoutUploadFailedState.setVisibility(View.GONE);
                mTvProgress.setVisibility(View.VISIBLE);
                uploadVideo();
            } catch (FileNotFoundException e) {
                // The thumbnail and the upload setup can both throw; either way the failed-state
                // layout is shown, and tapping it reopens the menu.
                Logger.error(TAG, "Upload Video Failed", e, true);
                ToastUtil.showToastRes(AppContext2.getApplication(), R.string.tips_upload_failed, Toast.LENGTH_SHORT);
                mTvProgress.setText("");
                mLayoutUploadFailedState.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openVideo() {
        // Nothing to play until a video has been chosen or restored.
        if (videoUri == null) {
            return;
        }
        File file;
        try {
            file = new File(MediaUtil.getPath(getActivity(), videoUri));
        } catch (FileNotFoundException e) {
            Logger.warn(TAG, "openVideo failed! %s", videoUri);
            return;
        }
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            FileIntentUtil.openFileWithType(AppContext2.getApplication(), intent, "video/*", file, false);
            // Only starts the viewer when some activity can handle the intent, and logs otherwise.
            if (IntentUtils.canResolve(intent, getContext())) {
                startActivity(intent);
            } else {
                Logger.warn(TAG, "openVideo failed! %s", intent);
            }
        }
    }

    /**
     * Resets the fields, returns the layouts to the intro and clears the saved pair, so a later
     * restoreVideo finds nothing.
     */
    private void removeVideo() {
        videoPath = "";
        videoUri = null;
        mBtnPlayvideo.setVisibility(View.GONE);
        mLayoutOpIntro.setVisibility(View.VISIBLE);
        mImgVideoThumbnail.setOnClickListener(null);
        mLayoutUploadState.setVisibility(View.GONE);
        mBtnRemoveResource.setVisibility(View.GONE);
        mLayoutUploadFailedState.setVisibility(View.GONE);
        SignAgreementHelper.setVideoAuthUrls("", "");
    }

    private void shareVideoState() {
        // Saves only when a local video exists; restoreVideo relies on both values being written
        // together.
        if (videoUri != null) {
            SignAgreementHelper.setVideoAuthUrls(videoUri.toString(), videoPath);
        }
    }

    private void requestPickVideo() {
        // Same permission pattern as requestCapture, using the pick request code.
        if (PermissionUtil.requestStoragePermission(getActivity(), hashCode() + REQUEST_PICK_VIDEO,
                ResHelper.getString4(R.string.txt_storgae_for_select_video), true)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("video/*");
            startActivityForResult(Intent.createChooser(intent, "选择视频"), REQUEST_PICK_VIDEO);
        }
    }

    /**
     * Creates the full-screen menu lazily, with this fragment as its GridPositionListener. A call
     * while the menu is showing dismisses it instead, so the same button toggles it.
     */
    private void showPopupMenu() {
        if (getActivity()==null){
            return;
        }
        if (null == popupMenu) {
            popupMenu = new AuthMediaWindowImpl(getContext(), 2, this);
            popupMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupMenu.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
            return;
        }
        popupMenu.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * The flag is set before the transfer starts, so commit is blocked at once.
     */
    private void uploadVideo() throws FileNotFoundException {
        uploader = new FileUploadTask();
        uploader.setUploadFileProgressCallback(new FileUploadLauncher.ProgressCallback() {
            @Override
            public void onProgress(int rate) {
                // Progress is shown as a whole percentage; a rate of 42 shows "42%".
                mTvProgress.setText(String.format("%d%%", rate));
            }
        });

        String filePath = MediaUtil.getFilePath(getActivity(), videoUri);
        uploading = true;
        uploader.startUploadFile(filePath, "video_auth", new FileUploadLauncher.UploadCallback() {
            @Override
            public void onFailed(int errorType) {
                // Clears the flag, blanks the progress text and shows the failed layout.
                Logger.logError(TAG, "upload failed errortype" + errorType, true);
                assignUploading(VideoAuthFragment.this, false);
                ToastUtil.showToastRes(AppContext2.getApplication(), R.string.tips_upload_failed, Toast.LENGTH_SHORT);
                mTvProgress.setText("");
                mLayoutUploadFailedState.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String successUrl) {
                // The path is set before saveVideoState, so the saved pair carries the new URL.
                assignVideoPath(VideoAuthFragment.this, successUrl);
                assignUploading(VideoAuthFragment.this, false);
                showUploadedState(VideoAuthFragment.this);
                saveVideoState(VideoAuthFragment.this);
            }
        });
    }

    /**
     * These static helpers let the anonymous callbacks and listener reach private members; the
     * assign helpers return the value they set.
     */
    public static void playVideo(VideoAuthFragment fragment) {
        fragment.openVideo();
    }

    public static String assignVideoPath(VideoAuthFragment fragment, String videoPath) {
        fragment.videoPath = videoPath;
        return videoPath;
    }

    public static boolean assignUploading(VideoAuthFragment fragment, boolean uploading) {
        fragment.uploading = uploading;
        return uploading;
    }

    public static void showUploadedState(VideoAuthFragment fragment) {
        fragment.showPreviewState();
    }

    public static void saveVideoState(VideoAuthFragment fragment) {
        fragment.shareVideoState();
    }

    /**
     * Takes the text after the last dot, case-insensitively: "clip.MP4" passes, "a.mp4.mov" yields
     * "mov" and fails, and a name with no dot fails. Every failure shows a toast before returning
     * false.
     */
    public boolean isValidFormat(String filename) {
        if (StringUtils.isNotEmpty(filename) && filename.contains(".")) {
            String fileType = filename.substring(filename.lastIndexOf(".") + 1, filename.length());
            if (ALLOWED_FORMATS.contains(fileType.toLowerCase())) {
                return true;
            }
        }
        ToastUtil.showToastRes(AppContext2.getApplication(), R.string.tips_video_format_is_not_valid, Toast.LENGTH_SHORT);
        return false;
    }

    public boolean isValidSize(long size) {
        // Zero or negative sizes are rejected along with oversized files, all with the same
        // too-large message.
        if (size <= 0 || size > MAX_VIDEO_SIZE) {
            ToastUtil.showToastRes(AppContext2.getApplication(), R.string.tips_video_size_is_too_large, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * Menu callback; any column change starts the capture flow and the value itself is not used.
     */
    @Override
    public void onColumnChanged(int column) {
        requestCapture();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for this fragment's two request codes are handled; cancelled
        // captures or picks are ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_PICK_VIDEO || requestCode == REQUEST_CAPTURE_VIDEO)) {
            handlePickedVideo(data.getData());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AuthStepView) {
            listener = (AuthStepView) context;
        }
    }

    @OnClick({R2.id.btn_add_video_resource, R2.id.btn_previous_step, R2.id.btn_commit, R2.id.btn_remove_resource, R2.id.layout_upload_failed_state})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_add_video_resource) {
            showPopupMenu();
        } else if (id == R.id.btn_previous_step) {
            listener.switchState(1);
        } else if (id == R.id.btn_remove_resource) {
            removeVideo();
        } else if (id == R.id.layout_upload_failed_state) {
            showPopupMenu();
        } else if (id == R.id.btn_commit) {
            // The commit click is reported even when validation then rejects it.
            AuthStatistics.reportCommitClick();
            if (validateVideo()) {
                listener.commit(videoPath);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_auth, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so permission events are received
        // only while the view exists.
        EventBusRegisterUtil.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            unbinder.unbind();
        } catch (IllegalStateException e) {
            //ignore
        }
        listener = null;
        // Cancels an upload still in progress when the view goes away.
        FileUploadTask.cancelIfRunning(uploader);
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {
        // Matches the tagged request code to resume the action that asked for permission; denied
        // results do nothing.
        if (event.reqHashCode == hashCode() + REQUEST_PICK_VIDEO) {
            if (event.isGranted) {
                requestPickVideo();
            }
        } else if (event.reqHashCode == hashCode() + REQUEST_CAPTURE_VIDEO) {
            if (event.isGranted) {
                requestCapture();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Makes a fixed character range of the declaration text clickable; the link opens a page
        // from ApiUrls in PopupWebViewFragment, shown through the child fragment manager.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ResHelper.getString4(R.string.text_declare_allow_agreement));
        spannableStringBuilder.setSpan(new NoUnderlineClickableSpan() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    PopupWebViewFragment.showPopup(getActivity(), getChildFragmentManager(), ApiUrls.h5Url(ApiConstants.runtimeUrlE1));
                }
                view.invalidate();
            }
        }, 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the span to receive taps, and the transparent highlight
        // hides the selection color on press.
        mAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreementTv.setText(spannableStringBuilder);
        mAgreementTv.setHighlightColor(Color.TRANSPARENT);
        // Runs after the views are bound, since restoring updates the thumbnail and layouts.
        restoreVideo();
    }

    @Override
    public void onRowChanged(int row) {
        // Menu callback for picking. When the permission call returns true, requestPickVideo runs,
        // which performs the same permission check before opening the chooser.
        if (PermissionUtil.requestStoragePermission(getActivity(), hashCode() + REQUEST_PICK_VIDEO,
                ResHelper.getString4(R.string.txt_storgae_for_select_video), true)) {
            requestPickVideo();
        }
    }

    /**
     * Link style for spans: no underline and the fixed color #0093fb, leaving the click action to
     * subclasses.
     */
    public static abstract class NoUnderlineClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#0093fb"));
        }
    }
}
