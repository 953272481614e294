/*
 * Shows an event message as a banner on a stroked, translucent bubble background that fades out on
 * its right edge. When the message comes from opening a protector, anchor and user avatars replace
 * the event icon. bindView validates the message, then applies colour and HTML text, reports a
 * gift exposure, and switches the layout. It then measures the banner and builds the background
 * bitmap through an Rx task. The task is tracked in protectorTask and cleared before each new
 * build.
 */
package com.netease.cc.activity.channel.plugin.eventmsg.neweventmsg.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.bitmap.ImageUtil;
import com.netease.cc.channel.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.rx2.RxUtils;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.util.ccscheme.CcSchemeHelper;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.widget.CircleImageView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.log3.TrackingIds;
import app.log4.Logger2;
import roomevent.EventMsgClickListener;
import app.stats2.ClickEventJsonBuilder;

/**
 * 带守护信息的滚动大事件
 */
public class ProtectorEventMsgController extends BaseEventMsgController {

    public View eventLayout;
    private ImageView eventIcon;
    private RelativeLayout protectLayout;
    private CircleImageView anchorAvatar;
    private CircleImageView userAvatar;

    /**
     * Pending background builds. runProtectorTask creates this lazily. It is cleared rather than
     * disposed, so it stays usable for the next message.
     */
    private CompositeDisposable protectorTask;

    private static final String OPEN_PROTECTOR_FROM = "open_protector";

    /**
     * Child views are looked up in layoutEventMsg. The text view and imgEventIcon go to the base
     * binder.
     */
    public ProtectorEventMsgController(TextView textView, View imgEventIcon, View layoutEventMsg) {
        super(textView, imgEventIcon);
        this.eventIcon = layoutEventMsg.findViewById(R.id.img_event_msg_icon);
        this.eventLayout = layoutEventMsg.findViewById(R.id.layout_event_msg);
        this.protectLayout = layoutEventMsg.findViewById(R.id.layout_protect);
        this.anchorAvatar = layoutEventMsg.findViewById(R.id.img_anchor_avatar);
        this.userAvatar = layoutEventMsg.findViewById(R.id.img_user_avatar);
    }

    private void runProtectorTask(Disposable task) {
        if (protectorTask == null) {
            protectorTask = new CompositeDisposable();
        }
        protectorTask.add(task);
    }

