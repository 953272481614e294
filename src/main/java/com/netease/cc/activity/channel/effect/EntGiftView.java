/*
 * Displays one gift image. It uses either a plain ImageView or, for DIY gifts, a round
 * CircleImageView with a border, and hides the views it does not use. showGift picks the image
 * URL, preferring an unexpired gift-skin picture when skins are on, and loadGiftImage loads it
 * into the view chosen by selectImageView. For DIY gifts, the round view gets padding in
 * proportion to its width, recomputed by a layout listener whenever that width changes. The three
 * child views are bound by ButterKnife right after the constructor inflates the layout.
 */
package com.netease.cc.activity.channel.effect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.cc.activity.channel.common.model.GiftModel;
import com.netease.cc.activity.channel.common.model.GiftSkinInfoModel;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.ui.UiTools;
import com.netease.cc.imgloader.utils.BaseImgUtils;
import com.netease.cc.widget.CircleImageView;

import app.common.GiftSkinHelper;
import app.ui.common.StringUtils;

public class EntGiftView extends FrameLayout {
    private static final String TAG = "EntGiftView";

    /** 从外往里，左、上、右、下的收缩比例 */
    private static final float[] PADDING_RATIOS = { 0.100f, 0.125f, 0.0875f, 0.0625f };

    @BindView(R.id.img_gift_pic)
    public ImageView mImgGiftPic;

    @BindView(R.id.img_gift_border)
    public ImageView mImgGiftBorder;

    @BindView(R.id.img_ent_round_gift)
    public CircleImageView mImgEntRoundGift;

    /**
     * Kept so the next bindPaddingToWidth can unregister it before adding a new one, which leaves
     * at most one such listener on the round view.
     */
    private OnLayoutChangeListener mPaddingLayoutListener;

    public EntGiftView(Context context) {
        this(context, null);
    }

    public EntGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void bindPaddingToWidth(final CircleImageView imgEntRoundGift) {
        // Read before any listener is added; zero means the view has not been laid out yet.
        final int width = imgEntRoundGift.getWidth();
        imgEntRoundGift.removeOnLayoutChangeListener(mPaddingLayoutListener);
        mPaddingLayoutListener = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Padding is recomputed from v's new width whenever it differs from v's previous
                // width.
                if ((right - left) != (oldRight - oldLeft)) {
                    applyPaddingTo(EntGiftView.this, v, right - left);
                }
            }
        };
        imgEntRoundGift.addOnLayoutChangeListener(mPaddingLayoutListener);
        // A known width is applied at once. Otherwise a one-shot global layout listener removes
        // itself and applies the padding after the first layout pass.
        if (width > 0) {
            applyPadding(imgEntRoundGift, width);
        } else {
            imgEntRoundGift.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    imgEntRoundGift.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    applyPaddingTo(EntGiftView.this, imgEntRoundGift, imgEntRoundGift.getWidth());
                }
            });
        }
    }

    /**
     * 计算收缩后的值
     *
     * @param width  实际宽度
     *
     * @return  收缩后的值（left, top, right, bottom）
     */
    public static int[] computePadding(int width) {
        // Example for width 200: left 20, top 25, right 17 (17.5 truncated) and bottom 12 (12.5
        // truncated). The int cast truncates, so a width of 0 gives all zeros.
        int[] padding = new int[4];
        padding[0] = (int) (PADDING_RATIOS[0] * width);
        padding[1] = (int) (PADDING_RATIOS[1] * width);
        padding[2] = (int) (PADDING_RATIOS[2] * width);
        padding[3] = (int) (PADDING_RATIOS[3] * width);
        return padding;
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_ent_gift_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Sets visibility so that only the returned view shows: DIY gifts show the border and the
     * round view, and other gifts show the plain picture.
     */
    private ImageView selectImageView(boolean diy) {
        if (diy) {
            mImgGiftBorder.setVisibility(View.VISIBLE);
            mImgEntRoundGift.setVisibility(View.VISIBLE);
            mImgGiftPic.setVisibility(View.GONE);
            return mImgEntRoundGift;
        }
        mImgGiftBorder.setVisibility(View.GONE);
        mImgEntRoundGift.setVisibility(View.GONE);
        mImgGiftPic.setVisibility(View.VISIBLE);
        return mImgGiftPic;
    }

    public static void applyPaddingTo(EntGiftView container, View target, int width) {
        container.applyPadding(target, width);
    }

    private void applyPadding(View target, int width) {
        int[] paddingInfo = computePadding(width);
        target.setPadding(paddingInfo[0], paddingInfo[1], paddingInfo[2], paddingInfo[3]);
    }

    public void showGift(GiftModel giftModel) {
        if(giftModel != null) {
            GiftSkinInfoModel.GiftSkinInfo giftSkinInfo = GiftSkinHelper.getInstance().getGiftSkinInfo(giftModel.SALE_ID);
            // The skin picture is used only when skin info exists, is not expired, has a resource,
            // skins are switched on and pic is non-empty; in every other case PIC_URL is loaded. A
            // null model leaves the views as they were.
            if(giftSkinInfo != null && !giftSkinInfo.isExpired() && giftSkinInfo.resource != null && GiftSkinHelper.getInstance().isGiftSkinOpen()) {
                GiftSkinInfoModel.GiftSkinResource giftSkinResource = giftSkinInfo.resource;
                if(StringUtils.isNotEmpty(giftSkinResource.pic)) {
                    loadGiftImage(giftModel.isDIYGift(), giftSkinResource.pic);
                    return;
                }
            }
            loadGiftImage(giftModel.isDIYGift(), giftModel.PIC_URL);
        }
    }

    public void loadGiftImage(boolean isDiy, String imgUrl) {
        // For DIY gifts, the width-based padding on the round view is bound again before each
        // load.
        if (isDiy) {
            bindPaddingToWidth(mImgEntRoundGift);
        }
        // selectImageView both sets visibility and returns the target view; img_gift_default is
        // passed to loadWithError along with the URL.
        BaseImgUtils.loadWithError(selectImageView(isDiy), imgUrl, R.drawable.img_gift_default);
    }

    /**
     * Always uses the plain picture view and hides the DIY views, whatever was shown before.
     */
    public void setImageResource(@DrawableRes int resId) {
        UiTools.loadImageByRes(selectImageView(false), resId);
    }
}
