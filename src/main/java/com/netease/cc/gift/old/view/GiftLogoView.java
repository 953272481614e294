/*
 * Gift-shelf entrance button: an image whose logo comes from a URL, a remembered resource id or a
 * default drawable, plus a dot shown when any news source is set. While attached to a window it
 * listens on the event bus. It re-evaluates the dot on tip changes and hides it on logout or login
 * failure. A click always tells the new-gift controller to hide its tip and handle the shelf
 * click. Only with a TCP login does it also dismiss the click-link controller and apply a shelf
 * filter.
 */
package com.netease.cc.gift.old.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.common.StringUtils;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.roomcontrollers.base.RoomController;
import com.netease.cc.common.config.GiftConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.tcp.event.login.LoginFailEvent;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.common.utils.DynamicResourceManager;
import com.netease.cc.gift.controller.GiftShelfController;
import com.netease.cc.gift.jumpgift.GiftClickLinkController;
import com.netease.cc.gift.newgift.NewGiftController;

import giftevent.GiftTipChangeEvent;


import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftLogoView extends FrameLayout {
    private ImageView logoView;
    private int logoResId;
    private ImageView newsDot;
    private boolean compact;

    public GiftLogoView(Context context, boolean compact) {
        super(context, null);
        this.compact = compact;
        initView(context);
    }

    private void initView(Context ctx) {
        // The gift entrance that the new-gift tip anchors on.
        setId(R.id.gift_entrance);
        LayoutInflater.from(ctx).inflate(R.layout.gift_logo_view, this, true);
        logoView = (ImageView) findViewById(R.id.giftLogoImage);
        newsDot = (ImageView) findViewById(R.id.giftLogoNewsDot);
        setOnClickListener(v -> onLogoClick(v));
    }

    /**
     * A missing shelf red-point controller counts as no news.
     */
    private boolean hasRoomNews() {
        app.gift2.GiftShelfController ctrl = RoomController.getController(app.gift2.GiftShelfController.class);
        return ctrl != null && ctrl.hasRedPoint();
    }

    private void onLogoClick(View view) {
        refreshGiftData();

        // The link and shelf controllers are touched only for a TCP login; refreshGiftData above
        // runs in every case.
        if (UserConfig.isTcpLogin()) {
            GiftClickLinkController gcc = RoomController.getController(GiftClickLinkController.class);
            if (gcc != null) {
                gcc.trackAndDismiss();
            }

            GiftShelfController ctrl = RoomController.getController(GiftShelfController.class);
            if (ctrl != null) {
                ctrl.applyFilter(0, -1);
            }
        }
    }

    /**
     * Fallback order: the loaded drawable first, then the id last passed to setLogoResource, then
     * the default logo.
     */
    private void applyLogoDrawable(Drawable wrap) {
        if (logoView != null) {
            if (wrap != null) {
                logoView.setBackground(wrap);
            } else if (logoResId > 0) {
                logoView.setBackgroundResource(logoResId);
            } else {
                logoView.setBackgroundResource(R.drawable.default_gift_logo);
            }
        }
    }

    private void refreshGiftData() {
        NewGiftController giftController = RoomController.getController(NewGiftController.class);
        if (giftController != null) {
            giftController.hideTip();
            giftController.onGiftShelfClicked();
        }
    }

    public void setLogoUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            // An empty URL uses the same fallback that applyLogoDrawable uses when it gets no
            // drawable.
            if (logoResId > 0) {
                logoView.setBackgroundResource(logoResId);
            } else {
                logoView.setBackgroundResource(R.drawable.default_gift_logo);
            }
        } else {
            // The result reaches the view through applyLogoDrawable, so a null drawable falls back
            // to the stored or default logo.
            DynamicResourceManager.getInstance(getContext())
                .loadImageDefault(logoView, url, "bottom_button_gift.png", drawable -> applyLogoDrawable(drawable));
        }
    }

    public void refreshHasNews() {
        // The dot shows if any stored new-package, new-prop or overdue flag is set (the overdue
        // flags are per current uid), or if hasRoomNews reports a red point.
        boolean hasNews = GiftConfig.getGameHasNewPackage()
            || GiftConfig.getGameHasNewProp()
            || GiftConfig.getPackageHasOverdue(UserConfigAccessor.getUid())
            || GiftConfig.getPropHasOverdue(UserConfigAccessor.getUid())
            || hasRoomNews();
        setHasNews(hasNews);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and refreshing at once keeps the dot current for changes missed
        // while the view was detached.
        EventBusRegisterUtil.register(this);
        refreshHasNews();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering here stops event delivery to a detached view.
        EventBusRegisterUtil.unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftTipChangeEvent event) {
        refreshHasNews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginOutEvent e) {
        setHasNews(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent e) {
        setHasNews(false);
    }

    public void setLogoResource(int icon_resid) {
        // Non-positive ids are ignored, which leaves both the shown logo and the stored fallback
        // unchanged.
        if (icon_resid > 0) {
            logoView.setBackgroundResource(icon_resid);
            logoResId = icon_resid;
        }
    }

    public void setHasNews(boolean hasNews) {
        // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        newsDot.setVisibility(hasNews ? View.VISIBLE : View.GONE);
    }
}