    private Drawable createProtectorDrawable(int totalWidth, String fillColor, String strokeColor) {
        int shaderWidth = getShaderWidth(); // 遮罩的宽度
        int shaderHeight = getBackgroundHeight(); //view 高度

        int fillColorInt = StringUtils.parseColor(fillColor);
        int strokeColorInt = StringUtils.parseColor(strokeColor);

        // Bitmap.createBitmap throws for a zero or negative size; inside bindView's task that
        // exception reaches the logging error handler.
        Bitmap output = Bitmap.createBitmap(totalWidth, shaderHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();

        { // 弹幕背景
            // The full-size bubble is drawn first, so the mask below has pixels to erase.
            Drawable danmuBg = createDanmuBackground(strokeColorInt, fillColorInt, totalWidth, shaderHeight);
            Bitmap bitmap = ImageUtil.drawableToBitmap(danmuBg, Bitmap.Config.ARGB_8888);
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        {
            // 去除遮罩部分
            paint.setStyle(Paint.Style.FILL);
            // With DST_OUT, each drawn pixel removes background in proportion to the paint's
            // alpha. The transparent-to-white gradient keeps the bubble at the mask's left edge
            // and fully erases it at the right edge.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            LinearGradient shader = createShader();
            paint.setShader(shader);
            canvas.save();
            // Example: with totalWidth 300 and shaderWidth 40, the fade spans x 260 to 300.
            canvas.translate(totalWidth - shaderWidth, 0);
            canvas.drawRect(0, 0, totalWidth, shaderHeight, paint);
            canvas.restore();
        }
        { // 清除画笔混合器
            paint.setXfermode(null);
        }

        return new BitmapDrawable(ResHelper.getResources2(), output);
    }

    private LayerDrawable createDanmuBackground(int strokeColor, int fillColor, int totalWidth, int shaderHeight) {
        // Example: on a 3x density screen, stroke is 3px. The fill layer is then inset 3px on the
        // left, top and bottom and 0 on the right, so the stroke shows on three sides.
        int stroke = DensityUtil.dpToPx(AppContext2.getApplication(), 1);
        GradientDrawable strokeBg = (GradientDrawable) ResHelper.getDrawable4(R.drawable.bg_game_event_msg_danmu_edge);
        strokeBg.setStroke(stroke, strokeColor);
        strokeBg.setSize(totalWidth, shaderHeight);

        GradientDrawable fillBg = (GradientDrawable) ResHelper.getDrawable4(R.drawable.bg_game_event_msg_danmu);
        fillBg.setColor(fillColor);
        // With getAlphaPercent 90, integer math gives 90*255/100 = 229.
        fillBg.setAlpha(getAlphaPercent() * 255 / 100);
        fillBg.setSize(totalWidth - stroke, shaderHeight - stroke * 2);

        Drawable[] layers = {strokeBg, fillBg};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        layerDrawable.setLayerInset(1, stroke, stroke, 0, stroke);
        return layerDrawable;
    }

    private LinearGradient createShader() {
        int shaderWidth = getShaderWidth();
        int[] colors = {
            Color.TRANSPARENT,
            Color.WHITE
        };
        // The gradient runs from transparent at x 0 to white at shaderWidth. CLAMP keeps it white
        // beyond that point, so the rest of the drawn rect erases fully.
        return new LinearGradient(0, 0, shaderWidth, 0, colors, null, Shader.TileMode.CLAMP);
    }

    public int getAlphaPercent() {
        return 90;
    }

    private void bindProtectorState(EventMsgObj eventMsg) {
        // The protector variant is chosen only when the additional JSON has "from" equal to
        // "open_protector". A missing key falls back to "" and selects the default branch.
        if (eventMsg.additional != null && eventMsg.additional.optString("from", "").equals(OPEN_PROTECTOR_FROM)) {
            // INVISIBLE keeps the icon's space in the layout, while GONE removes the protector
            // block entirely.
            eventIcon.setVisibility(View.INVISIBLE);
            protectLayout.setVisibility(View.VISIBLE);
            applyProtectorLayout();
            String anchorHeadUrl = eventMsg.additional.optString("anchor_head_url", "");
            String userHeadUrl = eventMsg.additional.optString("user_head_url", "");
            ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), anchorAvatar, anchorHeadUrl, 2);
            ImageLoaderUtil.loadAvatarBySize(AppContext2.getApplication(), userAvatar, userHeadUrl, 2);
        } else {
            eventIcon.setVisibility(View.VISIBLE);
            protectLayout.setVisibility(View.GONE);
            applyDefaultLayout();
            // In the default branch, mConfig.secondText is loaded as the icon image.
            ImgLoadUtils.displayWithDefaultPlaceholder(eventMsg.mConfig.secondText, eventIcon);
        }
    }

    private Drawable buildProtectorDrawable(int finalWidth, EventMsgObj eventMsg) throws Exception {
        // thirdText is the fill colour and fourthText is the stroke colour. A parse failure
        // propagates to the task's error handler.
        return createProtectorDrawable(finalWidth, eventMsg.mConfig.thirdText, eventMsg.mConfig.fourthText);
    }

    private void showDrawable(Drawable drawable) throws Exception {
        UiTools.setViewBackground(eventLayout, drawable);
    }

    @Override
    public void bindView(EventMsgObj eventMsg, boolean isAdjustWidth) {
        if (eventMsg == null) {
            Logger2.warn("TAG_EVENT_MSG", "display event msg but 'eventMsg' is null!", true);
            return;
        }
        if (eventMsg.mConfig == null) {
            Logger2.warn("TAG_EVENT_MSG", "display event msg but 'eventMsg.mConfig' is null!", true);
            return;
        }
        // An empty content ends the bind before any view is changed.
        if (StringUtils.isEmpty(eventMsg.content)) {
            Logger2.warn("TAG_EVENT_MSG", "display event msg but 'eventMsg.content' is null!", true);
            return;
        }
        // 文字颜色
        applyColor(eventMsg.mConfig.firstText);
        // 富文本
        loadHtmlText(eventMsg.content, isAdjustWidth);
        // 大额礼物
        if (StringUtils.isNotEmpty(eventMsg.actionUrl)) {
            // This runs on every bind that has an action URL, before the click.
            reportSzOtherClick(eventMsg);
        }

        updateTag(eventMsg);

        // The layout switch changes eventLayout's padding, and computeDanmuWidth reads that
        // padding. So this call must come before the width is measured.
        bindProtectorState(eventMsg);

        // The width is measured on the calling thread and captured by the lambda; the task itself
        // never touches the TextView.
        int finalWidth = computeDanmuWidth();
        // Earlier tasks are disposed here, so only the latest message sets the background.
        cancelProtectorTask();
        // On success the drawable becomes eventLayout's background; on failure it is only logged
        // and the previous background remains.
        runProtectorTask(RxUtils.singleOnBackground(() -> buildProtectorDrawable(finalWidth, eventMsg))
            .subscribe(this::showDrawable,
                throwable -> Logger2.warn("TAG_EVENT_MSG", "build protector drawable failed: " + throwable, true))
        );
    }

