/*
 * Renders one scrolling message banner, with rich text, an icon and a generated background, and
 * slides it across the screen. bind sets the text, measures it into contentWidth, then builds the
 * background bitmap at that width through an Rx subscription held in marqueeHelper. contentWidth
 * is also what getViewType returns and the distance startAnimation scrolls past the left edge.
 * Binding must measure before the background is built, and recycle resets the width, cancels the
 * running scroll and clears pending background work so the view can be bound again.
 */
package com.netease.cc.activity.channel.game.banner.view;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.R;
import com.netease.cc.activity.channel.game.banner.model.MsgDanmuBannerInfo;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.library.businessutil.BusinessUtil;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.CcSchemeParseHelper;
import com.netease.cc.utils.DeviceInfo;

import functional.ThrowingConsumer;

import app.chat2.RichTextHelper;
import app.stats2.JsonInfoBuilder;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import banner.BannerAdapter;

import java.util.concurrent.Callable;

public class MsgDanmuBannerView extends BannerAdapter {
    /**
     * Milliseconds the banner takes to travel one screen width in landscape; portrait uses the
     * shorter value below.
     */
    private static final int LONG_DURATION_MS = 6000;
    private static final int SHORT_DURATION_MS = 4000;
    /**
     * Text width plus the container's horizontal padding plus 6dp; 0 before bind and after
     * recycle, and used both as the background bitmap width and as the scroll distance.
     */
    private int contentWidth;
    /**
     * Created on first use; holds the background-building subscriptions so recycle can cancel
     * them.
     */
    private CompositeDisposable marqueeHelper;
    private View msgContainer;
    private TextView msgText;
    private ObjectAnimator translateAnimator;
    private View rootView;
    private ImageView iconView;

