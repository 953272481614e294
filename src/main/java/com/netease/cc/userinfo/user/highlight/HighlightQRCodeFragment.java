/*
 * Builds a full-screen dialog that turns a highlight screenshot into a shareable card and then
 * shares it. The static show methods put the preview bitmap in a shared static weak reference.
 * They pass the capture info, share channel and preview type as arguments. onCreateView picks the
 * layout by preview type, and onViewCreated caps the container size and fills the text views. It
 * then zips async image loads (plus a generated QR code for photo captures) and, in the
 * subscriber, sets the images, draws the card view into a bitmap, hides the live card and shows
 * the snapshot. Save/share writes that snapshot to a temp file and hands the path to ShareTools
 * for the stored channel.
 */
package com.netease.cc.userinfo.user.highlight;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.netease.com.userinfo.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.game.highlight.model.AudioCapturePhotoInfo;
import com.netease.cc.activity.channel.game.highlight.model.CapturePhotoInfo;
import com.netease.cc.activity.channel.sqlite.ChannelConfigDBUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.DialogHelper.Builder;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx.BaseRxDialogFragment;
import com.netease.cc.rx2.NoErrorConsumer;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.share.ShareChannelItem;
import com.netease.cc.share.ShareTools;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.AppContext2;
import app.ui.common.DateUtils2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.config5.ApiUrls;
import app.config5.AppConfig2;

import dialog.DialogHelper;

import app.imageload.EmptyImageListener;

import ui.immersion.ImmersionHelper;

import io.reactivex.Observable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import qrcode.QrCodeGenerator;
import qrcode.QrCodeOptions;

import io.reactivex.ObservableEmitter;

import rom.RomChecker;

public class HighlightQRCodeFragment extends BaseRxDialogFragment {
    /**
     * Bundle key for the share channel, written by both show methods and read back in
     * shareCardImage.
     */
    private static String channelArgKey = "channel";
    private Unbinder unbinder;
    @BindView(5650)
    public ImageView ivHighlight;
    @BindView(5633)
    public CircleImageView ivAvatar;
    @BindView(6205)
    public TextView tvAnchorNickname;
    @BindView(6316)
    public TextView tvSenderNickname;
    @BindView(6313)
    public TextView tvSenderGiftName;
    @BindView(6310)
    public TextView tvSenderDate;
    @BindView(5660)
    public ImageView ivQrCode;
    @BindView(6297)
    public TextView tvQrCodeTip;
    @BindView(5309)
    public View clQrCodeView;
    @BindView(5308)
    public View clHighlightQRCodeContainer;
    @BindView(5663)
    public ImageView ivSenderGiftIcon;
    @BindView(5636)
    public ImageView ivBitmapContainer;

    /**
     * The preview bitmap travels through this static weak reference, not the Bundle, so only one
     * preview is held at a time. The show methods set it, the bind methods read it and
     * onDestroyView clears it. If it was collected before binding, the dialog dismisses itself.
     */
    private static WeakReference<Bitmap> cachedBitmap;
    /**
     * 1 selects the photo layout and bindPhotoCapture. Any other value, including the default 0
     * when there are no arguments, selects the gift layout and bindGiftCapture.
     */
    private int previewType;

    /**
     * Opens the gift/audio variant by setting PREVIEW_TYPE 0, which onCreateView and onViewCreated
     * route to bindGiftCapture.
     */
    public static void showAudioCapture(FragmentActivity activity, Bitmap previewBitmap,
                                        AudioCapturePhotoInfo actionInfo, ShareTools.Channel shareChannel) {
        cachedBitmap = new WeakReference<>(previewBitmap);
        HighlightQRCodeFragment fragment = new HighlightQRCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CAPTURE", actionInfo);
        bundle.putSerializable(channelArgKey, shareChannel);
        // The int is autoboxed to an Integer Serializable, which is why onCreateView reads it with
        // getSerializable and a cast.
        bundle.putSerializable("PREVIEW_TYPE", 0);
        fragment.setArguments(bundle);
        DialogHelper.showDialogFragment(activity, activity.getSupportFragmentManager(), fragment);
    }

