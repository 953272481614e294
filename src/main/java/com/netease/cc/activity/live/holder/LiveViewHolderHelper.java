/*
 * Sizes and styles live-stream list items: it computes cover and card dimensions from the screen
 * size and margin resources, builds sized image URLs for the image loader, and binds corner badges
 * and labels onto TextView, ImageView and SVGA views. The size helpers share one pattern: subtract
 * the horizontal margins from the screen side, halve the rest for a two-column grid, derive the
 * height from an aspect ratio, then pass both to resizeItemView, which writes LayoutParams only
 * when they differ. The badge binders first hide the target view and show it again only when the
 * subscript data, or an image loaded later, gives something to display, so a recycled view never
 * keeps an old badge. The left-corner binders prefer an SVGA animation over an icon or text, and
 * the icon path can add a game-result suffix to the label.
 */
package com.netease.cc.activity.live.holder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LifecycleOwner;

import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.live.model.GLiveInfoModel;
import com.netease.cc.live.model.SubGameItemModel;
import com.netease.cc.services.global.model.EntRightSubscript;
import com.netease.cc.services.global.model.GameLeftSubscript;
import com.netease.cc.services.global.model.LiveItemModel;
import com.netease.cc.services.global.model.RightBottomSubscript;
import com.netease.cc.util.ImageLoaderUtil;
import com.netease.cc.widget.svgaimageview.LifecycleSVGAImageView;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.ImageUrlBuilder;
import app.ui.common.StringUtils;

import app.common.CompatUtils;

import java.util.Map;

import app.util6.ResHelper;

import app.imageload.EmptyImageListener;

/**
 * 直播View的样式设置
 */
public class LiveViewHolderHelper {

    private static final String TAG = "LiveViewHolderHelper";

    public static final float COVER_ASPECT_RATIO = 0.5625f;//9/16
    /**
     * Width-to-height ratio of a full-width card; getItemHeight divides the card width by it, so a
     * 1000 px card is 391 px tall.
     */
    public static final float CARD_ASPECT_RATIO = 2.555555f;
    /**
     * Covers are requested from the image service at 70% of their on-screen size; the view itself
     * keeps the full size.
     */
    private static final double SCALE_FACTOR = 0.7;

    public static final float SMALL_TEXT_SIZE = 11f;
    /**
     * Text is shrunk to 1 sp when a badge bitmap alone should show, so the background image is not
     * covered by text.
     */
    public static final float MIN_TEXT_SIZE = 1f;

    /**
     * These static finals are resolved once, when the class is first loaded, so resources and the
     * application context must be ready by then, and later configuration changes do not update
     * them.
     */
    public static final int GAME_MAIN_BANNER_HEIGHT = ResHelper.getDimensionPixelSize2(R.dimen.game_main_banner_height);
    public static final int GAME_MAIN_MARGIN_HORIZONTAL = ResHelper.getDimensionPixelSize2(R.dimen.game_main_margin_left_and_right);
    public static final int GAME_MAIN_ITEM_LIVE_MARGIN = ResHelper.getDimensionPixelSize2(R.dimen.game_main_item_live_margin);
    public static final int GAME_MAIN_ITEM_LIVE_VER_MARGIN = ResHelper.getDimensionPixelSize2(R.dimen.game_main_item_live_ver_margin);
    public static final int ENT_MORE_LIVE_MARGIN = ResHelper.getDimensionPixelSize2(R.dimen.ent_more_live_margin);
    public static final int LABEL_PADDING = DensityUtil.dpToPxApp(10);
    public static final int ENTERTAIN_ITEM_LIVE_MARGIN = ResHelper.getDimensionPixelSize2(R.dimen.entertain_main_item_live_margin);
    public static final int ENTERTAIN_ITEM_LIVE_MARGIN_2019 = ResHelper.getDimensionPixelSize2(R.dimen.entertain_main_item_live_margin_2019);
    public static final int ENTERTAIN_TITLE_ITEM_MARGIN_BOTTOM_2019 = ResHelper.getDimensionPixelSize2(R.dimen.entertain_main_title_item_margin_bottom_2019);
    public static final int ENTERTAIN_MARGIN_HORIZONTAL = ResHelper.getDimensionPixelSize2(R.dimen.entertain_main_margin_left_and_right);
    public static final int ENTERTAIN_FIRST_ITEM_MARGIN_TOP = ResHelper.getDimensionPixelSize2(R.dimen.entertain_main_first_item_margin_top);
    public static final int ENTERTAIN_ITEM_ENT_STAR_MARGIN = ResHelper.getDimensionPixelSize2(R.dimen.entertain_main_item_ent_star_margin);
    public static final int PLAY_MARGIN_HORIZONTAL = ResHelper.getDimensionPixelSize2(R.dimen.play_main_margin_left_and_right);

