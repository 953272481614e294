/*
 * Adds the bottom tab bar's height as extra space below scrolling content, so content is not
 * hidden behind the bar. The refresh-base path sets the widget's bottom view margin and adds
 * padding to its scrollable child. The refresh-layout path sets a bottom margin. Both paths then
 * add a bottom margin to any extra views. Extra views are tagged with the margin they ended up
 * with, so a second call is skipped unless the margin changed in between. Work is skipped entirely
 * while the app is not in the foreground.
 */
package com.netease.cc.main.bottom;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Logger;
import com.netease.cc.main.R;
import com.netease.cc.widget.pulltorefresh.PullToRefreshBase;
import com.netease.cc.widget.refreshlayout.CCGenericRefreshLayout;

import app.common.CompatUtils;
import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.util6.ResHelper;

import java.lang.ref.WeakReference;

/**
 * 为下拉刷新控件及指定View补上底部Tab高度的边距
 */
public class MainIconHelper {

    public static final String TAG = "MainIconHelper";

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static MainIconHelper instance;

    /**
     * Read once, when the class is loaded; every adjustment below adds this same amount.
     */
    public static int bottomHeight = ResHelper.getDimensionPixelOffset2(R.dimen.bottom_height);
    private static final Rect iconBounds = new Rect(0, 0, 0, 0);

    static {
        // Uses the tab icon's intrinsic size, or 25×27dp when the drawable cannot be loaded.
        Drawable drawable = CompatUtils.getDrawable(R.drawable.ic_tab_fun_0000);
        if (drawable != null) {
            iconBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            iconBounds.set(0, 0, DensityUtil.dpIntToPx(25), DensityUtil.dpIntToPx(27));
        }
    }

    public static MainIconHelper getInstance() {
        if (instance == null) {
            instance = new MainIconHelper();
        }
        return instance;
    }

    /***
     * 为PullToRefreshBase及其内容补上底部Tab高度，并适配传入的Views
     * */
    public <T extends ViewGroup> void applyToRefreshBase(PullToRefreshBase<T> pullToRefreshBase, View... views) {
        if (pullToRefreshBase == null) {
            return;
        }
        // Returns without changes while backgrounded, so the caller must call again later to get
        // the spacing.
        if (!AppContext.isAppInForeground(pullToRefreshBase.getContext())) {
            return;
        }

        pullToRefreshBase.setBottomViewMarginBottom(bottomHeight);
        T refreshableView = pullToRefreshBase.getRefreshableView();
        // Adds to the padding already there, so each call grows it by bottomHeight again; only the
        // extra views are guarded by BottomMarginTag.
        refreshableView.setPadding(
                refreshableView.getPaddingLeft(),
                refreshableView.getPaddingTop(),
                refreshableView.getPaddingRight(),
                refreshableView.getPaddingBottom() + bottomHeight);
        // With clipToPadding off, the content can scroll into the padded area instead of being cut
        // off at it.
        refreshableView.setClipToPadding(false);

        // The mode is read before refreshLoadingViewsSize() and set back afterwards, so that call leaves the mode
        // unchanged.
        PullToRefreshBase.Mode mode = pullToRefreshBase.getCurrentMode();

        pullToRefreshBase.refreshLoadingViewsSize();
        pullToRefreshBase.setMode(mode);
        applyMarginToViews(views);
    }

    /***
     * 为CCGenericRefreshLayout补上底部Tab高度，并适配传入的Views
     * */
    public <T extends ViewGroup> void applyToRefreshLayout(CCGenericRefreshLayout<T> pullToRefreshLayout, View... views) {
        if (pullToRefreshLayout == null) {
            return;
        }

        if (!AppContext.isAppInForeground(pullToRefreshLayout.getContext())) {
            return;
        }

        // For this widget a single bottom margin is enough; its child's padding is left alone.
        pullToRefreshLayout.setBottomMargin(bottomHeight);

        applyMarginToViews(views);
    }

    /**
     * Example: a margin of 10 with bottomHeight 50 becomes 60, and the tag records 60. A second
     * call sees 60 equal to the tag and skips. If something else later sets the margin to 30, the
     * next call applies again and gives 80.
     */
    public void applyMarginToViews(View... views) {
        for (View view : views) {
            if (view == null) {
                continue;
            }

            if (!BottomMarginTag.shouldApplyBottomMargin(view)) {
                //已经应用了，不需要再应用
                continue;
            }
            // The view's layout params must be MarginLayoutParams.
            ViewGroup.MarginLayoutParams mlp = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
            mlp.bottomMargin = mlp.bottomMargin + bottomHeight;
            view.setLayoutParams(mlp);

            // Tagging after the margin is set means the recorded value already includes
            // bottomHeight.
            BottomMarginTag.tagBottomMargin(view);
        }
    }


    public void setTabHelper(MainBottomTabHelper tabHelper, ImageView bgCountView) {
        // Only a weak reference is kept, so this long-lived singleton does not keep the tab helper
        // or its views reachable.
        this.tabHelper = new WeakReference<>(tabHelper);
    }

    private WeakReference<MainBottomTabHelper> tabHelper;

    public static final class BottomMarginTag {

        /**
         * A resource id is used as the key because View.setTag(int, Object) needs an application
         * resource id.
         */
        public static int tagKey = R.dimen.bottom_height;

        public int marginValue;

        public BottomMarginTag(int marginValue) {
            this.marginValue = marginValue;
        }

        /***
         * 确认当前view的bottomMargin是否已经跟着TAB高度动态调整过
         */
        public static boolean shouldApplyBottomMargin(@NonNull View view) {
            // Returns false only when the view is tagged and its current bottom margin still
            // equals the recorded value. An untagged view, or one whose margin changed since
            // tagging, gets the margin again.
            if (view.getTag(tagKey) instanceof BottomMarginTag) {
                //已经下标签
                if (((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin == ((BottomMarginTag) view.getTag(tagKey)).marginValue) {
                    Logger.warn(TAG, "重复适配底部高度，抛弃");
                    return false;
                }
            }
            return true;
        }

        /**
         * 打标签使用
         */
        public static void tagBottomMargin(@NonNull View view) {
            ViewGroup.MarginLayoutParams mlp = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
            BottomMarginTag tag = new BottomMarginTag(mlp.bottomMargin);
            view.setTag(tagKey, tag);
        }
    }

}