    @Override
    public int getBackgroundHeight() {
        return ResHelper.getDimensionPixelOffset2(R.dimen.game_room_event_msg_danmu_bg_height);
    }

    /**
     * 大额礼物事件曝光点击
     */
    public void reportSzOtherClick(EventMsgObj msg) {
        // After CcSchemeHelper.replaceSchemeHostAndPath, the rest is split on "/". For "123/456",
        // roomId is 123 and subChannelId is 456. With fewer than two pieces, nothing is reported.
        String[] split = CcSchemeHelper.replaceSchemeHostAndPath(msg.actionUrl, "join-room", "").split("/");
        if (split.length < 2) {
            return;
        }
        final int roomId = StringUtils.parseInt(split[0]);
        final int subChannelId = StringUtils.parseInt(split[1]);
        // Only the message names "sz_other" and "sz_other_new" are reported.
        if (StringUtils.isNotEmpty(msg.msg_name) && (msg.msg_name.equals("sz_other") || msg.msg_name.equals("sz_other_new"))) {
            // The landscape orientation picks clk_new_2_9_3 and portrait picks clk_new_2_9_1.
            String eventId = DeviceInfo.isLandscapeOrientation2(AppContext2.getApplication()) ?
                "clk_new_2_9_3" : "clk_new_2_9_1";
            ClickEventJsonBuilder.newBuilder()
                .setEventIdAndCommon(eventId)
                .addEventClassify("弹窗", "大额礼物横幅", "曝光")
                .addMainInfoPairs("item_name", "圣旨")
                .addOtherInfoPairs("sn_id", msg.additional != null ? msg.additional.optString("sn_id") : "",
                    "if_this_room", EventMsgClickListener.isCurrentRoom(roomId, subChannelId) ? "1" : "0")
                .addLogFrom(TrackingIds.join("N22117", "280027"))
                .send();
        }

    }

    public void cancelProtectorTask() {
        if (protectorTask != null) {
            // clear disposes every pending build but keeps the container reusable; before the
            // first build the field is null and nothing happens.
            protectorTask.clear();
        }
    }

    public int computeDanmuWidth() {
        int textWidth = (int) UiTools.getTextWidth(textView);
        // Example: a 200px text, 40px padding on each side and 6dp at 2x density (12px) give
        // 200+40+40+12 = 292px.
        return textWidth + eventLayout.getPaddingLeft() + eventLayout.getPaddingRight() + DensityUtil.dpToPx(AppContext2.getApplication(), 6);
    }

    public View getEventLayout() {
        return eventLayout;
    }

    public int getShaderWidth() {
        return ResHelper.getDimensionPixelOffset2(R.dimen.game_room_event_msg_danmu_shader_width);
    }

    public void applyProtectorLayout() {
        int paddingLeft = ResHelper.getDimensionPixelOffset2(R.dimen.game_room_event_msg_danmu_icon_size);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) eventLayout.getLayoutParams();
        // addRule replaces any earlier ALIGN_BOTTOM anchor, so switching between the two layouts
        // leaves only one rule in place.
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.layout_protect);
        layoutParams.setMargins(DensityUtil.dpToPxApp(10), 0, 0, DensityUtil.dpToPxApp(3));
        eventLayout.setLayoutParams(layoutParams);
        // The left padding is 5dp smaller than the icon size, which pulls the text toward the
        // avatars.
        eventLayout.setPadding(paddingLeft - DensityUtil.dpToPxApp(5), 0, paddingLeft, 0);
    }

    public void applyDefaultLayout() {
        int paddingLeft = ResHelper.getDimensionPixelOffset2(R.dimen.game_room_event_msg_danmu_icon_size);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) eventLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_event_msg_icon);
        layoutParams.setMargins(0, 0, 0, 0);
        eventLayout.setLayoutParams(layoutParams);
        // In the default layout, both sides are padded by the icon size, and the margins were
        // reset to zero above.
        eventLayout.setPadding(paddingLeft, 0, paddingLeft, 0);
    }

}
