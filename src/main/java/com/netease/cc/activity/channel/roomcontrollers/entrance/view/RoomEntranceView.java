package com.netease.cc.activity.channel.roomcontrollers.entrance.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.netease.cc.R;
import com.netease.cc.activity.channel.roomcontrollers.entrance.model.EntranceBannerBean;
import com.netease.cc.common.log.Logger;
import com.netease.cc.svgaplayer.SVGAVideoEntity;
import com.netease.cc.util.ResourceLoader;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.widget.svgaimageview.CCSVGAImageView;

import app.ui.common.AppContext;
import app.ui.common.StringUtils;

import android.animation.AnimatorListenerAdapter;

import javax.annotation.Nullable;

/**
 * 入场横幅view
 */
public class RoomEntranceView {

    private static final String TAG = "RoomEntranceViewContain";

    private RelativeLayout bottomLayout;
    private CCSVGAImageView svgaView;
    private RoomCommonEntranceBanner banner1;
    private RoomCommonEntranceBanner banner2;

    private View rootView;
    private FrameLayout container;
    private EntranceBannerBean bean;
    private ResourceLoader.ResourceData resourceData;
    public RoomEntranceViewListener listener;

    // banner 切换
    private RoomCommonEntranceBanner currentBanner;
    @Nullable
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The screen width at construction, used as the slide distance in both directions.
     */
    private int bannerWidth = ViewUtils.getScreenWidth(AppContext.getContext());

    /**
     * Index into bean.list of the line now shown; slideIn resets it to 0.
     */
    public int bannerIndex = 0;
    public static final int BANNER_INTERVAL = 2000;
    public static final int SLIDE_DURATION = 350;

    public RoomEntranceView(FrameLayout container) {
        this.container = container;
    }

    private void inflateViews() {
        // Inflated with a null parent, so the root is not attached here; attachToContainer adds
        // it.
        rootView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_game_room_common_entrance, null);
        bottomLayout = rootView.findViewById(R.id.room_common_entrance_bottom_layout);
        svgaView = rootView.findViewById(R.id.room_common_entrance_svga_view);
        banner1 = rootView.findViewById(R.id.room_common_entrance_banner_layout1);
        banner2 = rootView.findViewById(R.id.room_common_entrance_banner_layout2);
    }

    private void showNextBanner() {
        // With 3 lines, slideIn shows index 0, then index 1 goes on banner2 and index 2 on
        // banner1; the next call finds 2 < 2 false and slides out. With one or zero lines, this
        // goes straight to slideOut.
        if (hasNextBanner()) {
            RoomCommonEntranceBanner old = getCurrentBanner();
            RoomCommonEntranceBanner newBar = getNextBanner();
            // Incremented before binding, so the incoming banner gets the next line.
            ++bannerIndex; // 切换到下一个banner
            currentBanner = newBar;
            newBar.bindData(bean, resourceData, bannerIndex);
            old.hide();
            newBar.show(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The 2000 ms wait starts only after the 1000 ms fade-in ends.
                    scheduleNext(BANNER_INTERVAL);
                }
            });
        } else {
            slideOut();
        }
    }

    public void attachToContainer() {
        // A non-empty container means the layout is already attached, so repeated calls do not add
        // it twice. clearContainer empties the container between entrances, and the cached
        // rootView is added again.
        if (container.getChildCount() > 0) {
            return;
        }
        if (rootView == null) {
            inflateViews();
        }
        container.addView(rootView);
    }

    public RoomCommonEntranceBanner getCurrentBanner() {
        return currentBanner;
    }

    public RoomCommonEntranceBanner getNextBanner() {
        // Alternates between the two banners; when there is no current banner, it returns banner1.
        return currentBanner == banner1 ? banner2 : banner1;
    }

    public boolean hasNextBanner() {
        return bannerIndex < bean.getItemCount() - 1;
    }

    public void scheduleNext(int delay) {
        // After release the handler is null, so no further banner switch is scheduled.
        if (handler == null) {
            return;
        }
        handler.postDelayed(() -> showNextBanner(), delay);
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void setData(EntranceBannerBean bean, ResourceLoader.ResourceData rl) {
        if (bean == null || rl == null) {
            // Rejected input still reports finished, so the queue moves on to its next item.
            if (listener != null) {
                listener.onFinished();
            }
            return;
        }
        this.bean = bean;
        this.resourceData = rl;

        slideIn();
    }

    public void clearContainer() {
        container.removeAllViews();
    }

    public void setListener(RoomEntranceViewListener listener) {
        this.listener = listener;
    }

    public void slideOut() {
        // Moves the whole bottom layout from x 0 to minus the screen width, then reports the
        // entrance finished.
        ObjectAnimator slideOutAnim = ObjectAnimator.ofFloat(bottomLayout, "X", 0, -bannerWidth);
        slideOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinished();
                }
            }
        });
        slideOutAnim.setDuration(SLIDE_DURATION).start();
    }

    // 入场 横幅以及 滑入效果
    public void slideIn() {
        attachToContainer();

        // Resets x at the start of each entrance, since slideOut left the layout off screen.
        bottomLayout.setX(0);
        // 当前播放的 banner index
        bannerIndex = 0;
        // 默认设置不显示
        svgaView.setVisibility(View.INVISIBLE);
        // The ride SVGA and both banners are hidden here, clearing what the previous entrance
        // left; bindData then makes banner1 visible again.
        banner1.setVisibility(View.INVISIBLE);
        banner2.setVisibility(View.INVISIBLE);
        currentBanner = banner1;
        currentBanner.bindData(bean, resourceData, bannerIndex);

        ObjectAnimator slideIn = ObjectAnimator.ofFloat(bottomLayout, "X", bannerWidth, 0);
        slideIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (playDriveSvga()) {
                    int duration = resourceData.getDuration(bean.drive_url);
                    duration -= SLIDE_DURATION;
                    // Subtracts the slide time from the ride SVGA's duration and waits at least
                    // 2000. For example, 5000 gives 4650, and 1500 gives 1150, which is raised to
                    // 2000.
                    scheduleNext(Math.max(duration, BANNER_INTERVAL));
                } else {
                    scheduleNext(BANNER_INTERVAL);
                }
            }
        });
        slideIn.setDuration(SLIDE_DURATION).start();
    }

    // 播放座驾 svga
    public boolean playDriveSvga() {
        // An SVGA is found only when buildResourceData added the ride URL as SVGA, which happens
        // for style 1; for an image ride the lookup is null and this returns false.
        if (StringUtils.isEmpty(bean.drive_url)) {
            return false;
        }
        try {
            SVGAVideoEntity svga = resourceData.getSvga(bean.drive_url);
            if (svga != null) {
                svgaView.setSvgaDrawable(svga);
                svgaView.setLoops(1);
                // Plays once and clears itself when it stops.
                svgaView.setClearsAfterStop(true);
                svgaView.startAnimation();
                svgaView.setVisibility(View.VISIBLE);
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    /**
     * Fired when an entrance ends, whether it played fully or setData rejected it.
     */
    public interface RoomEntranceViewListener {
        void onFinished();
    }
}
