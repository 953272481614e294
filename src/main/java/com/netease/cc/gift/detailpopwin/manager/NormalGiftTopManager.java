/*
 * Shows a configurable top banner in the gift panel for gifts whose sale id has usable config in
 * GiftConfigDataManager. isMatch decides from that config whether this controller applies. The
 * stage callback shows the tip at stage 0 and hides it otherwise. inflate binds the widget fields
 * on its first call only, but refills the icon, texts and action listener from the current gift's
 * config on every call. The action button opens the config's page URL in a half-size web browser,
 * reached through GlobalService.
 */
package com.netease.cc.gift.detailpopwin.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.component.ServiceRegistry;
import app.gift.controller.GiftConfigDataManager;
import app.gift3.GiftTipController;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;
import app.ui.common.StringUtils;

import cc.netease.com.componentgift.R;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.common.log.Logger;
import com.netease.cc.gift.detailpopwin.model.NormalGiftTopConfigModel;
import com.netease.cc.imageloader.ImageLoader;
import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;

import javax.inject.Inject;

/**
 * 送礼面板顶部ICON
 */
public class NormalGiftTopManager extends GiftTipController {

    private static final String LOG_TAG = "NormalGiftTopManager";
    /**
     * Fixed identifier that getGiftId returns.
     */
    private static final int NORMAL_TOP_ID = 19141;

    // widgets
    private ImageView closeButton;
    /**
     * Widget references stay null until the first inflate call and are reused after it.
     */
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView actionButton;

    @Inject
    public NormalGiftTopManager() {
    }

    @Override
    public void onStageChanged(int stage) {
        if (stage == 0) {
            showGift(gift);
        } else {
            hide();
        }
    }

    @Override
    public int getLayoutId() {
        return R.id.layout_normal_gift_top;
    }

    @Override
    public void inflate() {
        // Lookup and close wiring happen once; the content refresh below runs on every call.
        if (tipView == null) {
            tipView = stub.inflate();
            closeButton = tipView.findViewById(R.id.iv_normal_gift_top_close);
            iconView = tipView.findViewById(R.id.iv_normal_gift_top_icon);
            titleView = tipView.findViewById(R.id.tv_normal_gift_top_title);
            subtitleView = tipView.findViewById(R.id.tv_normal_gift_top_subtitle);
            actionButton = tipView.findViewById(R.id.tv_normal_gift_top_action);
            closeButton.setOnClickListener(v -> onCloseClicked(v));
        }
        // With a null gift, nothing is refreshed and the views keep whatever they showed before.
        if (gift != null) {
            // Config is looked up by the gift's SALE_ID, the same key that isMatch checks.
            final NormalGiftTopConfigModel config = GiftConfigDataManager.instance.getConfig(gift.SALE_ID);
            // All six string fields must be non-empty; otherwise the views keep their previous
            // content and only a debug line is logged.
            if (config != null && config.isDataUseful()) {
                // 加载ICON
                ImageLoader.loadPath(config.iconUrl).into(iconView);
                titleView.setText(config.title);
                subtitleView.setText(config.subtitle);
                // Appends a marker to the configured text, for example "More" becomes "More >".
                actionButton.setText(config.btnText + " >");
                // A new listener replaces the previous one on each refresh and captures this
                // config, so a click always uses the most recently loaded page URL.
                actionButton.setOnClickListener(new DebouncedOnClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        // The gift is checked again at click time. An empty page URL also stops
                        // the click.
                        if (gift == null || StringUtils.isEmpty(config.pageUrl)) {
                            Logger.debug(LOG_TAG, "skip detailBtn click since giftModel empty");
                            return;
                        }
                        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                        if (globalService != null) {
                            globalService.openWebBrowserDirect(AppContext2.getTopActivity(),
                                    new WebBrowserBundle().setLink(config.pageUrl).setHalfSize(true));
                        }
                    }
                });
            } else {
                // A null config prints as "null"; otherwise toString lists every field.
                Logger.debug(LOG_TAG, "Fail to update config since model=" + config);
            }
        }
    }

    private static void onCloseClicked(View view) {
    }

    @Override
    public boolean isMatch(GiftModel gift) {
        // A null gift never matches. Otherwise the decision rests entirely on the manager's config
        // for the sale id.
        return gift != null && GiftConfigDataManager.instance.hasUsefulConfig(gift.SALE_ID);
    }

    @Override
    public void init(Fragment fragment, Fragment uriFragment, ViewGroup container, int stage) {
        super.init(fragment, uriFragment, container, stage);
    }

    @Override
    public int getGiftId() {
        return NORMAL_TOP_ID;
    }
}
