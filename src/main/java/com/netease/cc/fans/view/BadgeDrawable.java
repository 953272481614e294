/*
 * Draws a fan badge as a single Drawable: a nine-patch name plate with the name on it, overlapped
 * at its right end by either a class icon with the level number or, for a custom badge, a remotely
 * loaded image with digit icons. The private constructor measures the name, sizes the plate,
 * derives a scale from it and sizes every icon by that scale, so width and height are fixed before
 * any image arrives. Until a custom image loads, draw shows the class icon. GIF badges keep
 * redrawing through a callback that copies each new frame.
 */
package com.netease.cc.fans.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imageload.EmptyImageListener;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;
import app.util6.ResHelper;
import drawable.SimpleDrawableCallback;

import com.netease.cc.common.log.Logger;
import com.netease.cc.fans.model.CustomBadgeInfoModel;
import com.netease.cc.gif.GifUtil;
import com.netease.cc.imgloader.utils.ImgLoadUtils;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class BadgeDrawable extends Drawable {

    private static final String TAG = "BadgeDrawable";

    private static final int NAME_MAX_LENGTH = 8;

    /**
     * GAP is how far the level icon overlaps the name plate. It is reserved on the plate's right
     * side and subtracted from the total width.
     */
    private static final int GAP = DensityUtil.dpIntToPx(10);
    private static final int PADDING = DensityUtil.dpIntToPx(5);
    private static final int ICON_SPACING = DensityUtil.dpIntToPx(2);

    private static final int ICON_SIZE = DensityUtil.dpIntToPx(19);

    private final Paint textPaint;
    private final String name;
    private final String levelText;

    /** 是否使用紧凑模式 */
    private final boolean compact;

    private final int width;
    private final int height;

    private float levelTextX;
    private int textBaselineY;
    private int nameTextX;

    /** 名称背景 */
    private NinePatchDrawable background;

    /** 等级图标 */
    private Drawable levelIcon;

    /** 缩放比例 */
    private float scale = 1f;
    /** 大勋章是否为gif */
    private boolean isGif = false;
    /** 勋章图标底部顶起的高度 */
    private int iconTop = -1;

    /** 大勋章图标 */
    private Drawable leftIcon;
    /** 大勋章等级个位数字图标 */
    private Drawable rightIcon;
    /** 大勋章等级十位数字图标 */
    private Drawable rightOverlayIcon;
    /**
     * Kept so that setVisible can pass visibility on to the running animation. leftIcon only holds
     * a snapshot of its current frame.
     */
    private GifDrawable gifDrawable;
    /**
     * Held in a field because Drawable.setCallback keeps only a weak reference. An anonymous
     * callback with no other owner could be collected, and the GIF would then stop updating the
     * badge.
     */
    private Callback callback;

    /**
     * textSize is in dp (default 12) and is converted to pixels by the constructor. icons must be
     * non-null whenever customBadgeInfo has a big_pic.
     */
    public static class Builder {

        private int backgroundRes;
        private int iconRes;
        private String name;
        private String levelText;
        private float textSize = 12F;
        private final Context context;

        /** 是否使用紧凑模式 */
        private boolean compact;

        /** 大勋章信息 */
        private CustomBadgeInfoModel customBadgeInfo;
        /** 大勋章右侧等级图标 */
        public Pair<Integer, Integer> icons; // first为个位数字图标, second为十位数字图标(无则为0)

        public Builder(Context context) {
            this.context = context;
        }

        public BadgeDrawable build() {
            return new BadgeDrawable(this);
        }

        public Builder setCompact(boolean compact) {
            this.compact = compact;
            return this;
        }

        public Builder setModelAndIcons(CustomBadgeInfoModel customBadgeInfo, Pair<Integer, Integer> icons) {
            this.customBadgeInfo = customBadgeInfo;
            this.icons = icons;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder setLevel(int level) {
            this.levelText = String.valueOf(level);
            return this;
        }

        public Builder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }
    }

    /**
     * Order matters here. textPaint must have its size before initBackground measures the name,
     * and initBackground must set scale before initLevelIcon and the digit icons use it.
     */
    private BadgeDrawable(Builder builder) {
        CustomBadgeInfoModel customBadgeInfo = builder.customBadgeInfo;
        this.levelText = builder.levelText;
        this.name = StringUtils.truncate(builder.name, NAME_MAX_LENGTH);
        this.compact = builder.compact;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.textSize, builder.context.getResources().getDisplayMetrics());
        this.textPaint = new Paint();
        this.textPaint.setTextSize(textSize);
        this.textPaint.setColor(Color.WHITE);

        initBackground(builder.backgroundRes);
        initLevelIcon(builder.iconRes);

        // The level icon overlaps the plate by GAP, and PADDING adds room above and below. At
        // density 1, a 60x20 plate and a 30-wide icon give a 80x30 badge.
        width = background.getBounds().width() + levelIcon.getBounds().width() - GAP;
        height = background.getBounds().height() + PADDING * 2;
        setBounds(0, 0, width, height);

        // Only a non-empty big_pic starts a load, chosen as GIF or still image by its suffix.
        // icons.first is the ones digit; icons.second is the tens digit, or 0 when there is none.
        if (null != customBadgeInfo && StringUtils.isNotEmpty(customBadgeInfo.big_pic)) {
            isGif = customBadgeInfo.isGif();
            Logger.debug(TAG, "custom badge %s isGif:%s", customBadgeInfo.big_pic, isGif);
            if (isGif) {
                loadGif(customBadgeInfo.big_pic);
            } else {
                loadImage(customBadgeInfo.big_pic);
            }
            rightIcon = ResHelper.getDrawable4(builder.icons.first);

            if (rightIcon != null) {
                rightIcon.setBounds(0, 0, (int) (rightIcon.getIntrinsicWidth() * scale),
                        (int) (rightIcon.getIntrinsicHeight() * scale));
            }

            if (builder.icons.second != 0) {
                rightOverlayIcon = ResHelper.getDrawable4(builder.icons.second);
                if (rightOverlayIcon != null) {
                    rightOverlayIcon.setBounds(0, 0, (int) (rightOverlayIcon.getIntrinsicWidth() * scale),
                            (int) (rightOverlayIcon.getIntrinsicHeight() * scale));
                }
            }
        }
    }

    /**
     * Lazily computes the shared bottom line that the plate and every icon align to, caching it
     * with -1 as the unset mark. Compact GIF badges sit higher: with height 30 and PADDING 5 this
     * gives 22 instead of 25.
     */
    private int getIconTop() {
        if (iconTop == -1) {
            if (compact && isGif) {
                iconTop = (int) (height - (PADDING * 1.54f));
            } else {
                iconTop = height - PADDING;
            }
        }
        return iconTop;
    }

    private Drawable createFrameDrawable(@NonNull GifDrawable gifDrawable) {
        int iconSize = getIconSizeScaled();
        Drawable drawable = new BitmapDrawable(ResHelper.getResources2(), gifDrawable.getCurrentFrame());
        drawable.setBounds(0, 0, iconSize, iconSize);
        return drawable;
    }

    private int getIconSizeScaled() {
        return (int) (ICON_SIZE * scale);
    }

    /**
     * Creates the callback once and reuses it. On each GIF invalidation it replaces leftIcon with
     * the new frame and invalidates this drawable so its host redraws.
     */
    private Callback createCallback() {
        if (callback == null) {
            callback = new SimpleDrawableCallback() {
                @Override
                public void invalidateDrawable(@NonNull Drawable who) {
                    // gif刷新时更新当前帧图像
                    if (who instanceof GifDrawable) {
                        leftIcon = createFrameDrawable((GifDrawable) who);
                    }
                    BadgeDrawable.this.invalidateSelf();
                }
            };
        }
        return callback;
    }

    /**
     * Stretches the nine-patch to fit the name. Width is the larger of the left padding plus GAP
     * plus the text width, or the intrinsic width. Height is the vertical padding plus the font's
     * top-to-bottom height. scale is that height over the intrinsic height, so a plate stretched
     * from 16 to 20 pixels gives 1.25 for every icon.
     */
    private void initBackground(int resId) {
        Rect textBounds = new Rect();
        float textWidth = textPaint.measureText(name);
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        textBounds.set(0, 0, (int) textWidth, metrics.bottom - metrics.top);

        Rect contentBounds = new Rect();
        NinePatchDrawable nameBackground = (NinePatchDrawable) ResHelper.getDrawable4(resId);
        this.background = nameBackground;
        if (this.background != null) {
            this.background.getPadding(contentBounds);
        }

        int w = Math.max(contentBounds.left + GAP + textBounds.width(), this.background.getIntrinsicWidth());
        int h = contentBounds.top + contentBounds.bottom + textBounds.height();
        this.background.setBounds(0, 0, w, h);

        this.scale = this.background.getBounds().height() * 1.0f / this.background.getIntrinsicHeight();

        Rect textContent = this.background.getBounds();

        // Centres the name within the plate's width minus GAP, offset by the left padding.
        nameTextX = contentBounds.left + (this.background.getBounds().width() - GAP - textBounds.width()) / 2;
        // metrics.top is negative, so this centres the glyphs vertically. With height 20, top -12
        // and bottom 3, the baseline is (20 - 3 + 12) / 2 = 14.
        textBaselineY = (textContent.height() - metrics.bottom - metrics.top) / 2;
    }

    /**
     * Scales the class icon by the plate's scale and widens it by 8dp, then centres the level text
     * horizontally within that width.
     */
    private void initLevelIcon(int resId) {
        this.levelIcon = ResHelper.getDrawable4(resId);
        if (this.levelIcon != null) {
            this.levelIcon.setBounds(0, 0, (int) (this.levelIcon.getIntrinsicWidth() * this.scale
                    + DensityUtil.dpToPxScreen(8f)),
                    (int) (this.levelIcon.getIntrinsicHeight() * scale));
            this.levelTextX = (this.levelIcon.getBounds().width() - textPaint.measureText(levelText)) / 2f;
        }
    }

    /**
     * Runs asynchronously. When the bitmap arrives it becomes leftIcon at the scaled icon size,
     * and invalidateSelf makes draw switch from the class icon to the custom image.
     */
    private void loadImage(@NonNull String url) {
        ImgLoadUtils.loadNoViewWithTarget(url, new EmptyImageListener() {
            @Override
            public void onLoadComplete(String url, View view, Bitmap bmp) {
                super.onLoadComplete(url, view, bmp);
                int iconSize = getIconSizeScaled();
                leftIcon = new BitmapDrawable(ResHelper.getResources2(), bmp);
                leftIcon.setBounds(0, 0, iconSize, iconSize);
                invalidateSelf();
            }
        });
    }

    /**
     * A null result is ignored, which leaves the class icon in place. On success the GIF is sized,
     * given the refresh callback and started, and its current frame becomes leftIcon. Load errors
     * are only logged.
     */
    private void loadGif(@NonNull String url) {
        GifUtil.load(url, false, true, new GifUtil.LoadListener() {
            @Override
            public void onLoaded(GifDrawable gif, File file, String url) {
                if (gif == null) return;
                int iconSize = getIconSizeScaled();
                gif.setBounds(0, 0, iconSize, iconSize);
                gif.setLoopCount(0xFFFF);
                gif.setCallback(createCallback());
                gif.start();
                gifDrawable = gif;
                leftIcon = createFrameDrawable(gif);
            }

            @Override
            public void onError(Exception e) {
                Logger.error("loadCustomBadgeGif error", e);
            }
        }, null);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Everything is drawn inside one saved layer, which restoreToCount undoes at the end. Each
     * part is translated so its bottom sits on getIconTop(). The plate and name come first. Then,
     * on the right, comes either the custom image with the ones digit over it and the tens digit
     * shifted one digit-width left, or the class icon with the level text.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        int count = canvas.saveLayer(0, 0, width, height, textPaint, Canvas.ALL_SAVE_FLAG);
        int iconTop = getIconTop();
        canvas.save();
        canvas.translate(0, iconTop - background.getBounds().height());
        background.draw(canvas);
        canvas.drawText(name, nameTextX, textBaselineY, textPaint);
        canvas.restore();
        if (leftIcon != null) {
            canvas.save();
            canvas.translate(width - leftIcon.getBounds().width() - ICON_SPACING, iconTop - leftIcon.getBounds().height());
            leftIcon.draw(canvas);
            canvas.restore();
            canvas.save();
            canvas.translate(width - rightIcon.getBounds().width() - ICON_SPACING, iconTop - rightIcon.getBounds().height());
            rightIcon.draw(canvas);
            if (rightOverlayIcon != null) {
                canvas.translate(-rightIcon.getBounds().width(), 0);
                rightOverlayIcon.draw(canvas);
            }
            canvas.restore();
        } else {
            canvas.save();
            canvas.translate(width - levelIcon.getBounds().width(), iconTop - levelIcon.getBounds().height());
            levelIcon.draw(canvas);
            canvas.drawText(levelText, levelTextX, textBaselineY, textPaint);
            canvas.restore();
        }
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    /**
     * Forwards visibility to the GIF so that its animation follows this drawable being shown or
     * hidden.
     */
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (null != gifDrawable) {
            gifDrawable.setVisible(visible, restart);
        }
        return super.setVisible(visible, restart);
    }

}
