/*
 * Plays a one-shot SVGA animation centred on an anchor view, in a popup that may extend past the
 * window edges. The first showAnim loads the animation from a fixed URL through the shared SVGA
 * cache, sizes the image view to half the video size and shows it. The size is kept, so later
 * calls skip the load and replay the drawable already set on the view. Animation events go to the
 * SvgaCallback given to the constructor.
 */
package com.netease.cc.activity.channel.game.view;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cc.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.ui.CCSimplePopupWindow;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.svgaplayer.rx.SvgaRxLoader;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.ui.common.DensityUtil;
import svga.cache.SvgaStore;

import java.net.URL;

import svga.SvgaCallback;

import org.jetbrains.annotations.NotNull;

import app.ixradex.LifecycleProvider;

/**
 * 在锚点View中心弹出并播放一次SVGA动画的弹窗
 */
public class SvgaAnimPopWin extends CCSimplePopupWindow {
    private SvgaRxLoader svgaRxClient = SvgaStore.getCache();
    public CCSVGAImageView svgaImageView;
    private SvgaCallback callback;
    /**
     * Both stay zero until the first load completes; showAnim uses their being non-zero to skip
     * loading.
     */
    private int svgaWidth = 0;
    private int svgaHeight = 0;
    private View anchorView;

    public SvgaAnimPopWin(View anchorView, SvgaCallback svgaCallback) {
        this.anchorView = anchorView;
        this.callback = svgaCallback;
        new Builder<>()
                .setLayoutRes(R.layout.view_svga_popwin)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setGravity(Gravity.NO_GRAVITY)
                .setFocusable(false)
                .setAnchor(anchorView)// 锚点
                .apply(this);
        setClippingEnabled(false);//设置剪裁框外可见
        initSvgaImageView();
    }

    private void initSvgaImageView() {
        svgaImageView = getContentView().findViewById(R.id.ccimv_svga);
        svgaImageView.setCallback(callback);
    }

    public void setContentClickListener(View.OnClickListener listener) {
        getContentView().setOnClickListener(listener);
    }

    public void showAnim(final LifecycleProvider lifecycleProvider) {
        final Rect anchorRect = new Rect();
        // The anchor's visible rectangle in screen coordinates is taken before loading, so the
        // asynchronous callback centres on where the anchor was when showAnim was called.
        anchorView.getGlobalVisibleRect(anchorRect);
        if (svgaWidth != 0 && svgaHeight != 0) {
            // Centring example: an anchor with left 100 and width 200 has its centre at 200, so a
            // 300 px wide animation starts at x = 50. y is found the same way.
            showAt(anchorRect.left + anchorRect.width() / 2 - svgaWidth / 2, anchorRect.top + anchorRect.height() / 2 - svgaHeight / 2);
            svgaImageView.setLoops(1);
            svgaImageView.startAnimation();
        } else {
            try {
                URL url = new URL("http://static.example/file/6098dc645e60277308026911bxMlpcJI03");
                svgaRxClient.loadFromUrl(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        // The popup is shown only while the anchor still has a window token, so it
                        // does not open over a detached view after the load finishes.
                        if (videoItem != null && anchorView.getWindowToken() != null) {
                            // The int cast truncates the halved size, so a width of 751 becomes
                            // 375 before it is converted to pixels.
                            svgaWidth = DensityUtil.dpIntToPx((int) (videoItem.getVideoSize().getWidth() / 2.0));//svga原始尺寸除以2的近似值
                            svgaHeight = DensityUtil.dpIntToPx((int) (videoItem.getVideoSize().getHeight() / 2.0));
                            ViewGroup.LayoutParams layoutParams = svgaImageView.getLayoutParams();
                            layoutParams.height = svgaHeight;
                            layoutParams.width = svgaWidth;
                            svgaImageView.setLayoutParams(layoutParams);
                            svgaImageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            showAt(anchorRect.left + anchorRect.width() / 2 - layoutParams.width / 2, anchorRect.top + anchorRect.height() / 2 - layoutParams.height / 2);
                            svgaImageView.setLoops(1);
                            svgaImageView.setSvgaDrawable(videoItem);
                            svgaImageView.startAnimation();
                        }

                    }

                    @Override
                    public void onError(@NotNull Exception e) {

                    }
                });
            } catch (Exception e) {
                // A failure creating the URL or starting the load is only logged, and nothing is
                // shown.
                Logger.warn(e.toString());
            }
        }

    }
}
