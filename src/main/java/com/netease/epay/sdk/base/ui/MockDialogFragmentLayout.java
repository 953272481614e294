/*
 * Wraps a page view in a dialog-like sheet that fills the lower 95% of the screen. When the page
 * holds a GridPasswordView, it either reserves room for a keyboard below the content or turns off
 * that view's always-on mode.
 */
package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.netease.epay.sdk.base.speed.SpeedFrameLayout;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;

import epay.config.ResourceIds.LayoutIds;
import epay.config.ResourceIds.ViewIds;

public class MockDialogFragmentLayout extends SpeedFrameLayout {
    private FrameLayout contentContainer;
    public static final String TRANSITION_NAME = MockDialogFragmentLayout.class.getSimpleName();

    public MockDialogFragmentLayout(Context ctx, View child) {
        this(ctx, child, null);
    }

    public MockDialogFragmentLayout(Context ctx, View child, String pageName) {
        super(ctx, pageName);

        int deviceHeight = UiUtil.getScreenHeight(ctx);
        // For example, a 2000 px screen gives 1900 px of content height and a 100 px top margin.
        int realContentHeight = (int) (deviceHeight * 0.95);

        contentContainer = new FrameLayout(ctx);
        LayoutParams containerParams = new LayoutParams(-1, -1);
        containerParams.topMargin = deviceHeight - realContentHeight;
        addView(contentContainer, containerParams);

        inflate(ctx, LayoutIds.mockDialog, contentContainer);

        ViewGroup content = (ViewGroup) findViewById(ViewIds.dialogContent);
        content.addView(child);
        // The transition name lets the content take part in shared-element transitions under this
        // class's name.
        ViewCompat.setTransitionName(content, TRANSITION_NAME);

        GridPasswordView gridPasswordView = (GridPasswordView) (child).findViewWithTag(GridPasswordView.TAG);
        if (gridPasswordView != null) {
            // Zero measure specs are UNSPECIFIED, so the child reports its natural height.
            child.measure(0, 0);
            int childHeight = child.getMeasuredHeight();
            int keyBoardHeight = UiUtil.dpToPx(ctx, 240);
            // For example, 1900 px of content gives 1805 px available; a 900 px child with a 720
            // px keyboard (240 dp at 3x density) needs 1620 px, so 720 px of bottom padding is
            // added.
            int contentAvailableHeight = (int) (realContentHeight * 0.95);
            // 如果页面内容高度 + 键盘高度  < dialog高度，dialog需要往下移
            if (contentAvailableHeight > childHeight + keyBoardHeight) {
                int paddingBottom = keyBoardHeight;
                content.setPadding(0, 0, 0, paddingBottom);
            } else {
                // 移动高度已经超出顶部了，则不开启强制键盘状态 且 弹窗不移动
                gridPasswordView.setAlwaysOn(false);
            }
        }
    }
}