    /**
     * Uses the smaller screen side, so the value is the same in portrait and landscape.
     */
    public static final int SCREEN_CONTENT_WIDTH = ResHelper.getScreenSmallerSide() - PLAY_MARGIN_HORIZONTAL * 2;
    /**
     * Integer arithmetic truncates: a content width of 1000 px gives 16000 / 69 = 231 px.
     */
    public static final int LIVE_COVER_HEIGHT = SCREEN_CONTENT_WIDTH * 16 / 69;
    //封面角标间隔
    public static final int SUBSCRIPT_PADDING_H = DensityUtil.dpToPx(AppContext2.getApplication(), 2);
    /**
     * Horizontal padding of the corner badges; SUBSCRIPT_PADDING_H above is their vertical
     * padding, in the order passed to setPadding.
     */
    public static final int SUBSCRIPT_PADDING = DensityUtil.dpToPx(AppContext2.getApplication(), 7);

    /**
     * 根据规则修改标签
     */
    public static void applyGameLeftSubscript(TextView textView, GameLeftSubscript subscript) {
        // Forwards straight to appendGameResultText; the text already on the view is the title the
        // suffix is appended to, so set the text before calling this.
        appendGameResultText(textView, subscript);
    }

    /**
     * 获取角标结果如果是规定的文案那么拼在标题后面
     */
    private static void appendGameResultText(TextView textView, GameLeftSubscript subscript) {
        //对局结束或击杀角标时在标题后追加文案
        String content = null;

        boolean isMatchName = false;
        // Without text there is no title to extend, and the view is left untouched.
        if (textView.getText() == null) {
            return;
        }
        String title = textView.getText().toString();

        // TextUtils.equals accepts a null name, which matches neither value; any other name leaves
        // isMatchName false and the view unchanged.
        if (TextUtils.equals(subscript.name, "gamefinal") && StringUtils.isNotEmpty(title)) {
            content = ResHelper.getString4(R.string.text_survival);
            isMatchName = true;
        } else if (TextUtils.equals(subscript.name, "gamekill") && StringUtils.isNotEmpty(title)) {
            content = ResHelper.getString4(R.string.text_defeat);
            isMatchName = true;
        }

        if (isMatchName) {
            // A single space separates the title from the result text; the span end below
            // subtracts that space as well.
            String fullText = title + " " + content;
            SpannableString spannableString = new SpannableString(fullText);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD_ITALIC);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtil.spToPxContext(textView.getContext(), 12));
            // The span end equals the title length: title "ABC" and content "XY" give "ABC XY",
            // length 6, and 6 - 2 - 1 = 3, so only the title is bold italic at 12 sp and the
            // appended text keeps the view's default style.
            spannableString.setSpan(boldSpan, 0, fullText.length() - content.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(sizeSpan, 0, fullText.length() - content.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置文字颜色
            if (StringUtils.isNotEmpty(subscript.fontColor)) {
                // The server colour comes without a leading '#', so one is prepended; black is the
                // fallback when parsing fails, and also the colour when none is given.
                textView.setTextColor(StringUtils.parseColor("#" + subscript.fontColor, Color.parseColor("#000000")));
            } else {
                textView.setTextColor(Color.parseColor("#000000"));
            }
            textView.setText(spannableString);
        }

    }