    /**
     * Opens the photo variant by setting PREVIEW_TYPE 1, which adds the sender nickname and a
     * generated QR code.
     */
    public static void showPhotoCapture(FragmentActivity activity, Bitmap previewBitmap,
                                        CapturePhotoInfo actionInfo, ShareTools.Channel shareChannel) {
        cachedBitmap = new WeakReference<>(previewBitmap);
        HighlightQRCodeFragment fragment = new HighlightQRCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CAPTURE", actionInfo);
        bundle.putSerializable(channelArgKey, shareChannel);
        bundle.putSerializable("PREVIEW_TYPE", 1);
        fragment.setArguments(bundle);
        DialogHelper.showDialogFragment(activity, activity.getSupportFragmentManager(), fragment);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dialog fills the whole window, since the card and its buttons are laid out inside a
        // full-screen view.
        Dialog dialog = new Builder()
                .setActivity(getActivity())
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setStyle(R.style.style_custom_progress_dialog)
                .setSystemUiVisibility(4)
                .create();
        ImmersionHelper.setDialogLightStatusBar(dialog, false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both show methods always set this key, so the cast Integer is present to unbox when
            // the fragment comes from them.
            previewType = (Integer) arguments.getSerializable("PREVIEW_TYPE");
        }
        View view;

        if (previewType == 1) {
            view = inflater.inflate(R.layout.fragment_highlight_photo_qrcode_layout, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_highlight_qrcode_layout, container, false);
        }
        // Binding must happen before onViewCreated touches the fields. The returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return RomChecker.findView(getActivity(), view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder's unbind throws IllegalStateException once bindings are already cleared, so a
        // repeated call is swallowed here.
        try {
            unbinder.unbind();
        } catch (IllegalStateException ignored) {
        }
        // Clearing the static reference means any instance still bound after this finds no bitmap
        // and dismisses.
        if (cachedBitmap != null) {
            cachedBitmap.clear();
            cachedBitmap = null;
        }
    }

