/*
 * Shows a highlight card in a dialog fragment and lets the user share it or save it as an image.
 * previewType picks the card: 1 renders a CapturePhotoInfo in the video-capable highlight view,
 * and any other value renders an AudioCapturePhotoInfo in the audio view, both read from the
 * arguments. Sharing opens a channel dialog whose callbacks draw the card into a bitmap with
 * captureBitmap, then either write it as a JPEG with saveBitmapAsync or pass the bitmap on. A save
 * that waits for storage permission is resumed by a PermissionResultEvent from the event bus.
 * Static accessors let anonymous callbacks reach private state.
 */
package com.netease.cc.userinfo.user.highlight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cc.netease.com.userinfo.R;

import app.chat.ShareTarget;
import app.room.ui.ShareCallback;
import share.ShareActionListener;
import app.config5.AppConfig2;
import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import app.log3.TrackingIds;
import app.services.IxtaRiaService2;
import app.component.ServiceRegistry;
import login.tcp2.Router;
import dialog.DialogHelper;
import io.reactivex.disposables.Disposable;
import functional.ThrowingConsumer;

import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;
import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.activity.channel.game.highlight.view.AudioCaptureDetailView;
import com.netease.cc.activity.channel.game.highlight.view.GameHighlightDetailView;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.PermissionResultEvent;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.message.share.CCShareActivity;
import com.netease.cc.message.share.fragment.ShareChannelDialogFragment;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.share.ShareChannelItem;
import com.netease.cc.share.ShareItemModel;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.utils.DeviceInfo;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HighlightPreviewFragment extends BaseRxDialogFragment {

    /**
     * Fixed file names under the temp cache folder; saveBitmapAsync deletes any old file of the
     * same name first, so each share overwrites the previous one.
     */
    public static final String QR_CARD_IMAGE_TEMP_NAME = "qr_card_image_temp";
    public static final String SHARE_FRIEND_IMAGE_TEMP_NAME = "share_friend_image_temp";

    private static final String HIGHLIGHT_IMAGE_TEMP_NAME = "highlight_image_temp";

    /**
     * Argument keys. The preview type is stored as a Serializable Integer and must be present,
     * because onCreateView unboxes it without a null check.
     */
    public static final String EXTRA_CAPTURE = "CAPTURE";
    public static final String EXTRA_PREVIEW_TYPE = "PREVIEW_TYPE";

    private FragmentActivity activity;

    private AudioCaptureDetailView audioDetailView;

    private GameHighlightDetailView highlightDetailView;

    /**
     * Pixel sizes are fixed at construction; padding is 10dp converted for the device density and
     * also serves as the card's inner padding.
     */
    private int screenWidth = DeviceInfo.getScreenWidth(AppContext.getApplication());

    private int padding = DensityUtil.dpToPx(AppContext.getContext(), 10.0F);

    /**
     * Screen width minus padding on both sides, set by computeCardWidth before the detail view is
     * sized.
     */
    private int cardWidth;

    /**
     * Built on the first showShareChannelDialog call and reused afterwards.
     */
    private ArrayList<ShareChannelItem> shareItems;

    /**
     * Null until the share dialog is first opened, and again after dismissShareChannelDialog.
     */
    private ShareChannelDialogFragment shareChannelDialog;

    private CapturePhotoInfo capturePhotoInfo;

    private AudioCapturePhotoInfo audioCapturePhotoInfo;

    private int previewType;


    /**
     * Both factories store the info under EXTRA_CAPTURE, and onViewCreated casts it back according
     * to previewType. The type passed must therefore match the overload used: 1 for
     * CapturePhotoInfo, any other value for AudioCapturePhotoInfo.
     */
    public static HighlightPreviewFragment newInstance(AudioCapturePhotoInfo capturePhotoInfo, int previewType) {
        Bundle args = new Bundle();
        HighlightPreviewFragment fragment = new HighlightPreviewFragment();
        args.putSerializable(EXTRA_CAPTURE, capturePhotoInfo);
        args.putSerializable(EXTRA_PREVIEW_TYPE, previewType);
        fragment.setArguments(args);
        return fragment;
    }

    public static HighlightPreviewFragment newInstance(CapturePhotoInfo capturePhotoInfo, int previewType) {
        Bundle args = new Bundle();
        HighlightPreviewFragment fragment = new HighlightPreviewFragment();
        args.putSerializable(EXTRA_CAPTURE, capturePhotoInfo);
        args.putSerializable(EXTRA_PREVIEW_TYPE, previewType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports a click event with the channel label formatted into a JSON string. Called after a
     * share reaches a target and after a successful album save.
     */
    public static void logLifecycle(String channel) {
        BusinessUtil.reportClick("clk_mob_14_59",
                StringUtils.format("{\"channel\":%s}", channel),
                TrackingIds.join("153550", "N10029"));
    }

    private void computeCardWidth() {
        // The shift doubles the padding; e.g. a 1080px screen with 30px padding gives a 1020px
        // card.
        cardWidth = screenWidth - (padding << 1);
    }

    private void onShareClicked(View v) {
        showShareChannelDialog();
    }

    private void onCloseClicked(View v) {
        activity.finish();
    }

    private void dismissShareChannelDialog() {
        if (shareChannelDialog != null) {
            DialogHelper.dismiss(shareChannelDialog);
            shareChannelDialog = null;
        }
    }

    private void showShareChannelDialog() {
        // The dialog object and the share item list are created on first use; later calls reuse
        // them.
        if (shareChannelDialog == null) {
            shareChannelDialog = new ShareChannelDialogFragment();
            if (shareItems == null) {
                shareItems = ShareChannelItem.getShareItemsWithOptions(false, false, false, true, true);
            }
        }

        // Works as a toggle: pressing share while the dialog is up closes it instead of showing it
        // again.
        if (UiTools.isFragmentDialogShowing(shareChannelDialog)) {
            dismissShareChannelDialog();
            return;
        }

        shareChannelDialog.showWithChannelList(activity
                , getChildFragmentManager()
                , true
                , new ShareCallback() {
                    @Override
                    public void onChannelPicked(ShareTools.Channel channel) {
                        if (channel == ShareTools.Channel.SAVE_LOCAL) {
                            // A true result means saving can start now. Otherwise the save is
                            // started later by onEvent when an event carrying this fragment's
                            // hashCode arrives.
                            if (PermissionUtil.requestStoragePermission(activityOf(HighlightPreviewFragment.this), HighlightPreviewFragment.this.hashCode(),
                                    ResHelper.getString4(R.string.str_storage_permission_use_func_tip_save_image), true)) {
                                saveToAlbum(HighlightPreviewFragment.this);
                            }
                            return;
                        }
                        // The circle channel gets the whole card, every other channel only the
                        // photo view; a null bitmap means drawing failed.
                        Bitmap bmp = captureBitmap(channel != ShareTools.Channel.CC_CIRCLE);
                        if (bmp == null) {
                            ToastUtil.showToast(getContext(), "图片分享失败", 0);
                            return;
                        }
                        final String shareImgPath = AppConfig2.cacheDir + File.separator + "temp";
                        // Circle sharing requires a TCP login; here it only writes the card to the
                        // highlight temp file and shows a toast if the write fails.
                        if (channel == ShareTools.Channel.CC_CIRCLE) {
                            if (!UserConfig.isTcpLogin()) {
                                ToastUtil.showToastRes(activityOf(HighlightPreviewFragment.this), R.string.text_please_login, 0);
                                Router.openLoginWithScene("");
                                return;
                            }
                            saveBitmapAsync(bmp, shareImgPath, HIGHLIGHT_IMAGE_TEMP_NAME)
                                    .compose(bindToEnd2())
                                    .subscribe(new NoErrorConsumer<Boolean>() {
                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            if (!aBoolean) {
                                                ToastUtil.showToast(activityOf(HighlightPreviewFragment.this), "图片分享失败", 0);
                                            }
                                        }
                                    });
                        } else {
                            // Other channels hand the bitmap straight to HighlightQRCodeFragment,
                            // together with the info object that matches previewType.
                            if (getPreviewType(HighlightPreviewFragment.this) == 1) {
                                HighlightQRCodeFragment.showPhotoCapture(getActivity(), bmp, getCapturePhotoInfo(HighlightPreviewFragment.this), channel);
                            } else {
                                HighlightQRCodeFragment.showAudioCapture(getActivity(), bmp, getAudioCapturePhotoInfo(HighlightPreviewFragment.this), channel);
                            }
                        }
                    }

                    @Override
                    public void onContentReady(ShareTarget target) {

                        if (target == null) {
                            return;
                        }

                        // Sharing to a friend target needs a login, and the full card is always
                        // captured, not just the photo.
                        if (!UserConfig.isTcpLogin()) {
                            Router.openLoginWithScene("mob_room_screen_shot_share");
                            return;
                        }

                        Bitmap bmp = captureBitmap(false);
                        if (bmp == null) {
                            ToastUtil.showToast(getContext(), "图片分享失败", 0);
                            return;
                        }
                        final String shareImgPath = AppConfig2.cacheDir + File.separator + "temp";
                        // The write to the friend temp file is subscribed here, and
                        // shareBitmapResult adds the subscription to this fragment's disposables.
                        shareBitmapResult(HighlightPreviewFragment.this, saveBitmapAsync(bmp, shareImgPath, SHARE_FRIEND_IMAGE_TEMP_NAME)
                                .compose(bindToEnd2())
                                .subscribe(new ThrowingConsumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            final String imgPath = shareImgPath + File.separator + SHARE_FRIEND_IMAGE_TEMP_NAME;
                                            // The saved file path is the only value this share
                                            // contributes to the model.
                                            ShareItemModel model = new ShareItemModel("", "", imgPath, "", 1, "");
                                            IxtaRiaService2 ixtaRiaService = ServiceRegistry.getService(IxtaRiaService2.class);
                                            // Type 2 opens CCShareActivity. Other types go through
                                            // IxtaRiaService2 when it is registered, and otherwise
                                            // nothing opens. The share is logged in both cases.
                                            if (target.type == 2) {
                                                Intent intentCC = new Intent(getActivity(), CCShareActivity.class);
                                                intentCC.setAction(Intent.ACTION_SEND);
                                                intentCC.putExtra("share", model);
                                                startActivity(intentCC);
                                                dismissShareDialog(HighlightPreviewFragment.this);
                                            } else if (ixtaRiaService != null) {
                                                ixtaRiaService.openIxtaRia(getActivity(), target, model, new ShareActionListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        ToastUtil.showToast(AppContext.getApplication(), ResHelper.getString4(R.string.text_share_cancel), 0);
                                                        dismissShareDialog(HighlightPreviewFragment.this);
                                                    }

                                                    @Override
                                                    public void onConfirm(ShareTarget shareTarget, ShareItemModel model, String s) {
                                                        ToastUtil.showToast(AppContext.getApplication(), ResHelper.getString4(R.string.text_share_successed), 0);
                                                        dismissShareDialog(HighlightPreviewFragment.this);
                                                    }
                                                });
                                            }

                                            String shareChannel = ShareTarget.getShareLabel(target.type);
                                            logLifecycle(shareChannel);
                                        } else {
                                            ToastUtil.showToast(activityOf(HighlightPreviewFragment.this), "图片分享失败", 0);
                                        }
                                    }
                                }));
                    }
                }, shareItems);
    }

    private void saveImageToLocal() {

        Bitmap capture = captureBitmap(false);
        // A millisecond timestamp name gives each save its own file. A null capture makes
        // saveBitmapAsync emit false, so the failure toast shows.
        saveBitmapAsync(capture, AppConfig2.SAVE_PHOTO_DIR, System.currentTimeMillis() + ".jpg")
                .compose(bindToEnd2())
                .subscribe(new NoErrorConsumer<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtil.showToast(activityOf(HighlightPreviewFragment.this), "保存成功", 0);
                            String label = ShareChannelItem.titleOf(ShareTools.Channel.SAVE_LOCAL);
                            logLifecycle(label);
                        } else {
                            ToastUtil.showToast(activityOf(HighlightPreviewFragment.this), "保存失败", 0);
                        }
                        // The share dialog is closed whatever the outcome.
                        dismissShareDialog(HighlightPreviewFragment.this);
                    }
                });
    }

    /**
     * Emits true only when the bitmap is valid and the written file exists with non-zero length,
     * after which the file is passed to ImageUtil.scanPhoto. An invalid bitmap, a missing or empty
     * file, or any exception gives false.
     */
    public static Observable<Boolean> saveBitmapAsync(final Bitmap bitmap, final String filePath, final String imgName) {
        return RxUtils.singleOnIo(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                if (!UiTools.isBitmapValid(bitmap)) {
                    Logger.error("saveImageBitmap", "bitmap is null or invalid");
                    return false;
                }

                try {
                    File dirFile = new File(filePath);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }

                    String realPath = filePath + File.separator + imgName;
                    File imgFile = new File(realPath);
                    // Removing an existing file first lets the fixed temp names be reused for
                    // every share.
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                    ImageUtil.saveBitmap(bitmap, realPath, Bitmap.CompressFormat.JPEG, 100, false);
                    File insertedFile = new File(realPath);
                    if (insertedFile.exists() && insertedFile.length() > 0) {
                        Logger.debug("saveImageBitmap success ", realPath);
                        ImageUtil.scanPhoto(AppContext.getApplication(), realPath);
                        return true;
                    }

                    return false;

                } catch (Exception e) {
                    Logger.error("saveImageBitmap error ", e);
                }
                return false;
            }
        });
    }

    /**
     * Draws the current card, or only its photo view when photoOnly is set, into an ARGB_8888
     * bitmap of the view's current size. A view not yet laid out has zero size, so createBitmap
     * throws and null is returned; other failures are logged and return null in the same way.
     */
    public Bitmap captureBitmap(boolean photoOnly) {

        Bitmap refreshBitmap = null;
        try {
            View captureView;
            if (previewType == 1) {
                captureView = photoOnly ? highlightDetailView.getImgGameHighLightPhoto() : highlightDetailView;
                // pause the video while the card is drawn; restored in finally
                highlightDetailView.setVideoEnable(false);
            } else {
                captureView = photoOnly ? audioDetailView.getImgGameHighLightPhoto() : audioDetailView;
            }

            refreshBitmap = Bitmap.createBitmap(captureView.getWidth(), captureView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(refreshBitmap);
            captureView.draw(canvas);
        } catch (Exception e) {
            Logger.warn("refreshCardBitmap ", e);
        } finally {
            // Runs after both success and failure, so video playback follows the visibility hint
            // again.
            if (previewType == 1) {
                highlightDetailView.setVideoEnable(getUserVisibleHint());
            }
        }
        return refreshBitmap;
    }

    /**
     * Static accessors used by the anonymous share callbacks to reach this fragment's private
     * members.
     */
    public static FragmentActivity activityOf(HighlightPreviewFragment fragment) {
        return fragment.activity;
    }

    public static void saveToAlbum(HighlightPreviewFragment fragment) {
        fragment.saveImageToLocal();
    }

    public static int getPreviewType(HighlightPreviewFragment fragment) {
        return fragment.previewType;
    }

    public static CapturePhotoInfo getCapturePhotoInfo(HighlightPreviewFragment fragment) {
        return fragment.capturePhotoInfo;
    }

    public static AudioCapturePhotoInfo getAudioCapturePhotoInfo(HighlightPreviewFragment fragment) {
        return fragment.audioCapturePhotoInfo;
    }

    public static void dismissShareDialog(HighlightPreviewFragment fragment) {
        fragment.dismissShareChannelDialog();
    }

    /**
     * Adds the subscription to the fragment's disposables through addDisposable.
     */
    public static void shareBitmapResult(HighlightPreviewFragment fragment, Disposable disposable) {
        fragment.addDisposable(disposable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroyView, so permission results are
        // handled only while the view exists.
        activity = getActivity();
        EventBusRegisterUtil.register(this);

        Bundle args = getArguments();
        if (args != null) {
            // Read here because onViewCreated branches on it; a bundle without this key makes the
            // unboxing throw.
            previewType = (Integer) args.getSerializable(EXTRA_PREVIEW_TYPE);
        }

        View contentView = inflater.inflate(R.layout.fragment_highlight_preview, container, false);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        if (highlightDetailView != null) {
            // Video is stopped before the view is torn down.
            highlightDetailView.setVideoEnable(false);
        }
        super.onDestroyView();
        EventBusRegisterUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionResultEvent event) {

        // Matches the hash code passed as the request id in onChannelPicked, so events from other
        // requesters are ignored.
        if (event != null && event.reqHashCode == hashCode()) {
            saveImageToLocal();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        computeCardWidth();

        Bundle args = getArguments();
        // args is used without a null check, so the fragment must be created through newInstance.
        if (previewType == 1) {
            highlightDetailView = view.findViewById(R.id.highlight_photo_detail);
            highlightDetailView.setVisibility(View.VISIBLE);
            highlightDetailView.setBackgroundColor(ResHelper.getColor2(R.color.color_ffffff));
            highlightDetailView.setPadding(padding, padding, padding, padding);
            highlightDetailView.setPhotoWidth(cardWidth);
            // Playback runs only while the fragment is marked visible; setUserVisibleHint and
            // captureBitmap keep it in step afterwards.
            highlightDetailView.setVideoEnable(getUserVisibleHint());

            capturePhotoInfo = (CapturePhotoInfo) args.getSerializable(EXTRA_CAPTURE);
            highlightDetailView.render(capturePhotoInfo);

        } else {

            audioDetailView = view.findViewById(R.id.audio_detail);
            audioDetailView.setVisibility(View.VISIBLE);
            audioDetailView.setBackgroundColor(ResHelper.getColor2(R.color.color_ffffff));
            audioDetailView.setPadding(padding, padding, padding, padding);
            audioDetailView.setPhotoWidth(cardWidth);
            audioCapturePhotoInfo = (AudioCapturePhotoInfo) args.getSerializable(EXTRA_CAPTURE);
            audioDetailView.render(audioCapturePhotoInfo);
        }

        view.findViewById(R.id.btn_share).setOnClickListener(this::onShareClicked);
        view.findViewById(R.id.btn_close).setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onViewCreated, when the view is still null; onViewCreated
        // then applies the hint itself.
        if (highlightDetailView != null) {
            highlightDetailView.setVideoEnable(isVisibleToUser);
        }
    }
}