    /**
     * 加载直播的封面
     *
     * @param coverUrl       封面图地址
     * @param imageView      要显示的IV
     * @param urlBuilder     对其他参数进行设置
     * @param expectedWidth  期望的封面宽度，单位是像素px
     * @param expectedHeight 期望的封面高度，单位是像素px
     */

    public static String loadCoverImage(String coverUrl, ImageView imageView, ImageUrlBuilder urlBuilder,
                                        int expectedWidth, int expectedHeight) {
        // Returns the input unchanged when nothing can be loaded, so callers always get back a
        // URL.
        if (StringUtils.isEmpty(coverUrl) || null == imageView) {
            return coverUrl;
        }

        if (null == urlBuilder) {
            urlBuilder = new ImageUrlBuilder();
        }

        // The returned URL is the resolved one, carrying crop size, forced resize and JPEG format,
        // so it differs from coverUrl.
        coverUrl = urlBuilder.setCropSize(expectedWidth, expectedHeight)
                .setForceResize(true)
                .setFormat("jpeg")
                .resolveUrl(coverUrl);

        ImageLoaderUtil.loadImageSizedDefault(coverUrl, imageView, expectedWidth, expectedHeight);
        return coverUrl;
    }


    /**
     * 加载游戏直播封面
     */
    public static String loadLiveCover(String coverUrl, ImageView imageView, ImageUrlBuilder urlBuilder) {
        if (null == imageView) {
            return coverUrl;
        }
        // In landscape the screen height serves as the parent size, so the column width matches
        // the portrait layout.
        final int parentSize = com.netease.cc.utils.DeviceInfo.isPortraitOrientation2(AppContext2.getApplication()) ?
                ResHelper.getScreenWidth() : ResHelper.getScreenHeight();

        final int extraSize = GAME_MAIN_MARGIN_HORIZONTAL * 2 + GAME_MAIN_ITEM_LIVE_MARGIN * 2;
        // Two columns: with a 1080 px parent and, say, extraSize 80, width = round(1000 / 2) = 500
        // and height = round(500 * 0.5625) = 281.
        int expectedWidth = Math.round((parentSize - extraSize) / (float) 2);
        int expectedHeight = Math.round(expectedWidth * COVER_ASPECT_RATIO);


        Logger.debug("displayGameLiveCover", StringUtils.format("coverUrl:%s, expected width:%d, and height:%d",
                coverUrl, expectedWidth, expectedHeight));
        // The view keeps the full computed size, while the request below asks for 70% of it: 350
        // by 196 in the example above.
        resizeItemView(imageView, expectedWidth, expectedHeight);

        return loadCoverImage(coverUrl, imageView, urlBuilder, (int) (expectedWidth * SCALE_FACTOR), (int) (expectedHeight * SCALE_FACTOR));

    }

