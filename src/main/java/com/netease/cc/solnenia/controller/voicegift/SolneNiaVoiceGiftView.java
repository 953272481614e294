/*
 * A RelativeLayout seat badge with three layers: a frame image, an entry SVGA that plays once, and
 * a water countdown SVGA inside its own container. The water level is set by moving the countdown
 * SVGA down by a fraction of svgaSize. setLargeSize and setSmallSize resize all three layers and
 * update svgaSize to match. showEntry and showCountDown each hide the other animation layer, so
 * only one runs at a time.
 */
package com.netease.cc.solnenia.controller.voicegift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.solnenia.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imageloader.ImageLoader;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import svga.SvgaCallback;

/**
 * Description:语音送礼礼物单个显示框
 */
public class SolneNiaVoiceGiftView extends RelativeLayout {

    private CCSVGAImageView countDownSvga;
    private CCSVGAImageView entrySvga;
    private ImageView frameImage;
    private View countDownLayout;
    /**
     * Matches the countdown container's size, so setProgress moves the water over the box it sits
     * in; it starts at the small 42dp.
     */
    private int svgaSize = DensityUtil.dpIntToPx(42);

    public SolneNiaVoiceGiftView(@NonNull Context context) {
        this(context, null);
    }

    public SolneNiaVoiceGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolneNiaVoiceGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_voice_gift_seat_view, this, true);
        countDownSvga = findViewById(R.id.voice_gift_count_down_svga_iv);
        entrySvga = findViewById(R.id.voice_gift_entry_svga_iv);
        countDownLayout = findViewById(R.id.voice_gift_count_down_svga_layout);
        frameImage = findViewById(R.id.voice_gift_frame_iv);
        // The entry plays a single loop, so its finish callback fires once per showEntry.
        countDownSvga.setLoops(-1);
        entrySvga.setLoops(1);
    }

    /**
     * 设置大尺寸
     */
    public void setLargeSize() {
        // Large layout: frame and entry 73dp, water box 53dp; small layout uses 60dp and 42dp.
        svgaSize = DensityUtil.dpIntToPx(53);
        ViewUtils.setViewSize(frameImage, DensityUtil.dpIntToPx(73), DensityUtil.dpIntToPx(73));
        ViewUtils.setViewSize(countDownLayout, DensityUtil.dpIntToPx(53), DensityUtil.dpIntToPx(53));
        ViewUtils.setViewSize(entrySvga, DensityUtil.dpIntToPx(73), DensityUtil.dpIntToPx(73));
    }

    /**
     * 设置小尺寸
     */
    public void setSmallSize() {
        svgaSize = DensityUtil.dpIntToPx(42);
        ViewUtils.setViewSize(frameImage, DensityUtil.dpIntToPx(60), DensityUtil.dpIntToPx(60));
        ViewUtils.setViewSize(countDownLayout, DensityUtil.dpIntToPx(42), DensityUtil.dpIntToPx(42));
        ViewUtils.setViewSize(entrySvga, DensityUtil.dpIntToPx(60), DensityUtil.dpIntToPx(60));
    }

    /**
     * 隐藏礼物svga
     */
    public void hideCountDown() {
        // Hides both animation layers and the whole badge, but leaves the frame image's own
        // visibility as it was.
        hideEntry();
        hideFrame();
        UiTools.setViewVisibility(this, View.GONE);
    }

    /**
     * 隐藏水波层
     */
    public void hideFrame() {
        if (countDownSvga.isAnimating()) {
            countDownSvga.stopAnimation();
        }
        // The drawable is cleared after stopping, so no frame of the water stays on screen.
        countDownSvga.setImageDrawable(null);
        UiTools.setViewVisibility(countDownLayout, View.GONE);
    }

    /**
     * 隐藏入场层
     */
    public void hideEntry() {
        if (entrySvga.isAnimating()) {
            entrySvga.stopAnimation();
        }
        entrySvga.setImageDrawable(null);
        // The callback is dropped so a hidden entry can no longer move the helper to its next
        // stage.
        entrySvga.setCallback(null);
        UiTools.setViewVisibility(entrySvga, View.GONE);
    }

    /**
     * 隐藏礼物框
     */
    public void hideVoiceFrame() {
        UiTools.setViewVisibility(frameImage, View.GONE);
    }

    /**
     * 播放水滴倒计时动画
     */
    public void showCountDown(String url) {
        // A running countdown keeps its current animation; a new URL takes effect only after
        // pauseCountDown or hideFrame.
        if (countDownSvga.isAnimating()) {
            return;
        }
        hideEntry();
        UiTools.setViewVisibility(countDownLayout, View.VISIBLE);
        countDownSvga.setSvgaUrl(url);
        countDownSvga.startAnimation();
    }

    /**
     * 展示入场特效
     */
    public void showEntry(String url, SvgaCallback callback) {
        if (entrySvga.isAnimating()) {
            entrySvga.stopAnimation();
        }
        // The water layer is hidden during the entry, and the callback is attached after the
        // animation starts.
        hideFrame();
        UiTools.setViewVisibility(entrySvga, View.VISIBLE);
        entrySvga.setSvgaUrl(url);
        entrySvga.startAnimation();
        entrySvga.setCallback(callback);
    }

    /**
     * 暂停水滴资源
     */
    public void pauseCountDown() {
        if (countDownSvga.isAnimating()) {
            countDownSvga.stopAnimation();
        }
    }

    /**
     * 设置水滴进度
     *
     * @param countDown 当前周期剩余秒数
     * @param perMinute 每个周期的总秒数
     */
    public void setProgress(int countDown, int perMinute) {
        // Example: countDown 10 of perMinute 60 gives progress 0.833; small size moves it down
        // about 35dp in pixels. A full 60/60 gives 0, and no shift.
        float progress = 1f - countDown / (float) perMinute;
        float value = svgaSize * progress;
        countDownSvga.setTranslationY(value);
    }


    /**
     * 加载礼物框图片
     */
    public void loadFrame(String url) {
        // An empty URL hides the frame instead of loading.
        if (StringUtils.isNotEmpty(url)) {
            ImageLoader.loadPath(url).into(frameImage);
            UiTools.setViewVisibility(frameImage, View.VISIBLE);
        } else {
            UiTools.setViewVisibility(frameImage, View.GONE);
        }
    }
}
