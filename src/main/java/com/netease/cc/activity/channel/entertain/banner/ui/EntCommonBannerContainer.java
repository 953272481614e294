/*
 * Hosts the banner area below the rank list and routes each queued item to the matching child
 * view. Gift models go to a lazily created BigGiftBannerView, event messages go to an
 * EventBannerContainer, and anything else is reported back as empty. A global-layout listener on
 * the rank view records its screen top and width; these set the container's top margin and the
 * event banner's left padding. Compact mode uses a fixed top margin and the shadow style. The
 * callback is handed to each child when that child is created, so setCallback has to be called
 * before the first banner is shown.
 */
package com.netease.cc.activity.channel.entertain.banner.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import com.netease.cc.activity.channel.common.model.EventMsgObj;
import com.netease.cc.activity.channel.entertain.model.EntGiftNotifyBannerModel;
import com.netease.cc.channel.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.services.room.model.IControllerMgrHost;
import com.netease.cc.util.ViewListenerBinder;
import com.netease.cc.util.ViewUtils;
import com.netease.cc.utils.DeviceInfo;

import listener2.ChangeListener;

import org.jetbrains.annotations.NotNull;

import roomevent.EventMsgClickListener;

/**
 * 榜单下方消息推送容器
 */
public class EntCommonBannerContainer {

    /**
     * Fired each time a banner slot becomes free, whether after display, after a failure or for
     * unusable data.
     */
    public interface ContainerCallback {
        void onBannerEmpty();
    }

    private RelativeLayout container;

    private BigGiftBannerView giftView;
    public EventBannerContainer eventView;
    private final IControllerMgrHost host;
    private ContainerCallback callback;
    /**
     * 60 dp, used as the top margin in compact mode.
     */
    private static final int defaultTopMargin = DensityUtil.dpIntToPx(60);
    public View rankView;

    /**
     * Both start at 0. rankTop is taken only on the first layout pass, while rankWidth is updated
     * whenever the rank view's width changes.
     */
    public int rankWidth = 0;
    public int rankTop = 0;
    public int bannerLeftOffset = 0;
    public boolean isCompact = false;

    public EntCommonBannerContainer(RelativeLayout container, IControllerMgrHost host) {
        this.container = container;
        this.host = host;
    }


    @NotNull
    private EventMsgClickListener createEventCallback() {
        return new EventMsgClickListener() {
            @Override
            public Activity getActivity() {
                return host.getActivity();
            }

            @Override
            public ChangeListener getPageController() {
                // A page controller is returned only when the host itself implements
                // ChangeListener; otherwise the listener gets null.
                return host instanceof ChangeListener ? (ChangeListener) host : null;
            }

            @Override
            public boolean supportsSmoothSwitch() {
                // Without an activity the listener's default answer is used. Otherwise smooth
                // switching is supported only when the requested orientation is portrait.
                return getActivity() == null ? super.supportsSmoothSwitch()
                        : DeviceInfo.isPortraitRotation(getActivity().getRequestedOrientation());
            }
        };
    }

    private void showEventBanner(EventMsgObj obj) {
        if (eventView == null) {
            EventMsgClickListener eventCallback = createEventCallback();
            // The event container keeps the callback held at this moment, so a callback set later
            // does not reach it.
            eventView = new EventBannerContainer(container, callback, eventCallback);
            // Shadow and padding are copied from the current state here. setPaddingOffset also
            // applies the padding, which setShadow alone does not.
            eventView.setShadow(isCompact);
            eventView.setPaddingOffset(bannerLeftOffset);
        }
        eventView.showEventMsg(obj);
    }

    // 绑定榜单view
    public void bindRankView(View view) {
        rankView = view.findViewById(R.id.linearlayout_rank);
        if (rankView != null) {
            ViewListenerBinder.bindGlobalLayoutListener(rankView, rankLayoutListener);
        }
    }

    public int getDefaultTopMargin() {
        return defaultTopMargin;
    }

    public ViewTreeObserver.OnGlobalLayoutListener rankLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            try {
                if (rankTop == 0) {
                    // rankTop is recorded only once; later moves of the rank view do not change
                    // the margin computed from it.
                    int[] location = ViewUtils.getLocationOnScreen(rankView);
                    rankTop = location[1];
                    updateTopMargin();
                }

                if (rankView.getWidth() != rankWidth) {
                    rankWidth = rankView.getWidth();
                    // The event banner starts 20 dp to the right of the rank list, for example a
                    // 240 px rank list at density 3 gives 240 + 60 = 300 px.
                    bannerLeftOffset = rankWidth + DensityUtil.dpIntToPx(20);
                    if (eventView != null) {
                        eventView.setPaddingOffset(bannerLeftOffset);
                    }
                }

            } catch (Exception e) {
                Logger.warn("rankLayoutListener",e);
            }
        }
    };


    /**
     * Only the children that were created are released; the rank layout listener is left in place.
     */
    public void release() {
        if (giftView != null) {
            giftView.release();
        }
        if (eventView != null) {
            eventView.clearCallback();
        }
    }

    public void setCompact(boolean compact) {
        isCompact = compact;

        if (eventView != null) {
            // Switching mode pulls any event banner off screen at once. A hide that is already
            // scheduled still runs its slide-out and reports onBannerEmpty.
            eventView.detachWithShadow(compact);
        }
        updateTopMargin();
    }

    public void setCallback(ContainerCallback callback) {
        this.callback = callback;
    }

    public void showBanner(Object data) {
        // Any exception while routing is logged and reported as empty so the queue does not stall.
        try {
            if (data instanceof EntGiftNotifyBannerModel) {
                showGiftBanner((EntGiftNotifyBannerModel) data);
            } else if (data instanceof EventMsgObj) {
                showEventBanner((EventMsgObj) data);
            } else {
                if (callback != null) {
                    callback.onBannerEmpty();
                }
            }
        } catch (Exception e) {
            Logger.warn("EntCommonBannerViewContainer",e);
            if (callback != null) {
                callback.onBannerEmpty();
            }
        }
    }

    public void showGiftBanner(EntGiftNotifyBannerModel model) {
        if (giftView == null) {
            // The gift view is created on the first gift banner and reused after that; it keeps
            // the callback held at creation.
            giftView = new BigGiftBannerView(container, callback);
        }
        giftView.show(model);
    }

    public void updateTopMargin() {
        if (container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            int topMargin;
            // Compact mode always uses 60 dp. Otherwise the banner sits 17 dp above the rank
            // list's screen top once that is known, for example 300 px at density 3 gives 300 − 51
            // = 249 px. Before that, a dimension resource is used.
            if (isCompact) {
                topMargin = getDefaultTopMargin();
            } else if (this.rankTop > 0) {
                topMargin = rankTop - DensityUtil.dpIntToPx(17);
            } else {
                topMargin = ResHelper.getDimensionPixelOffset2(R.dimen.room_top_common_banner_default_mar_top);
            }
            // Layout is requested only when the margin actually changes, since this runs on layout
            // passes.
            if (layoutParams.topMargin != topMargin) {
                layoutParams.topMargin = topMargin;
                container.requestLayout();
            }
        }
    }
}