    /**
     * 加载标签图标(任意的url)
     *
     * @param imgUrl     图标的URL, 若为空则不加载
     * @param showBorder 是否显示边框，true，则为图片添加边框
     * @param badgeView  显示图标的控件, 为空则不加载
     * @param badgeIL    加载结果回调
     */
    private static void loadBadgeImage(final TextView badgeView, String imgUrl,
                                       final boolean showBorder, final EmptyImageListener badgeIL) {
        // Nothing is loaded when the URL is empty or there is no view; no callback fires in that
        // case.
        if (!StringUtils.isNotEmpty(imgUrl) || badgeView == null) {
            return;
        }
        com.netease.cc.imgloader.utils.ImgLoadUtils.loadNoViewWithTarget(imgUrl, new EmptyImageListener(){
            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                // The badge view is passed on to the base listener instead of the loader's view
                // argument, because the load is made without a target view.
                super.onLoadComplete(imageUri, badgeView, loadedImage);
                if (badgeView != null) {
                    // Marking the bitmap as xhdpi makes Android scale it by screen density when it
                    // is drawn as a background.
                    loadedImage.setDensity(DisplayMetrics.DENSITY_XHIGH);
                    if (showBorder) {
                        // A one-pixel-wide rect at the bitmap's horizontal centre, from x = w/2 -
                        // 1 to w/2 at y = 1; a 40 px wide image gives (19, 1, 20, 1). It is handed
                        // to NinePatchUtils to build a stretchable background.
                        Rect rect = new Rect(loadedImage.getWidth() / 2 - 1, 1, loadedImage.getWidth() / 2, 1);
                        //为图片添加边框
                        NinePatchDrawable ninePatch = com.netease.cc.common.utils.ninepatch.NinePatchUtils.createNinePatchDrawable(
                                AppContext2.getApplication().getResources(), loadedImage, rect, new Rect());
                        if (null != ninePatch) {
                            CompatUtils.setBackgroundDrawable(badgeView, ninePatch);
                        } else {
                            // If no nine-patch can be built, the raw bitmap is used as the
                            // background instead, so the badge still shows.
                            CompatUtils.setBackgroundBitmap(badgeView, loadedImage);
                        }
                    } else {
                        CompatUtils.setBackgroundBitmap(badgeView, loadedImage);
                    }
                    if (badgeIL != null) {
                        // The caller's listener runs only after the background is set, so it can
                        // rely on the badge image being in place.
                        badgeIL.onLoadComplete(imageUri, badgeView, loadedImage);
                    }
                }
            }

            @Override
            public void onLoadError(String imageUri, View view, Throwable failReason) {
                super.onLoadError(imageUri, view, failReason);
                if (badgeView != null) {
                    // A failed load hides the badge entirely, so no empty background is left
                    // behind.
                    badgeView.setVisibility(View.GONE);
                    if (badgeIL != null) {
                        badgeIL.onLoadError(imageUri, badgeView, failReason);
                    }
                }
            }
        });
    }

    /**
     * 加载封面样式的图片
     *
     * @param coverUrl       封面图地址
     * @param imageView      要显示的IV
     * @param urlBuilder     对其他参数进行设置
     * @param expectedWidth  期望的封面宽度，单位是像素px
     * @param expectedHeight 期望的封面高度，单位是像素px
     */
    public static String loadImageWithSize(String coverUrl, ImageView imageView, ImageUrlBuilder urlBuilder,
                                           int expectedWidth, int expectedHeight) {
        // Unlike loadCoverImage, a missing builder is not replaced, and no forced resize or JPEG
        // format is added: only the crop size is applied.
        if (null == imageView || null == urlBuilder) {
            return coverUrl;
        }

        coverUrl = urlBuilder.setCropSize(expectedWidth, expectedHeight).resolveUrl(coverUrl);

        ImageLoaderUtil.loadImageSizedDefault(coverUrl, imageView, expectedWidth, expectedHeight);
        return coverUrl;
    }

    public static int getItemHeight() {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values.
        return (int) (getItemWidth() / CARD_ASPECT_RATIO + 0.5f);
    }

    public static int getItemWidth() {
        return com.netease.cc.utils.DeviceInfo.getScreenWidth(AppContext2.getApplication()) - GAME_MAIN_MARGIN_HORIZONTAL * 2;
    }

    public static void resizeFullWidthItem(View view) {
        final int expectedWidth = com.netease.cc.utils.DeviceInfo.getScreenWidth(AppContext2.getApplication());
        // The view spans the whole screen width, but its height is taken from the width minus both
        // side margins, so it lines up with cards from getItemHeight.
        final int expectedHeight = (int) ((float) (expectedWidth - GAME_MAIN_MARGIN_HORIZONTAL * 2) / CARD_ASPECT_RATIO + 0.5f);
        resizeItemView(view, expectedWidth, expectedHeight);
    }

    public static void resizeItemViewByRatio(View view, float ratio) {
        // Same two-column formula as resizeToCoverSize, but with the entertainment margins and a
        // ratio given by the caller, e.g. 1.0 for a square item.
        final int extraSize = ENTERTAIN_MARGIN_HORIZONTAL * 2 + ENTERTAIN_ITEM_LIVE_MARGIN_2019 * 2;
        final int parentSize = com.netease.cc.utils.DeviceInfo.isPortraitOrientation2(AppContext2.getApplication()) ?
                ResHelper.getScreenWidth() : ResHelper.getScreenHeight();
        int expectedWidth = Math.round((parentSize - extraSize) / (float)2);
        int expectedHeight = Math.round(expectedWidth * ratio);
        resizeItemView(view, expectedWidth, expectedHeight);
    }

    public static void resizeToCoverSize(View view) {
        // Repeats the size computation of loadLiveCover, so a container sized here matches the
        // cover image loaded there.
        final int extraSize = GAME_MAIN_MARGIN_HORIZONTAL * 2 + GAME_MAIN_ITEM_LIVE_MARGIN * 2;
        final int parentSize = com.netease.cc.utils.DeviceInfo.isPortraitOrientation2(AppContext2.getApplication()) ?
                ResHelper.getScreenWidth() : ResHelper.getScreenHeight();
        int expectedWidth = Math.round((parentSize - extraSize) / (float)2);
        int expectedHeight = Math.round(expectedWidth * COVER_ASPECT_RATIO);
        resizeItemView(view, expectedWidth, expectedHeight);
    }

    /**
     * 调整View的大小
     *
     * @param imageView      要调整的View，即View的LayoutParams可能会被调整
     * @param expectedWidth  期望的宽度
     * @param expectedHeight 期望的高度
     */
    public static void resizeItemView(View imageView, int expectedWidth, int expectedHeight) {
        // A null view is reported and logged, then skipped, so callers need no null check of their
        // own.
        if (imageView == null) {
            Map<String, Object> p = new ArrayMap<>(1);
            p.put("reason", "resizeItemView, but the imageView is null");
            com.netease.cc.common.utils.ReportUtil.reportMapEvent("resize_item_view", p);
            Logger.warn("resize_item_view", "LayoutParams is null, View isn't attached");
            return;
        }
        ViewGroup.LayoutParams vlp = imageView.getLayoutParams();
        if (null != vlp) {
            // setLayoutParams triggers a new layout pass, so it is called only when the size
            // actually changes; rebinding a view of the same size costs nothing.
            if (expectedWidth != vlp.width || expectedHeight != vlp.height) {
                vlp.width = expectedWidth;
                vlp.height = expectedHeight;
                imageView.setLayoutParams(vlp);
            }
        } else {
            // A view without LayoutParams keeps its size; the event is reported instead of
            // creating new params.
            Map<String, Object> p = new ArrayMap<>(1);
            p.put("reason", "resizeItemView, but LayoutParams is null");
            com.netease.cc.common.utils.ReportUtil.reportMapEvent("resize_item_view", p);
            Logger.warn("resize_item_view", "LayoutParams is null, View isn't attached");
        }
    }

    /**
     * Styles the label as an anchor tag: blue-V icon on the left, blue text, rounded background
     * and 10 dp side padding. setLiveItemLabelWithTag resets all four when the label is reused for
     * a game name.
     */
    public static void setAnchorLabel(TextView labelTv, String personaLabel) {
        labelTv.setText(personaLabel);
        labelTv.setCompoundDrawablesWithIntrinsicBounds(ResHelper.getDrawable4(R.drawable.icon_blue_v), null, null, null);//蓝V图标
        labelTv.setTextColor(ResHelper.getColor2(R.color.color_0093fb));
        labelTv.setBackground(ResHelper.getDrawable4(R.drawable.bg_game_live_item_anchor_label_text));
        labelTv.setPadding(LABEL_PADDING, 0, LABEL_PADDING, 0);
    }

    /**
     * Hiding does not clear the old text; it stays on the view until the next non-empty call.
     */
    public static void setTextOrHide(TextView tv, String text) {
        if (StringUtils.isNotEmpty(text)) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定左上角图标角标。
     * 有图标时加载图标，否则用meta字段的文字显示。
     *
     * @return 角标数据不为空时返回true, 否则false
     */

    private static boolean applyGameLeftIcon(final TextView mLabel, GameLeftSubscript subscript) {
        // The label is hidden before anything else, so it becomes visible again only through the
        // icon callback or the meta branch below.
        if (mLabel == null) return false;
        mLabel.setVisibility(View.GONE);
        if (subscript == null) return false;

        // With an icon, the meta text is drawn over the icon, and the border nine-patch is
        // requested only when meta text exists, so the background can stretch to fit the text.
        if (StringUtils.isNotEmpty(subscript.mIcon)) {
            boolean isHasMeta = StringUtils.isNotEmpty(subscript.meta);
            loadBadgeImage(mLabel, subscript.mIcon, isHasMeta, new EmptyImageListener() {

                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadComplete(imageUri, view, loadedImage);
                    // Meta is checked again inside the callback because the subscript is read when
                    // the image arrives, not when the load started.
                    if (StringUtils.isEmpty(subscript.meta)) {
                        //meta为空
                        if (loadedImage != null) {
                            // Only a loaded bitmap makes the icon-only badge visible; the text is
                            // cleared and shrunk so just the image shows.
                            mLabel.setVisibility(View.VISIBLE);
                            mLabel.setText("");
                            mLabel.setTextSize(MIN_TEXT_SIZE);
                        }
                    } else {
                        //meta不为空
                        mLabel.setTextSize(SMALL_TEXT_SIZE);
                        // setTextOrHide makes the label visible because meta is non-empty here.
                        LiveViewHolderHelper.setTextOrHide(mLabel, subscript.meta);
                        if (StringUtils.isNotEmpty(subscript.fontColor)) {
                            mLabel.setTextColor(StringUtils.parseColor("#" + subscript.fontColor,
                                    ResHelper.getColor2(R.color.color_333333)));
                        } else {
                            mLabel.setTextColor(ResHelper.getColor2(R.color.color_333333));
                        }
                        //修改标签内容
                        applyGameLeftSubscript(mLabel, subscript);

                    }
                    // Padding is applied in both branches so icon-only and text badges have the
                    // same inset.
                    com.netease.cc.common.ui.UiTools.setViewPadding(mLabel, SUBSCRIPT_PADDING, SUBSCRIPT_PADDING_H, SUBSCRIPT_PADDING, SUBSCRIPT_PADDING_H);

                    mLabel.invalidate();
                }
            });
        } else if (StringUtils.isNotEmpty(subscript.meta)) {
            setTextOrHide(mLabel, subscript.meta);
            mLabel.setBackgroundResource(R.drawable.bg_listitem_gamelive_label);
            mLabel.setTextColor(ResHelper.getColor2(R.color.white));
            mLabel.setTextSize(SMALL_TEXT_SIZE);
            mLabel.setPadding(SUBSCRIPT_PADDING, SUBSCRIPT_PADDING_H, SUBSCRIPT_PADDING, SUBSCRIPT_PADDING_H);
        }
        // Returns true for any non-null subscript, including one with neither icon nor meta, whose
        // label stays hidden.
        return true;
    }

    /**
     * 绑定游戏左上角的角标
     *
     * @param labelTv       icon 控件
     * @param svgaImageView svgaImg控件
     * @param subscript     数据实体
     */
    public static boolean bindGameLeftSubscript(TextView labelTv, LifecycleSVGAImageView svgaImageView, GameLeftSubscript subscript) {
        if (labelTv == null || svgaImageView == null) return false;
        // An SVGA URL takes priority: the text label is hidden and only the animation is shown.
        if (subscript != null && StringUtils.isNotEmpty(subscript.svga)) {
            labelTv.setVisibility(View.GONE);
            svgaImageView.setVisibility(View.VISIBLE);
            return playGameLeftSvga(svgaImageView, subscript);
        } else {
            svgaImageView.setVisibility(View.GONE);
            // The animation is stopped as well as hidden, so a recycled view does not keep playing
            // an earlier badge.
            svgaImageView.stopAnimation();
            return applyGameLeftIcon(labelTv, subscript);
        }
    }

    private static boolean playGameLeftSvga(LifecycleSVGAImageView svgaImageView, GameLeftSubscript subscript) {
        if (svgaImageView == null || subscript == null) return false;
        // The view is removed before it is added again, so rebinding a recycled view leaves a
        // single registration with the hosting lifecycle.
        if (svgaImageView.getContext() instanceof LifecycleOwner) {
            ((LifecycleOwner) svgaImageView.getContext()).getLifecycle().removeObserver(svgaImageView);
            ((LifecycleOwner) svgaImageView.getContext()).getLifecycle().addObserver(svgaImageView);
        }

        ViewGroup.LayoutParams params = svgaImageView.getLayoutParams();
        // The server size is halved with integer division before dp conversion: 61 becomes 30 dp,
        // then pixels at the current density.
        int width = DensityUtil.dpIntToPx(subscript.svgaWidth / 2);
        int height = DensityUtil.dpIntToPx((subscript.svgaHeight / 2));

        params.width = width;
        params.height = height;
        svgaImageView.setLayoutParams(params);     //svga 类型的直接加载
        svgaImageView.setSvgaUrl(subscript.svga);
        // Loop count -1 is passed before startAnimation, so it already applies to this playback.
        svgaImageView.setLoops(-1);
        svgaImageView.startAnimation();
        return true;
    }


    /**
     * 构建icon角标的方法单独拎出来,仅仅显示icon
     */
    private static boolean bindGameLeftIconOnly(TextView mLabel,GameLeftSubscript subscript) {
        if (mLabel == null) return false;
        mLabel.setVisibility(View.GONE);
        if (subscript == null ) return false;
        if (StringUtils.isNotEmpty(subscript.mIcon)) {
              // mIcon is non-empty here, so applyGameLeftIcon takes its icon branch and returns
              // true; visibility follows later, in the image callback.
              return applyGameLeftIcon(mLabel,subscript);
        } else {
            return false;
        }
    }

    /**
     * svga和icon 谁都有可能为空
     */
    public static boolean bindGameLeftSubscriptStrict(TextView labelTv, LifecycleSVGAImageView svgaImageView, GameLeftSubscript subscript) {
        if (labelTv == null || svgaImageView == null) return false;

        // The SVGA branch matches bindGameLeftSubscript; the two methods differ only in the
        // fallback used when there is no SVGA.
        if (subscript != null && StringUtils.isNotEmpty(subscript.svga)) {
            labelTv.setVisibility(View.GONE);
            svgaImageView.setVisibility(View.VISIBLE);
            return playGameLeftSvga( svgaImageView, subscript);
        } else {
            svgaImageView.setVisibility(View.GONE);
            svgaImageView.stopAnimation();
            return bindGameLeftIconOnly(labelTv,subscript);
        }
    }

    /**
     * 封面下右角标
     */
    public static void setRightBottomSubscript(ImageView mLabel, RightBottomSubscript rightBottomSubscript) {
        if (mLabel == null) return;
        // Hidden first; shown again only when the subscript reports content, and its icon is
        // loaded as an xhdpi bitmap with a placeholder.
        mLabel.setVisibility(View.GONE);
        if (rightBottomSubscript == null) return;
        if (rightBottomSubscript.isNotEmpty()) {
            mLabel.setVisibility(View.VISIBLE);
            com.netease.cc.imgloader.utils.BaseImgUtils.loadWithPlaceholder(rightBottomSubscript.iconUrl, DisplayMetrics.DENSITY_XHIGH, mLabel);
        }
    }

    public static void setLiveItemLabel(TextView labelTv, LiveItemModel liveInfoModel, boolean isMyLive) {
        // Same as setLiveItemLabelWithTag with the sub-game tag turned off, so the game name is
        // shown.
        setLiveItemLabelWithTag(labelTv, liveInfoModel, isMyLive, false);
    }

    /**
     * 设置直播项标签：个人标签优先，否则显示游戏名或tag
     */
    public static void setLiveItemLabelWithTag(TextView labelTv, LiveItemModel liveInfoModel, boolean isMyLive, boolean isShowSubGameTag) {
        if (labelTv == null) return;
        // A personal label wins over every other text and applies the anchor styling.
        if (StringUtils.isNotEmpty(liveInfoModel.personalLabel)) {
            setAnchorLabel(labelTv, liveInfoModel.personalLabel);
        } else {

            if (isMyLive) {
                String gameName = liveInfoModel.gamename;
                // For the viewer's own live stream the game name comes from liveGameName in either
                // subclass; other models fall back to gamename.
                if (liveInfoModel instanceof GLiveInfoModel) {
                    GLiveInfoModel model = ((GLiveInfoModel) liveInfoModel);
                    gameName = model.liveGameName;
                } else if (liveInfoModel instanceof SubGameItemModel) {
                    gameName = ((SubGameItemModel) liveInfoModel).liveGameName;
                }
                labelTv.setText(gameName);
            } else {
                // The tag replaces the game name only when the caller asks for it and the tag
                // holds non-whitespace text.
                if (isShowSubGameTag && !StringUtils.isBlank(liveInfoModel.tagName)) {
                    //存在tag时显示tag
                    labelTv.setText(liveInfoModel.tagName);
                } else {
                    labelTv.setText(liveInfoModel.gamename);
                }
            }
            // Undoes the icon, colour, background and padding that setAnchorLabel may have left on
            // a recycled view.
            labelTv.setCompoundDrawables(null, null, null, null);//清空蓝V图标
            labelTv.setTextColor(ResHelper.getColor2(R.color.color_999999));
            labelTv.setBackground(null);
            labelTv.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 设置娱乐直播的右侧角标
     */
    public static void setEntRightSubscript(final TextView mRightSubScript, EntRightSubscript subscript) {
        if (mRightSubScript == null) return;
        // Hidden first; the icon path makes it visible only once a bitmap arrives, so a failed
        // load leaves it hidden.
        mRightSubScript.setVisibility(View.GONE);
        if (subscript == null) return;
        if (StringUtils.isNotEmpty(subscript.m_icon)) {
            com.netease.cc.imgloader.utils.ImgLoadUtils.preloadWithCallback(subscript.m_icon, new EmptyImageListener() {

                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The listener keeps no reference to the subscript, so a view rebound before
                    // the image arrives can still receive this bitmap.
                    if (loadedImage != null) {

                        loadedImage.setDensity(DisplayMetrics.DENSITY_XHIGH);
                        mRightSubScript.setBackground(new BitmapDrawable(AppContext2.getApplication().getResources(),
                                loadedImage));
                        mRightSubScript.setText("");                 //因为图片支持透明，所以图片显示有文字的区域，文字也显示出来了，把文字清楚就好了
                        mRightSubScript.setTextSize(MIN_TEXT_SIZE);//设置文字大小，让文字不显示出来

                        if (mRightSubScript.getLayoutParams() != null && mRightSubScript.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRightSubScript.getLayoutParams();
                            // Icon badges sit 3 dp from the top and right edges; the meta branch
                            // below resets the margins to zero, so both styles can share one view.
                            params.setMargins(0, DensityUtil.dpToPx(mRightSubScript.getContext(), 3), DensityUtil.dpToPx(mRightSubScript.getContext(), 3), 0);
                            mRightSubScript.setLayoutParams(params);
                        }
                        mRightSubScript.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else if (StringUtils.isNotEmpty(subscript.meta)) {
            // The meta text is shown only when there is no icon URL; an icon always takes
            // priority, even when its load fails.
            mRightSubScript.setVisibility(View.VISIBLE);
            mRightSubScript.setBackgroundResource(R.drawable.bg_play_right_corner);
            mRightSubScript.setTextSize(SMALL_TEXT_SIZE);
            mRightSubScript.setText(subscript.meta);
            if (mRightSubScript.getLayoutParams() != null && mRightSubScript.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRightSubScript.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                mRightSubScript.setLayoutParams(params);
            }
        }
    }

}
