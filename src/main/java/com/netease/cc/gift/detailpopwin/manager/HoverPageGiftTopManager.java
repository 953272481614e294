/*
 * Shows a top tip panel in the gift area that links to the current gift's hover page. The stage
 * callback shows the tip at stage 0 and hides it at any other stage. inflate builds the view from
 * the stub once and wires its button. The gift, stub and tipView fields are inherited from
 * GiftTipController and shared with it.
 */
package com.netease.cc.gift.detailpopwin.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.component.ServiceRegistry;
import app.gift3.GiftTipController;
import app.ui.common.AppContext2;
import app.ui.common.DebouncedOnClickListener;

import cc.netease.com.componentgift.R;

import com.netease.cc.services.global.GlobalService;
import com.netease.cc.services.global.model.WebBrowserBundle;

import javax.inject.Inject;

/**
 * 送礼时顶部显示的内容
 */
public class HoverPageGiftTopManager extends GiftTipController {
    /**
     * Fixed identifier that getGiftId returns for this tip controller.
     */
    private static final int HOVER_TOP_ID = 10686;

    @Inject
    public HoverPageGiftTopManager() {
    }

    @Override
    public void onStageChanged(int stage) {
        // Stage 0 is the only value that shows the tip; every other stage hides it.
        if (stage == 0) {
            showGift(gift);
        } else {
            hide();
        }
    }

    @Override
    public int getLayoutId() {
        return R.id.layout_hover_page_gift_top;
    }

    @Override
    public void inflate() {
        // Only the first call inflates and wires the listener; later calls reuse the existing
        // tipView.
        if (tipView == null) {
            tipView = stub.inflate();
            ImageView closeBtn = tipView.findViewById(R.id.btn_hover_page_detail);
            closeBtn.setOnClickListener(new DebouncedOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // The gift is read when the click happens, so the page opened belongs to the
                    // gift current at click time. A null gift or URL makes the click do nothing.
                    if (gift != null && gift.hoverPageUrl != null) {
                        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
                        // If the service is not registered, the click is ignored.
                        if (globalService != null) {
                            globalService.openWebBrowserDirect(AppContext2.getTopActivity(), new WebBrowserBundle().setLink(gift.hoverPageUrl).setHalfSize(true));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void init(Fragment fragment, Fragment uriFragment, ViewGroup container, int stage) {
        super.init(fragment, uriFragment, container, stage);
    }

    @Override
    public int getGiftId() {
        return HOVER_TOP_ID;
    }

}
