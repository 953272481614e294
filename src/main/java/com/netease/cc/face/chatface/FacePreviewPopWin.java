/*
 * Previews one face in a popup above a grid cell, kept as a single static instance. Each show
 * factory first dismisses the current popup, builds a new one and sizes it. It then either loads
 * and decodes an image before showing it, or shows SVGA or static media at once. FaceGridView and
 * FaceViewPager call isPreviewShowing, which reads that instance, to decide whether to take over
 * touch events. Each popup registers on the event bus when built and unregisters in dismiss, and
 * recolors itself on theme events.
 */
package com.netease.cc.face.chatface;

import io.reactivex.disposables.Disposable;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.face.R;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.rx2.transformer.RxTransformers;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.VoiceSeatEmoji;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.imageload.EmptyImageListener;

import app.component.ServiceRegistry;

import app.log4.Logger2;

import app.cydelia.CydeLiaHelper;
import app.cydelia.ThemeChangeListener;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

import cydelia.ThemeEvent;

import time.DurationFormatter;

import java.io.File;
import java.io.IOException;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FacePreviewPopWin extends PopupWindow implements ThemeChangeListener {

    /**
     * The preview now on screen, or null; replaced by every show factory and cleared by
     * dismissCurrent.
     */
    @Nullable
    private static FacePreviewPopWin instance;
    private GifImageView faceImage;
    private TextView overdueText;

    /**
     * Last URL given to loadAndShow or showMedia, returned by getUrl.
     */
    private String url;
    /**
     * Subscription for the download and decode; disposed in dismiss so a late result does not
     * reach a closed popup.
     */
    private Disposable disposable;

    private Context context;

    /**
     * Default popup size of 125 by 133dp; showFace and showOverdue override it, and FaceGridView
     * uses it to place voice-seat previews.
     */
    public static final int popWidth = DensityUtil.dpToPxApp(125.0F);

    public static final int popHeight = DensityUtil.dpToPxApp(133.0F);

    /**
     * True from construction until dismiss; loadAndShow checks it so a popup dismissed before its
     * image loaded is never shown.
     */
    public boolean showing;


    private CCSVGAImageView svgaImage;

    private FacePreviewPopWin(Context context) {
        this.context = context;
        initView();
        showing = true;
        // Paired with the unregister in dismiss.
        EventBusRegisterUtil.register(this);
    }

    public static void dismissCurrent() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_face_popwin, null);
        this.faceImage = (GifImageView) view.findViewById(R.id.giv_face);
        overdueText = (TextView) view.findViewById(R.id.giv_face_overdue);
        svgaImage = (CCSVGAImageView) view.findViewById(R.id.svga_face);

        setFocusable(true);
        setContentView(view);
        setBackgroundDrawable(getPreviewBackground());
        setWidth(popWidth);
        setHeight(popHeight);
        // Applies the current theme at once, since the event subscription only sees later changes.
        onThemeChanged(ChannelDataController.getCydeLia());
    }

    @Override
    public void dismiss() {
        EventBusRegisterUtil.unregister(this);
        super.dismiss();
        if (disposable != null) {
            disposable.dispose();
        }
        // Cleared after dismissal and disposal, so isPreviewShowing turns false from here on.
        showing = false;
    }

    public static boolean isPreviewShowing() {
        // Both checks matter: a popup closed through FaceGridView.dismissPreview stays in the
        // static field with showing set to false.
        return instance != null && instance.showing;
    }


    public static FacePreviewPopWin showFace(Context context, FaceGridView anchor, int x, int y, String url) {
        //注意！  因为是单例，所以先dismiss再show
        dismissCurrent();
        instance = new FacePreviewPopWin(context);
        // Shrinks to 61 by 68dp with a 34dp image, matching the offsets
        // FaceGridView.showFacePreview computed.
        instance.setImageSize(DensityUtil.dpIntToPx(34), DensityUtil.dpIntToPx(34));
        instance.setHeight(DensityUtil.dpIntToPx(68));
        instance.setWidth(DensityUtil.dpIntToPx(61));
        instance.loadAndShow(anchor, x, y, url);
        return instance;
    }

    public static FacePreviewPopWin showOverdue(Context context, GridView anchor, Rect rect, String url, long expired) {
        dismissCurrent();
        instance = new FacePreviewPopWin(context);

        String expireTime = "";
        // Zero or negative expiry shows the expired text; otherwise the remaining time is
        // formatted into the message.
        if (expired <= 0) {
            expireTime = ResHelper.getFormattedString(R.string.text_face_overdued);
        } else {
            String expireString = DurationFormatter.formatDuration(expired);
            expireTime = ResHelper.getFormattedString(R.string.text_face_overdue_time, expireString);
        }
        instance.overdueText.setText(expireTime);
        int imageSize = DensityUtil.dpToPx(context, 40.0F);
        instance.overdueText.setVisibility(View.VISIBLE);
        int pop_height = DensityUtil.dpToPx(context, 80.0F);
        // Width is the text width plus 20dp, so the popup fits the message.
        int pop_width = ViewUtils.getViewWidth(instance.overdueText) + DensityUtil.dpToPx(context, 20.0F);
        instance.setImageSize(imageSize, imageSize);
        instance.setHeight(pop_height);
        instance.setWidth(pop_width);

        // Centered above the cell; e.g. a 60px cell at left 200 with a 160px popup gives x = 200 -
        // (160 - 60) / 2 = 150.
        int x = rect.left - (pop_width - rect.width()) / 2;
        int y = rect.top - pop_height;

        instance.loadAndShow(anchor, x, y, url);
        return instance;
    }

    public static FacePreviewPopWin show(Context context, GridView anchor, int x, int y, String url) {
        dismissCurrent();
        instance = new FacePreviewPopWin(context);
        instance.loadAndShow(anchor, x, y, url);
        return instance;
    }

    public static FacePreviewPopWin showAbove(Context context, GridView anchor, int x, int y, String url) {
        dismissCurrent();
        instance = new FacePreviewPopWin(context);
        instance.applyUpLayout();
        instance.loadAndShow(anchor, x, y, url);
        return instance;
    }

    public void applyUpLayout() {
        // Pins the image to the bottom with a 13dp margin and swaps to the upward background; the
        // cast requires the image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) faceImage.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins(0, 0, 0, DensityUtil.dpIntToPx(13));
        faceImage.setLayoutParams(lp);
        setBackgroundDrawable(ResHelper.getDrawable4(R.drawable.bg_custom_face_preview_up));
    }

    private void loadAndShow(GridView anchor, int x, int y, String url) {
        this.url = url;
        // Nothing is shown until this first load completes, and then only if the anchor's context
        // is an Activity that is not finishing and the anchor is still attached.
        ImgLoadUtils.loadNoViewWithTarget(url, new EmptyImageListener() {
            @Override
            public void onLoadComplete(String imgUrl, View view, Bitmap loadedImage) {
                if (anchor.getContext() != null && anchor.getContext() instanceof Activity
                        && !((Activity) anchor.getContext()).isFinishing() && anchor.getParent() != null) {
                    FacePreviewPopWin.this.disposable = BaseImgUtils.downloadObservable(url).map((it) -> {
                        File gifFile = (File) it.second;
                        String type = ImageUtil.getImageType(gifFile);
                        // A GIF file becomes an animated GifDrawable; other types use the loaded
                        // bitmap scaled to at most 50dp. The empty string stands for no image
                        // because an RxJava 2 map cannot return null, and the subscriber ignores
                        // it.
                        if (StringUtils.isNotEmpty(type) && "gif".equals(type)) {
                            try {
                                GifDrawable gifDrawable = new GifDrawable(gifFile);
                                return gifDrawable;
                            } catch (IOException e) {
                                Logger2.error("FacePopWin", "gifLoad error : " + e.getMessage(), false);
                            }
                        } else if (loadedImage != null) {
                            int maxSize = DensityUtil.dpIntToPx(50);
                            return ImageUtil.zoomBitmap(loadedImage, maxSize, maxSize);
                        }

                        return "";
                    }).compose(RxTransformers.getIoMainTransformer()).subscribe((obj) -> {
                        if (obj instanceof GifDrawable) {
                            FacePreviewPopWin.this.faceImage.setImageDrawable((GifDrawable) obj);
                        } else if (obj instanceof Bitmap) {
                            FacePreviewPopWin.this.faceImage.setImageBitmap((Bitmap) obj);
                        }

                    });
                    // The popup is shown right after subscribing, before the decoded image
                    // arrives, and only if it was not dismissed meanwhile.
                    if (FacePreviewPopWin.this.showing) {
                        FacePreviewPopWin.this.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
                    }
                }
            }
        });
    }

    /**
     * Shows at once without waiting for any load; an SVGA URL is animated in svgaImage, any other
     * URL is loaded into the same view.
     */
    private void showMedia(GridView anchor, int x, int y, boolean isSVGA, String url) {
        this.url = url;
        if(isSVGA){
            svgaImage.setSvgaUrl(url);
            svgaImage.startAnimation();
        }else{
            ImgLoadUtils.displayWithDefaults(url,svgaImage);
        }

        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public static FacePreviewPopWin showVoiceSeat(Context context, FaceGridView anchor, int x, int y, VoiceSeatEmoji url) {
        dismissCurrent();
        //确定svga和gif
        boolean isSVGA = url.emo_type == 1;
        instance = new FacePreviewPopWin(context);

        // emo_type 1 selects SVGA with dynamic_pic_url; every other value uses static_pic_url.
        instance.showMedia(anchor, x, y, isSVGA, isSVGA ? url.dynamic_pic_url : url.static_pic_url);
        return instance;
    }

    private Drawable getPreviewBackground() {
        return ResHelper.getDrawable4(R.drawable.bg_custom_face_preview);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the image view is resized; the popup's own size is set separately.
     */
    public void setImageSize(int width, int height) {
        ViewGroup.LayoutParams lp = faceImage.getLayoutParams();
        lp.width = width;
        lp.height = height;
        faceImage.setLayoutParams(lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThemeEvent event) {
        onThemeChanged(event.theme);
    }

    @Override
    public void onThemeChanged(@androidx.annotation.Nullable CydeLia theme) {
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        if (globalService != null) {
            // The theme is skipped when the global service denies permission, but still applied
            // when no service is registered.
            if (!globalService.checkPermission(context)) {
                return;
            }
        }
        // A null theme leaves the current colors; dark themes also tint the background.
        if (theme != null) {
            CydeLiaHelper.setTextAndHintColor(this.overdueText, theme.bottom.secondaryAnnTxtColor);
            Drawable drawable = getPreviewBackground();
            if (theme.isDark()) {
                drawable = CydeLiaHelper.tintDrawable(drawable, theme.bottom.popWinBgColor);
            }
            setBackgroundDrawable(drawable);
        }
    }
}
