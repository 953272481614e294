/*
 * Banner for image-and-text items built on CommonADBanner. Each page is a rounded image-text view
 * with optional padding, and selecting a real page plays that view's enter animation. The base
 * constructor inflates getBannerLayoutId, so the override here runs before CBanner's own fields
 * are set. Show events also go to an optional OnBannerShowListener, and callers can pause or
 * resume autoplay.
 */
package com.netease.cc.library.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.netease.cc.banner.SimpleBannerInfo;
import com.netease.cc.businessutil.R;
import com.netease.cc.library.banner.view.ImageTextBannerView;
import com.netease.cc.library.banner.view.RoundImgTextBannerView;

public class CBanner extends CommonADBanner {

    /**
     * Used for both left and right padding; zero on all three sides leaves the view's own padding
     * unchanged.
     */
    public int itemPaddingLR = 0;
    private int itemPaddingTop = 0;
    private int itemPaddingBottom = 0;

    private OnBannerShowListener bannerShowListener;
    private Context context;

    public CBanner(Context context) {
        super(context);
        this.context = context;
    }

    public CBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Only ImageTextBannerView pages are bound and given a click handler; any other view is left
     * as created.
     */
    @Override
    public void bindBannerView(int position, View view, SimpleBannerInfo data) {
        if (view instanceof ImageTextBannerView) {
            ((ImageTextBannerView) view).bind(data);
            super.setItemClickListener(view, data, position);
        }
    }

    /**
     * Called from the base constructor, so it must not read any CBanner field.
     */
    @Override
    public int getBannerLayoutId(){
        return R.layout.item_cbanner;
    }

    /**
     * The adapter calls this after construction, so the context field is set by then.
     */
    @Override
    public View createItemView(int viewType, SimpleBannerInfo data){
        ImageTextBannerView imageTextBannerView = createImageTextView(context);
        if (itemPaddingLR > 0 || itemPaddingTop > 0 || itemPaddingBottom > 0) {
            imageTextBannerView.setPadding(itemPaddingLR, itemPaddingTop, itemPaddingLR, itemPaddingBottom);
        }
        return imageTextBannerView;
    }

    /**
     * Override point for a different image-text view type.
     */
    public ImageTextBannerView createImageTextView(Context context) {
        return new RoundImgTextBannerView(context);
    }

    @Override
    public void onBannerPageSelected(int position) {
        super.onBannerPageSelected(position);

        //计算真实的index
        if (adapter == null) {
            // Nothing to animate before setBannerInfo has created the adapter.
            return;
        }

        if (adapter.getCount() == 0) {
            return;
        }

        View cachedView = adapter.getCachedView(position);
        if (cachedView instanceof ImageTextBannerView) {
            // The count is taken as the real items plus one loop copy at each end, so with 3 items
            // the count is 5 and positions 1 to 3 are real.
            int size = adapter.getCount() - 2;
            int realIndex = position - 1;

            // Loop copies at position 0 and at count-1 give realIndex -1 or size and are skipped,
            // so the animation plays only on real pages.
            if (realIndex >= 0 && realIndex < size) {
                ((ImageTextBannerView) cachedView).playEnterAnimation();
            }
        }

    }

    public void setItemPaddingLR(int itemPaddingLR) {
        this.itemPaddingLR = itemPaddingLR;
    }

    public void setItemPaddingTop(int itemPaddingTop) {
        this.itemPaddingTop = itemPaddingTop;
    }

    public void setItemPaddingBottom(int itemPaddingBottom) {
        this.itemPaddingBottom = itemPaddingBottom;
    }

    @Override
    public void onBannerShown(int index, boolean firstTimeShow) {
        super.onBannerShown(index, firstTimeShow);

        if (bannerShowListener != null) {
            bannerShowListener.onBannerShown(index, firstTimeShow);
        }
    }

    public void setOnBannerShowListener(OnBannerShowListener listener) {
        bannerShowListener = listener;
    }

    /**
     * Resuming reports the current page again with firstTimeShow false; the show event is sent
     * even when startAutoPlay does nothing because the view is detached.
     */
    public void setAutoPlayPaused(boolean pause){
        if(pause){
            stopAutoPlay();
        }else{
            startAutoPlay();
            if(viewPager != null){
                onBannerShown(viewPager.getCurrentItem(),false);
            }

        }
    }


    /**
     * Receives the raw pager position, which includes the loop pages.
     */
    public interface OnBannerShowListener {
        void onBannerShown(int index, boolean firstTimeShow);
    }
}
