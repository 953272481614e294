/*
 * Base for chest-info popups. The constructor configures this CCSimplePopupWindow through a
 * SimpleBuilder, then calls bindInfo with the given info. Subclasses supply the layout, the
 * animation style and fillContent. bindInfo does nothing unless a subclass overrides it.
 */
package com.netease.cc.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.netease.cc.activity.pk.BaseVideoLinkChestInfo;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.CCSimplePopupWindow;

/**
 * 宝箱类弹窗基类
 */

public abstract class BaseChestInfoPopWin extends CCSimplePopupWindow {

    public BaseChestInfoPopWin(BaseVideoLinkChestInfo baseChestInfo, @NonNull View anchorView, boolean autoDismiss) {
        // The builder below calls getLayoutResId and getAnimationStyle during construction, before
        // subclass fields are initialised, so overrides must not rely on those fields. With
        // autoDismiss the delay is 5 × SECOND_IN_MILLIS = 5000 ms, otherwise 0.
        super();

        // @formatter:off
        new CCSimplePopupWindow.SimpleBuilder()
                .setLayoutRes(getLayoutResId())
                .setAnchor(anchorView)
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT))
                .setOutsideTouchable(true)
                .setFocusable(false)
                .setAnimStyle(getAnimationStyle())
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDelay(autoDismiss ? DateUtils.SECOND_IN_MILLIS * 5 : 0)
                .apply(this);
        // @formatter:on

        bindInfo(baseChestInfo);
    }

    public abstract int getLayoutResId();

    public abstract int getAnimationStyle();

    public abstract void fillContent(BaseVideoLinkChestInfo baseChestInfo);

    public void bindInfo(BaseVideoLinkChestInfo baseChestInfo) {
    }

    public void showBackgroundBox() {
        showBelowView(R.id.bg_box_info, true);
    }
}