    /**
     * Handles clicks from the close and save/share buttons, which the binding class wires up, and
     * branches on the view's resource id.
     */
    @OnClick({5664, 5279})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivCloseDialog) {
            // 关闭窗口
            dismissAllowingStateLoss();
        } else if (id == R.id.ivSaveShare) {
            // 保存分享
            Drawable drawable = ivBitmapContainer.getDrawable();
            // ivBitmapContainer only gets its snapshot after the image loads finish. A tap before
            // then, or a failed snapshot, leaves no bitmap, so it toasts a failure and closes.
            Bitmap bmp = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            if (bmp == null) {
                ToastUtil.showToast(getContext(), "图片分享失败", 0);
                dismissAllowingStateLoss();
                return;
            }
            // The save call gets the directory and file name separately, and shareCardImage
            // rebuilds the same path from them, so the name must match in both places.
            String targetDir = AppConfig2.rootPath + File.separator + "temp";
            Observable<Boolean> imageObs = HighlightPreviewFragment.saveBitmapAsync(bmp, targetDir, "qr_card_image_temp");
            // The Boolean result reports whether the save succeeded. The subscription is tied to
            // the fragment lifecycle and tracked for disposal.
            addDisposable(imageObs.compose(this.bindToEnd2())
                    .subscribe(result -> shareCardImage(targetDir, result)));
        }
    }

    /**
     * Encodes the site URL for "/" plus the anchor id into a square bitmap with no margin. It
     * emits one item, which is all zip needs from this source.
     */
    private static void generateQrCode(int anchorCCid, ObservableEmitter<Bitmap> emitter) throws Exception {
        int density = DensityUtil.dpToPx(AppContext2.getContext(), 1f);
        QrCodeOptions.Builder builder = QrCodeGenerator.newBuilder().content(ApiUrls.siteUrl("/" + anchorCCid));
        // The side is 110 dp in pixels; e.g. if dpToPx(1f) gives 3, the code is 330x330 px.
        int qrCodeSize = 110 * density;
        emitter.onNext(QrCodeGenerator.generate(builder.width(qrCodeSize).height(qrCodeSize).margin(0).build()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Caps the container before binding so that the later snapshot is drawn at the final size.
        adjustContainerSize();
        if (previewType == 1) {
            bindPhotoCapture();
        } else {
            bindGiftCapture();
        }
    }

    /**
     * Fills the gift/audio card: screenshot, anchor nickname, optional gift line and date, then
     * loads the gift icon and avatar. The QR image is left as the layout provides it.
     */
    private void bindGiftCapture() {
        if (cachedBitmap == null || cachedBitmap.get() == null) {
            dismissAllowingStateLoss();
            return;
        }
        AudioCapturePhotoInfo capturePhotoInfo = (AudioCapturePhotoInfo) getArguments().getSerializable("CAPTURE");
        if (capturePhotoInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        //填充顶部高光截图
        ivHighlight.setImageBitmap(cachedBitmap.get());
        //填充底部主播昵称
        tvAnchorNickname.setText(capturePhotoInfo.nick);
        //填充底部礼物图标，礼物名称
        String giftPicUrl = "";
        // Only photoType 0 shows a gift line; every other type hides the gift text.
        if (capturePhotoInfo.photoType == 0) {
            GiftModel giftModel = null;
            // With saleid 0 or no gift record, giftPicUrl stays empty, so the optional loader
            // yields a 1x1 placeholder and the icon keeps its layout visibility.
            if (capturePhotoInfo.saleid != 0) {
                giftModel = ChannelConfigDBUtil.getGameGiftData(capturePhotoInfo.saleid);
                if (giftModel != null) {
                    giftPicUrl = giftModel.PIC_URL;
                    UiTools.setViewVisibility(ivSenderGiftIcon, View.VISIBLE);
                }
            }
            // An explicit count and name win. Otherwise the count is derived; e.g. price 500 and
            // PRICE 1000 give 500*100/1000 = 50, shown as "Namex50", with integer division
            // dropping any remainder.
            if (capturePhotoInfo.giftNum > 0 && StringUtils.isNotEmpty(capturePhotoInfo.giftName)) {
                tvSenderGiftName.setText(StringUtils.format("%sx%d", capturePhotoInfo.giftName, capturePhotoInfo.giftNum));
            } else if (giftModel != null && giftModel.PRICE > 0) {
                tvSenderGiftName.setText(StringUtils.format("%sx%d", giftModel.NAME, capturePhotoInfo.price * 100 / giftModel.PRICE));
            } else {
                UiTools.setViewVisibility(tvSenderGiftName, View.GONE);
            }
        } else {
            UiTools.setViewVisibility(tvSenderGiftName, View.GONE);
        }
        // timeStamp is in seconds, so it is multiplied by 1000 for the millisecond value
        // formatDate receives.
        tvSenderDate.setText(DateUtils2.formatDate(capturePhotoInfo.timeStamp * 1000L));
        // zip emits once both loads deliver, giving index 0 the gift icon and index 1 the avatar.
        // A failed avatar load or a failed non-empty gift URL errors the whole stream and the
        // dialog dismisses.
        Observable<List<Bitmap>> qrCodeObs = Observable.zip(
                loadOptionalBitmapObservable(giftPicUrl),
                loadBitmapObservable(capturePhotoInfo.purl),
                HighlightQRCodeFragment::pairToList);
        qrCodeObs.compose(RxTransformers.getIoMainTransformer())
                .compose(this.bindToEnd2())
                .subscribe(new NoErrorConsumer<List<Bitmap>>() {
                    @Override
                    public void onNext(List<Bitmap> result) {
                        //填充底部礼物图标
                        if (ivSenderGiftIcon.getVisibility() == View.VISIBLE) {
                            ivSenderGiftIcon.setImageBitmap(result.get(0));
                        }
                        ivAvatar.setImageBitmap(result.get(1));
                        tvQrCodeTip.setVisibility(View.GONE);
                        // The snapshot is taken after the images are set, because draw() renders
                        // the current drawables. captureCardBitmap then hides the live card so
                        // only the snapshot shows.
                        ivBitmapContainer.setImageBitmap(captureCardBitmap());
                        UiTools.setViewVisibility(ivBitmapContainer, View.VISIBLE);

                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        dismissAllowingStateLoss();
                    }
                });


    }


    /**
     * Fills the photo card: screenshot, anchor and sender nicknames, a gift or message line by
     * photoType, date, then gift icon, avatar and QR code.
     */
    private void bindPhotoCapture() {
        if (cachedBitmap == null || cachedBitmap.get() == null) {
            dismissAllowingStateLoss();
            return;
        }
        CapturePhotoInfo capturePhotoInfo = (CapturePhotoInfo) getArguments().getSerializable("CAPTURE");
        if (capturePhotoInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        ivHighlight.setImageBitmap(cachedBitmap.get());
        tvAnchorNickname.setText(capturePhotoInfo.anchorNick);
        tvSenderNickname.setText(capturePhotoInfo.nick);

        String giftPicUrl = "";
        // Types 0, 3, 4 and 5 share the gift logic; 1 and 2 show text from the capture info, and
        // others hide the line.
        switch (capturePhotoInfo.photoType) {
            case 0:
            case 3:
            case 4:
            case 5: {
                GiftModel giftModel = null;
                if (capturePhotoInfo.saleid != 0) {
                    giftModel = ChannelConfigDBUtil.getGameGiftData(capturePhotoInfo.saleid);
                    if (giftModel != null) {
                        giftPicUrl = giftModel.PIC_URL;
                        UiTools.setViewVisibility(ivSenderGiftIcon, View.VISIBLE);
                    }
                }
                if (capturePhotoInfo.giftnum > 0 && StringUtils.isNotEmpty(capturePhotoInfo.giftname)) {
                    tvSenderGiftName.setText(StringUtils.format("%sx%d", capturePhotoInfo.giftname, capturePhotoInfo.giftnum));
                } else if (giftModel != null && giftModel.PRICE > 0) {
                    // The 100L forces long arithmetic; e.g. price 250 and PRICE 50 give 250*100/50
                    // = 500.
                    tvSenderGiftName.setText(StringUtils.format("%sx%d", giftModel.NAME, capturePhotoInfo.price * 100L / giftModel.PRICE));
                } else {
                    UiTools.setViewVisibility(tvSenderGiftName, View.GONE);
                }
                break;
            }
            case 1: {
                tvSenderGiftName.setText(capturePhotoInfo.getProtectorMsg());
                break;
            }
            case 2: {
                tvSenderGiftName.setText(capturePhotoInfo.getLeftBottomText());
                break;
            }
            default: {
                UiTools.setViewVisibility(tvSenderGiftName, View.GONE);
                break;
            }
        }
        tvSenderDate.setText(DateUtils2.formatDate(capturePhotoInfo.timeStamp * 1000L));
        // The three results are packed by tripleToList as gift icon, avatar and QR code, matching
        // the indices read in onNext.
        Observable<List<Bitmap>> qrCodeObs = Observable.zip(
                loadOptionalBitmapObservable(giftPicUrl),
                loadBitmapObservable(capturePhotoInfo.anchorPurl),
                createQrCodeObservable(capturePhotoInfo.anchorCCid),
                HighlightQRCodeFragment::tripleToList);
        qrCodeObs.compose(RxTransformers.getIoMainTransformer())
                .compose(this.bindToEnd2())
                .subscribe(new NoErrorConsumer<List<Bitmap>>() {
                    @Override
                    public void onNext(List<Bitmap> result) {
                        //填充底部礼物图标
                        if (ivSenderGiftIcon.getVisibility() == View.VISIBLE) {
                            ivSenderGiftIcon.setImageBitmap(result.get(0));
                        }
                        ivAvatar.setImageBitmap(result.get(1));
                        ivQrCode.setImageBitmap(result.get(2));
                        ivBitmapContainer.setImageBitmap(captureCardBitmap());
                        UiTools.setViewVisibility(ivBitmapContainer, View.VISIBLE);

                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        dismissAllowingStateLoss();
                    }
                });
    }

    /**
     * Draws clQrCodeView into a new ARGB bitmap the size of its current layout. If the view has
     * zero width or height, createBitmap throws, the warning is logged and null is returned.
     */
    private Bitmap captureCardBitmap() {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(clQrCodeView.getWidth(), clQrCodeView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            clQrCodeView.draw(canvas);
        } catch (Exception e) {
            Logger.warn("refreshCardBitmap ", e);
        } finally {
            // The live card is hidden even on failure, so it never appears next to the snapshot.
            UiTools.setViewVisibility(clQrCodeView, View.GONE);
        }
        return bitmap;
    }


    private Observable<Bitmap> createQrCodeObservable(int anchorCCid) {
        // Generation is deferred until subscription, so it runs on whatever scheduler the
        // subscribing chain applies.
        return Observable.create(emitter -> generateQrCode(anchorCCid, emitter));
    }

    /**
     * List order is the contract with onNext: 0 gift icon, 1 avatar, 2 QR code.
     */
    private static List<Bitmap> tripleToList(Bitmap bitmap, Bitmap bitmap1, Bitmap qr) throws Exception {
        ArrayList<Bitmap> bitmaps = new ArrayList<>(3);
        bitmaps.add(bitmap);
        bitmaps.add(bitmap1);
        bitmaps.add(qr);
        return bitmaps;
    }

    /**
     * Same order as tripleToList, without the QR entry.
     */
    private static List<Bitmap> pairToList(Bitmap bitmap, Bitmap bitmap1) throws Exception {
        ArrayList<Bitmap> bitmaps = new ArrayList<>(3);
        bitmaps.add(bitmap);
        bitmaps.add(bitmap1);
        return bitmaps;
    }


    private void shareCardImage(String targetDir, Boolean result) throws Exception {
        // On success the dialog stays open and the share is logged under the channel's title. On
        // failure the user sees a toast and the dialog closes.
        if (result) {
            String targetPath = targetDir + File.separator + "qr_card_image_temp";
            ShareTools.Channel shareChannel = (ShareTools.Channel) getArguments().getSerializable(channelArgKey);
            ShareTools.getInstance().shareImage(getActivity(), shareChannel, "", targetPath);
            HighlightPreviewFragment.logLifecycle(ShareChannelItem.titleOf(shareChannel));
        } else {
            ToastUtil.showToast(getContext(), "图片分享失败", 0);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Required image: a load error is passed on as onError, which fails the zipped stream.
     */
    private Observable<Bitmap> loadBitmapObservable(String url) {
        return Observable.create((emitter) -> loadImageInto(url, emitter));
    }

    /**
     * Optional image: an empty URL still emits a bitmap so that zip is not left waiting on this
     * source.
     */
    private Observable<Bitmap> loadOptionalBitmapObservable(String url) {
        return Observable.create((emitter) -> loadImageOrBlank(url, emitter));
    }

    private void loadImageInto(String url, ObservableEmitter<Bitmap> emitter) throws Exception {
        ImgLoadUtils.loadImage(url, new EmptyImageListener() {
            @Override
            public void onLoadError(String imageUri, View view, Throwable error) {
                emitter.onError(error);
            }

            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                // Marks the bitmap as 320 dpi so density-aware drawing scales it against the
                // screen density instead of the loader's default.
                loadedImage.setDensity(DisplayMetrics.DENSITY_XHIGH);
                emitter.onNext(loadedImage);
            }
        });
    }

    private void loadImageOrBlank(String url, ObservableEmitter<Bitmap> emitter) throws Exception {
        if (StringUtils.isEmpty(url)) {
            // A 1x1 RGB_565 bitmap is the cheapest item that lets zip proceed.
            emitter.onNext(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
            return;
        }
        ImgLoadUtils.loadImage(url, new EmptyImageListener() {
            @Override
            public void onLoadError(String imageUri, View view, Throwable error) {
                emitter.onError(error);
            }

            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                loadedImage.setDensity(DisplayMetrics.DENSITY_XHIGH);
                emitter.onNext(loadedImage);
            }
        });
    }

    /**
     * Shrinks the container only when its 401 dp design height exceeds 80% of the screen height
     * plus 10 dp. E.g. at 3 px/dp on a 1000 px screen, the cap is 800+30 = 830 and 401 dp is 1203,
     * so both size arguments become 830. On a 2000 px screen the cap is 1630 and nothing changes.
     */
    private void adjustContainerSize() {
        int heightPxSpace = DensityUtil.dpIntToPx(10);
        int screenHeightPx = DeviceInfo.getScreenHeight();
        int containerMaxHeightPx = Math.round(screenHeightPx * 0.80f);
        int containerMaxHeightPxSpace = containerMaxHeightPx + heightPxSpace;
        int containerHeight = DensityUtil.dpIntToPx(401);
        if (containerHeight > containerMaxHeightPxSpace) {
            ViewUtils.setViewSize(clHighlightQRCodeContainer, containerMaxHeightPxSpace, containerMaxHeightPxSpace);
        }
    }


}
