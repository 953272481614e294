/*
 * Shows a row of achievement badges inside a TagGroup and rebuilds it from TaillampsModel entries
 * each time setBadges runs. The first highlightCount entries become wide badges drawn from an SVGA
 * animation, or from a static image when there is no animation URL, and the rest become square
 * icons. SVGA badges load asynchronously and are resized once the animation's size is known.
 */
package com.netease.cc.activity.user.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.netease.cc.activity.channel.common.model.TaillampsModel;
import com.netease.cc.businessutil.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.imgloader.utils.ImgLoadUtils;
import com.netease.cc.svgaplayer.SVGADrawable;
import com.netease.cc.widget.TagGroup;
import com.netease.cc.svgaplayer.SVGAImageView;
import com.netease.cc.svgaplayer.SVGAParser;
import com.netease.cc.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import svga.cache.SvgaStore;

import app.ui.common.AppContext;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

public class UserAchievementView extends TagGroup {

    public static final String logTag = "UserAchievementView";
    public interface LoadErrorListener {
        void onLoadFailed(ImageView view, Throwable e);
    }

    /**
     * Badge height in pixels, which is also the width of normal badges. It is computed once per
     * view from the application context.
     */
    public final int iconSize = DensityUtil.dpToPx(AppContext.get(), 30.0f);
    /**
     * Entries whose index is below this value are highlighted. Zero highlights none, and a value
     * above the list size highlights all.
     */
    public int highlightCount;
    public List<TaillampsModel> models = new ArrayList<>();

    public static void resizeView(UserAchievementView achievementView, ImageView view, int width, int height) {
        achievementView.setViewSize(view, width, height);
    }

    public UserAchievementView(Context context) {
        super(context);
    }

    public UserAchievementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Reuses the view's layout params when it has them. A freshly created view has none, so this
     * group's default params are made first.
     */
    private void setViewSize(@NonNull ImageView view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = this.generateDefaultLayoutParams();
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    private ImageView createImageView(@NonNull String url, int width, int height) {
        ImageView view = new ImageView(this.getContext());
        this.setViewSize(view, width, height);
        ImgLoadUtils.loadImage(url, view);
        return view;
    }

    /**
     * Returns the view at once, before the animation loads. A malformed URL or a decode error is
     * passed to errorListener with this same view, so the caller can fill it another way.
     */
    private SVGAImageView createSvgaView(@NonNull String url, int width, int height, int padding, @NonNull LoadErrorListener errorListener) {
        SVGAImageView svgaImageView = new SVGAImageView(this.getContext());
        svgaImageView.setScaleType(ImageView.ScaleType.MATRIX);
        this.setViewSize(svgaImageView, width, height);
        try {
            SvgaStore.getInstance().decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    double videoWidth = videoItem.getVideoSize().getWidth();
                    double videoHeight = videoItem.getVideoSize().getHeight();
                    // With height 90 and padding 21, h is 48, so a 200x100 animation gets w =
                    // 200*48/100 = 96.
                    int h = height - padding * 2;
                    // keep the animation's aspect ratio inside the padded height
                    int w = (int) (videoWidth * h / videoHeight);
                    Drawable drawable = new SVGADrawable(videoItem);
                    drawable.setBounds(0, 0, w, h);
                    // The width shrinks from the requested 80dp to w while the full height is
                    // kept, which leaves the padding above and below.
                    UserAchievementView.resizeView(UserAchievementView.this, svgaImageView, w, height);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError(@NotNull Exception e) {
                    errorListener.onLoadFailed(svgaImageView, e);
                }
            });
        } catch (MalformedURLException e) {
            errorListener.onLoadFailed(svgaImageView, e);
        }

        return svgaImageView;
    }

    private void addBadge(boolean highlight, TaillampsModel model) {
        if (this.getContext() == null) {
            return;
        }
        // The same padding value also trims the SVGA drawable's height.
        final int padding = DensityUtil.dpIntToPx(highlight ? 7 : 3);
        ImageView badgeView = null;
        if (highlight) {
            int w = DensityUtil.dpIntToPx(80);

            if (StringUtils.isNotEmpty(model.svgaMiconUrl)) {
                // If the SVGA fails, the same view falls back to the static miconurl image.
                badgeView = this.createSvgaView(model.svgaMiconUrl, w, iconSize, padding, (imageView, e) -> {
                    Logger.error(logTag, "failed and use 'miconurl'", e);
                    ImgLoadUtils.loadImage(model.miconurl, imageView);
                });
            } else {
                badgeView = this.createImageView(model.miconurl, w, iconSize);
            }
        } else {
            badgeView = this.createImageView(model.iconurl_48, iconSize, iconSize);
        }
        badgeView.setBackgroundResource(R.drawable.bg_radius4dp_f0eeef_rectangle);
        badgeView.setPadding(0, padding, 0, padding);
        this.addView(badgeView);
    }

    private void refreshBadges() {
        // Clearing first keeps the children in step with models, so repeated calls never stack old
        // badges.
        this.removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            this.addBadge(i < this.highlightCount, models.get(i));
        }
    }

    /**
     * A null list leaves the badges as they are; entries replace models before all views
     * are rebuilt.
     */
    public void setBadges(List<TaillampsModel> list, int highlightCount) {
        if (list == null) {
            return;
        }
        // Copying keeps later changes to the caller's list from altering the stored models.
        this.models = new ArrayList<>(list);
        this.highlightCount = highlightCount;
        this.refreshBadges();
    }
}