    public MsgDanmuBannerView(Context context) {
        super(context);
        // Inflated with no parent, so the root's own layout_* attributes from the XML are not
        // applied.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.view_default_msg_danmu_banner, (ViewGroup) null);
        this.msgContainer = this.rootView.findViewById(R.id.layout_banner_msg_container);
        this.msgText = (TextView) this.rootView.findViewById(R.id.tv_banner_msg);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.img_banner_icon);
    }

    private void attachSubscription(Disposable subCancel) {
        if (this.marqueeHelper == null) {
            this.marqueeHelper = new CompositeDisposable();
        }
        // Because releaseMarquee uses clear rather than dispose, the same container keeps
        // accepting new subscriptions after a recycle.
        this.marqueeHelper.add(subCancel);
    }

    private void measureMessageWidth() {
        // For example, text measuring 200px, padding of 12px on each side and 6dp at density 2
        // (12px) give a width of 236px.
        this.contentWidth = ((int) UiTools.getTextWidth(this.msgText)) + this.msgContainer.getPaddingLeft() + this.msgContainer.getPaddingRight() + DensityUtil.dpToPx(AppContext2.getApplication(), 6.0f);
    }

    /**
     * Draws the rounded background into a bitmap of the given width, then erases its right edge
     * with a gradient so the banner fades out on that side.
     */
    private Drawable createBackgroundDrawable(final int bgWidth, String bgColor, final int bgTransparent, String borderColor, final int borderTransparent) {
        int shaderWidth = getShaderWidth();
        int bgHeight = getBgHeight();
        // createBitmap rejects a width of 0, so contentWidth must already be measured when this
        // runs.
        Bitmap bitmapResult = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        Bitmap bgMsgDanmu = ImageUtil.drawableToBitmap(buildLayerDrawable(bgColor, bgTransparent, borderColor, borderTransparent, bgWidth, bgHeight), Bitmap.Config.ARGB_8888);
        canvas.drawBitmap(bgMsgDanmu, 0.0f, 0.0f, paint);
        // Fade out the right edge by cutting it with a gradient mask
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Shader shader = createShader();
        paint.setShader(shader);
        canvas.save();
        // Moves the origin so the gradient, which follows the canvas transform, spans from bgWidth
        // - shaderWidth to bgWidth; with bgWidth 236 and shaderWidth 40 the fade runs from x=196
        // to x=236, and the part of the rectangle past the bitmap is clipped.
        canvas.translate(bgWidth - shaderWidth, 0.0f);
        canvas.drawRect(0.0f, 0.0f, bgWidth, bgHeight, paint);
        canvas.restore();
        paint.setXfermode(null);
        return new BitmapDrawable(ResHelper.getResources2(), bitmapResult);
    }

    private int getBgHeight() {
        return ResHelper.getDimensionPixelOffset2(R.dimen.game_room_msg_danmu_banner_bg_height);
    }

    /**
     * Builds the fill and, when a border color is given, a stroked layer underneath it;
     * transparency values are percentages turned into alpha, so 50 gives 50*255/100 = 127 after
     * integer division.
     */
    private LayerDrawable buildLayerDrawable(String bgColor, int bgTransparent, String borderColor, int borderTransparent, int bgWidth, int bgHeight) {
        int colorValue = StringUtils.parseColor(bgColor);
        int borderWidth = 0;
        GradientDrawable edgeDraw = null;
        // With no border color, borderWidth stays 0 and only the fill layer is used, at the full
        // size.
        if (StringUtils.isNotEmpty(borderColor)) {
            borderWidth = DensityUtil.dpToPx(AppContext2.getApplication(), 1.0f);
            int borderColor2 = StringUtils.parseColor(borderColor);
            edgeDraw = (GradientDrawable) ResHelper.getDrawable4(R.drawable.bg_game_event_msg_danmu_edge);
            edgeDraw.setStroke(borderWidth, borderColor2);
            edgeDraw.setSize(bgWidth, bgHeight);
            edgeDraw.setAlpha((borderTransparent * 255) / 100);
        }
        GradientDrawable bgMsgDanmuDraw = (GradientDrawable) ResHelper.getDrawable4(R.drawable.bg_game_event_msg_danmu);
        bgMsgDanmuDraw.setColor(colorValue);
        bgMsgDanmuDraw.setAlpha((bgTransparent * 255) / 100);
        // The fill is shrunk by one border width horizontally and two vertically, matching the
        // insets set below.
        bgMsgDanmuDraw.setSize(bgWidth - borderWidth, bgHeight - (borderWidth * 2));
        Drawable[] drawables = edgeDraw != null ? new Drawable[]{edgeDraw, bgMsgDanmuDraw} : new Drawable[]{bgMsgDanmuDraw};
        LayerDrawable drawable = new LayerDrawable(drawables);
        if (edgeDraw != null) {
            // Insets the fill on the left, top and bottom only, so no border shows on the right,
            // where the bitmap is faded out anyway.
            drawable.setLayerInset(1, borderWidth, borderWidth, 0, borderWidth);
        }
        return drawable;
    }

    private LinearGradient createShader() {
        int shaderWidth = getShaderWidth();
        // From fully transparent at the left to fully opaque at the right of the gradient strip.
        int[] colors = {0, -1};
        return new LinearGradient(0.0f, 0.0f, shaderWidth, 0.0f, colors, (float[]) null, Shader.TileMode.CLAMP);
    }

    private int getShaderWidth() {
        return ResHelper.getDimensionPixelOffset2(R.dimen.game_room_msg_danmu_banner_shader_width);
    }

    /**
     * Sets the rich text and sizes the TextView to its natural single-line width so the measured
     * text width matches what is drawn.
     */
    private void setMessageText(String message) {
        RichTextHelper.setRichText(this.msgText, message);
        // Size 0 with mode 0 is an UNSPECIFIED spec, letting the text measure its full width
        // without limits.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        ViewGroup.LayoutParams params = this.msgText.getLayoutParams();
        this.msgText.measure(measureSpec, measureSpec);
        params.width = this.msgText.getMeasuredWidth();
        this.msgText.setLayoutParams(params);
    }

    private void loadAsyncBackground(final MsgDanmuBannerInfo info) {
        // Read once when the subscription is set up, so measureMessageWidth must already have run
        // for this message.
        final int bgWidth = getViewType();
        attachSubscription(RxUtils.subscribeSingle(new Callable<Drawable>() {
            @Override
            public Drawable call() throws Exception {
                return MsgDanmuBannerView.this.createBackgroundDrawable(bgWidth, info.bgColor, info.bgTransparent, info.borderColor, info.borderTransparent);
            }
        }, new ThrowingConsumer<Drawable>() {
            @Override
            public void accept(Drawable drawable) throws Exception {
                // The finished bitmap becomes the container background when the subscription
                // delivers it.
                UiTools.setViewBackground(MsgDanmuBannerView.this.msgContainer, drawable);
            }
        }));
    }

    // Scroll duration per pixel for the given distance
    @Override
    public float getHeight(int topLeftX) {
        // Returns milliseconds per pixel rather than a height: a portrait screen 1080px wide gives
        // 4000/1080 ≈ 3.70 ms per pixel, and a distance of 0 gives an infinite float.
        return (DeviceInfo.isLandscapeOrientation2(this.rootView.getContext()) ? 6000 : 4000) * 1.0f / topLeftX;
    }

    @Override
    public void bind(final MsgDanmuBannerInfo bannerInfo) {
        // Order matters: the text must be set before it is measured, and the width must be
        // measured before the background is built at that width.
        setMessageText(bannerInfo.content);
        ImgLoadUtils.displayWithDefaultPlaceholder(bannerInfo.icon, this.iconView);
        measureMessageWidth();
        loadAsyncBackground(bannerInfo);
        this.rootView.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Context context = MsgDanmuBannerView.this.rootView.getContext();
                // A missing link leaves the url null, so the click opens nothing and reports
                // nothing.
                String url = bannerInfo.link == null ? null : bannerInfo.link.url;
                // Clicks are ignored entirely while isModeEleven reports true.
                if (ChannelDataController.getInstance().isModeEleven()) {
                    return;
                }
                // The scheme can only be opened from an Activity context; any other context drops
                // the click.
                if (StringUtils.isNotEmpty(url) && (context instanceof Activity)) {
                    // For msgId 42 the refer string is "all-new-hengfu-42".
                    final String refer = String.format("all-new-hengfu-%s", Integer.valueOf(bannerInfo.msgId));
                    CcSchemeParseHelper.openSchemeApp((Activity) context, url, refer);
                    JsonInfoBuilder builder = new JsonInfoBuilder().put("msgid", bannerInfo.msgId);
                    MsgDanmuBannerInfo.Link link = bannerInfo.link;
                    // A saleId of 0 is left out of the reported event.
                    if (link != null && link.saleId != 0) {
                        builder.put("saleid", link.saleId);
                    }
                    BusinessUtil.reportEvent(AppContext2.getContext(), "clk_game_29_16", builder.toJson(), "N7121_155663");
                }
            }
        });
    }

    @Override
    public int getViewType() {
        // Reports the measured content width, 0 until bind runs.
        return this.contentWidth;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void recycle() {
        // Zeroing the width makes a later getViewType report nothing until the next bind measures
        // again.
        this.contentWidth = 0;
        ObjectAnimator objectAnimator = this.translateAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
            this.translateAnimator = null;
        }
        releaseMarquee();
    }

    @Override
    public float startAnimation(View targetView, Animator.AnimatorListener listener) {
        // Moves the view from the right screen edge until its whole width is past the left edge: a
        // 1080px portrait screen and a 236px banner give 4000/1080 ms per pixel, so the 1316px
        // trip lasts (int)(1316*3.70…) = 4874 ms.
        int screenWidth = ResHelper.getScreenWidth();
        int messageWidth = getViewType();
        float pxPerMs = getHeight(screenWidth);
        this.translateAnimator = ObjectAnimator.ofFloat(targetView, "translationX", screenWidth, -messageWidth);
        this.translateAnimator.setDuration((int) ((screenWidth + messageWidth) * pxPerMs));
        this.translateAnimator.setInterpolator(new LinearInterpolator());
        if (listener != null) {
            this.translateAnimator.addListener(listener);
        }
        this.translateAnimator.start();
        // Returns the per-pixel time, not a speed, so callers can derive timings from it.
        return pxPerMs;
    }

    public void releaseMarquee() {
        CompositeDisposable compositeDisposable = this.marqueeHelper;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
