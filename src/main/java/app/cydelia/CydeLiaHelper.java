/*
 * Static helpers that restyle Android views for the room theme: colors, tints, state backgrounds,
 * typefaces and list refreshes. Theme lookup goes through ChannelDataController and is gated by a
 * user switch and by room presence. applyThemeToRecyclerView pushes a theme to an adapter and its
 * visible holders through ThemeChangeListener. Most recoloring helpers mutate or copy the view's
 * current drawable so the change stays local to that view, while the background builders replace
 * it with new GradientDrawable or StateListDrawable instances. tintDrawable is the shared
 * copy-and-tint step behind the background, compound-drawable and retint calls.
 */
package app.cydelia;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.common.AppContext2;

import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.ChannelDataController;
import com.netease.cc.roomdata.cydelia.theme.CydeLia;
import com.netease.cc.widget.CircleImageView;
import com.netease.cc.widget.pulltorefresh.PullToRefreshRecyclerView;

import ui.display.TypefaceUtil;

public class CydeLiaHelper {
    private static final String TAG = "CydeLiaHelper";



    /**
     * 判断当前主题是否生效
     *
     * @param disable true-主动关闭主题，false-主动开启主题
     *
     * @return true表示主题处于启用状态；否则false
     */
    public static boolean isThemeEnabled(boolean disable) {
        // 当关闭主题、没进入房间时，主题都失效
        return !disable && ChannelDataController.getInstance().hasRoomAndChannel();
    }

    /**
     * 当前房间被选中主题
     *
     * @param enable true-使用主题，false-不使用主题
     *
     * @return 当前用户选中的主题，{@code enable}为false时返回null
     */
    @Nullable
    public static CydeLia getCurrentTheme(boolean enable) {
        // The enable flag gates the lookup entirely: with enable false, the controller is never
        // consulted and null is returned.
        return enable ? ChannelDataController.getCydeLia() : null;
    }

    /**
     * 根据当前主题，更新RecyclerView的UI
     *
     * @param recyclerView 待刷新的RV
     * @param theme        目标主题
     */
    public static void applyThemeToRecyclerView(@Nullable RecyclerView recyclerView, @Nullable CydeLia theme) {
        // A null view or theme makes this a no-op, so it can be called before the list exists or
        // when getCurrentTheme returned null.
        if (recyclerView == null || theme == null) {
            return;
        }

        // Start time for the debug log at the end, which reports how long the restyle took.
        long begin = System.currentTimeMillis();
        // 更新Adapter自身UI
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The adapter is notified before the visible holders; an adapter that does not implement
        // ThemeChangeListener is skipped silently.
        if (adapter instanceof ThemeChangeListener) {
            ((ThemeChangeListener) adapter).onThemeChanged(theme);
        }

        // 更新已经被创建好的ViewHolder UI
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Only children currently attached to the RecyclerView are visited; holders that are
            // detached, cached or in the recycled pool are not reached by this loop.
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                // getChildViewHolder maps the child view back to its holder; holders that do not
                // implement ThemeChangeListener are left as they are.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof ThemeChangeListener) {
                    ((ThemeChangeListener) holder).onThemeChanged(theme);
                }
            }
        }
        // Logs the view id and the elapsed milliseconds, e.g. a begin of 1000 and an end of 1012
        // logs 12(ms).
        Logger.debug(TAG, "onThemeChanged recyclerView:%s take %s(ms)", recyclerView.getId(), System.currentTimeMillis() - begin);
    }

    /**
     * 根据当前主题，更新PullToRefreshRecyclerView的UI
     *
     * @param pullToRefreshRV 待刷新的PullToRefreshRV
     * @param theme           目标主题
     */
    public static void applyThemeToPullToRefresh(@Nullable PullToRefreshRecyclerView pullToRefreshRV, @Nullable CydeLia theme) {
        if (pullToRefreshRV != null && theme != null) {
            // Themes only the inner RecyclerView returned by getRefreshableView; the
            // pull-to-refresh wrapper itself is not restyled.
            applyThemeToRecyclerView(pullToRefreshRV.getRefreshableView(), theme);
        }
    }

    /**
     * 设置控件的背景颜色
     *
     * @param view  parent
     * @param color 目标颜色
     */
    public static void setBackgroundColor(@Nullable View view, @ColorInt int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * 背景颜色处理，优先给Drawable上色
     * @param view 目标view
     * @param color 目标颜色
     *
     */
    public static void tintBackground(@Nullable View view, @ColorInt int color) {
        if (view == null) {
            return;
        }

        // Only an existing background is tinted; a view without one is left unchanged rather than
        // given a new drawable.
        Drawable bkg = view.getBackground();
        if (bkg != null) {
            // tintDrawable returns a mutated copy, so the original drawable and other views
            // sharing its constant state keep their colors. If the background has no constant
            // state, the copy is null and the background is cleared.
            view.setBackground(tintDrawable(bkg, color));
        }
    }


    /**
     * 设置控件背景图片
     *
     * @param target target view
     * @param resId  resource
     */
    public static void setBackgroundRes(@Nullable View target, int resId) {
        if (target == null) {
            return;
        }

        // The resource replaces whatever background the view had, including any earlier tint or
        // state drawable.
        target.setBackgroundResource(resId);
    }

    /**
     * Behaves the same as setBackgroundColor above.
     */
    public static void setViewBackgroundColor(@Nullable View view, @ColorInt int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * 修改背景颜色
     *
     * <pre>
     *     填充颜色与边框颜色相同
     * </pre>
     *
     * @param target    wanted view
     * @param color     正常状态颜色
     * @param tintColor 按下状态颜色
     */
    public static void setPressedStateBackground(@Nullable View target,
                                                 @ColorInt int color,
                                                 @ColorInt int tintColor) {
        // Stroke width 0 and radius 0 mean no visible border and square corners, so the stroke
        // colors only mirror the fills. Example: color 0xFFFFFFFF with tintColor 0xFFEEEEEE gives
        // a square white background that turns light grey while pressed.
        setStateBackground(target, color, color, tintColor, tintColor, 0, 0f);
    }

    /**
     * 修改背景颜色，允许单独设置圆角弧度、颜色和描边的边距和颜色
     * <pre>
     *      该接口会新建一个Drawable替换View的背景
     * </pre>
     *
     * @param target        wanted view
     * @param color         填充颜色
     * @param strokeColor   边框颜色
     * @param tintColor     按下状态填充颜色
     * @param strokeTint    按下状态边框颜色
     * @param strokeWidth   边框框宽
     * @param radius        矩形4个角的半径
     */
    public static void setStateBackground(@Nullable View target,
                                          @ColorInt int color,
                                          @ColorInt int strokeColor,
                                          @ColorInt int tintColor,
                                          @ColorInt int strokeTint,
                                          int strokeWidth,
                                          float radius) {
        if (target != null) {
            // Always builds new drawables, so any existing background (image, ripple, shape) is
            // discarded and each call allocates a fresh pair.
            StateListDrawable border = new StateListDrawable();
            // Normal-state shape: fill, stroke and corner radius come from color, strokeColor,
            // strokeWidth and radius.
            GradientDrawable enable = new GradientDrawable();
            enable.setColor(color);
            enable.setStroke(strokeWidth, strokeColor);
            enable.setCornerRadius(radius);
            // Pressed-state shape with identical geometry, so only the fill and stroke colors
            // change on touch.
            GradientDrawable pressed = new GradientDrawable();
            pressed.setColor(tintColor);
            pressed.setStroke(strokeWidth, strokeTint);
            pressed.setCornerRadius(radius);

            // A negative attribute means the state must be absent. StateListDrawable uses the
            // first match, so any view that is not pressed, selected or not, takes the normal fill.
            border.addState(new int[]{-android.R.attr.state_pressed}, enable);
            border.addState(new int[]{android.R.attr.state_pressed}, pressed);
            // The StateListDrawable switches between the two shapes on its own as the view's
            // pressed state changes.
            target.setBackground(border);
        }
    }

    public static void setTopRoundedBackground(View view, @ColorInt int color, float radius) {
        if (view != null) {
            // A new drawable replaces whatever background the view had.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            // Radii are x/y pairs in the order top-left, top-right, bottom-right, bottom-left, so
            // the first four values round the top corners and the zeros keep the bottom square;
            // e.g. radius 12 gives 12px top corners.
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            view.setBackground(drawable);
        }
    }

    /**
     * 对背景重新着色
     *
     * @param target target view
     * @param color  目标颜色
     */
    public static void retintBackground(@Nullable View target, @ColorInt int color) {
        if (target != null) {
            // Unlike tintBackground, this calls setBackground even when there is no background. A
            // null or uncopyable background yields null from tintDrawable, leaving the view
            // without a background.
            target.setBackground(tintDrawable(target.getBackground(), color));
        }
    }

    /**
     * 修改背景渐变颜色列表
     *
     * @param target 目标View
     * @param startColor 渐变起始颜色
     * @param endColor   渐变结束颜色
     */
    public static void setGradientColors(@NonNull View target, @ColorInt int startColor, @ColorInt int endColor) {
        Drawable background = target.getBackground();

        // Only GradientDrawable backgrounds (e.g. from a shape resource) are changed; any other
        // background type, or none, is left untouched.
        if (background instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so other views inflated from the
            // same resource keep their original gradient.
            GradientDrawable drawable = (GradientDrawable) background.mutate();
            // Two colors give a start-to-end gradient along the drawable's existing orientation.
            drawable.setColors(new int[]{startColor, endColor});
            target.setBackground(drawable);
        }
    }

    /**
     * 修改背景渐变的两种颜色和顶部圆角
     *
     * @param target 目标View
     * @param startColor 渐变起始颜色
     * @param endColor   渐变终止颜色
     * @param radius     顶部圆角
     */
    public static void setGradientColorsWithRadius(@NonNull View target, @ColorInt int startColor, @ColorInt int endColor, int radius) {
        Drawable background = target.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) background.mutate();
            drawable.setColors(new int[]{startColor, endColor});
            // Same top-only corner layout as setTopRoundedBackground; the int radius is widened to
            // float, e.g. 8 becomes 8f on both top corners.
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
            target.setBackground(drawable);
        }

    }

    /**
     * 修改填充色（保留Stroke）
     *
     * 1. 如果View的背景是GradientDrawable， 将会更改GradientDrawable的填充色
     * 2. 如果View的背景是ColorDrawable， 将会更改ColorDrawable的填充色
     * 3. 其余情况将不会对View的背景进行主题切换
     *
     * @param target       目标View
     * @param fillColor    用来填充的颜色
     */
    public static void setFillColorKeepStroke(@NonNull View target, @ColorInt int fillColor) {
        // Passing false keeps whatever stroke the background already has; only the fill changes.
        setFillColor(target, fillColor, false);
    }

    /**
     * 修改填充色（可移除描边）
     *
     * 1. 如果View的背景是GradientDrawable，将会更改GradientDrawable的填充色
     * 2. 如果View的背景是ColorDrawable，将会更改ColorDrawable的填充色
     * 3. 其余情况将不会对View的背景进行主题切换
     *
     * @param target       目标View
     * @param fillColor    用来填充的颜色
     * @param removeStroke 是否要移除描边
     */
    public static void setFillColor(@NonNull View target, @ColorInt int fillColor, boolean removeStroke) {
        Drawable background = target.getBackground();
        // Handles two background types; anything else (images, state lists, null) is ignored
        // without error.
        if (background instanceof GradientDrawable) {
            // mutate() keeps the new fill local to this view instead of changing every view that
            // shares the drawable's resource.
            GradientDrawable drawable = (GradientDrawable) background.mutate();
            drawable.setColor(fillColor);
            // 按需移除描边
            if (removeStroke) {
                // A zero-width stroke draws nothing, which removes the border while keeping the
                // fill and corners.
                drawable.setStroke(0, 0);
            }
            target.setBackground(drawable);
        } else if (background instanceof ColorDrawable) {
            // A ColorDrawable has only a fill, so removeStroke has no effect on this branch.
            ColorDrawable drawable = (ColorDrawable) background.mutate();
            drawable.setColor(fillColor);
            target.setBackground(drawable);
        }
    }

    /**
     * 修改边框颜色
     *
     * <pre>
     *     分别设置带角度边框样式的Color
     * </pre>
     * @param view 待修改View
     * @param borderColor 边框颜色
     * @param strokeWidth 框宽
     * @param radius 矩形角的弧度
     */
    public static void setStrokeBackground(View view, @ColorInt int borderColor, int strokeWidth, float radius) {
        if (view != null) {
            // A fresh drawable with no fill color set, so only the outline is drawn; it replaces
            // the existing background, including any fill that background had.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(strokeWidth, borderColor);
            gradientDrawable.setCornerRadius(radius);
            view.setBackground(gradientDrawable);
        }
    }

    /**
     * 圆形View边框颜色处理
     *
     * @param target 赋值对象
     * @param color  颜色值
     */
    public static void setBorderColor(@NonNull CircleImageView target, @ColorInt int color) {
        // Delegates directly to the widget; target must be non-null.
        target.setBorderColor(color);
    }

    /**
     * 为文本的{@link TextView#getCompoundDrawables()}着色
     *
     * @param tv    目标TextView
     * @param color 着色
     */
    public static void tintCompoundDrawables(@Nullable TextView tv, @ColorInt int color) {
        if (tv != null) {
            // getCompoundDrawables returns the left, top, right and bottom slots in that order.
            // Empty slots are null and stay null, because tintDrawable returns null for them.
            Drawable[] drawables = tv.getCompoundDrawables();
            // Each slot receives a tinted copy placed at its intrinsic size, so bounds set earlier
            // on the originals are not carried over.
            tv.setCompoundDrawablesWithIntrinsicBounds(
                    tintDrawable(drawables[0], color),
                    tintDrawable(drawables[1], color),
                    tintDrawable(drawables[2], color),
                    tintDrawable(drawables[3], color)
            );
        }
    }

    /**
     * 给TextView添加DIN字体
     * @param target 目标TextView
     */
    public static void setDinTypeface(@Nullable TextView... target) {
        // A null array returns immediately; null elements inside the array are skipped below.
        if (target == null) {
            return;
        }
        // Any exception from loading or applying the font stops the loop and is only logged, so
        // views not yet processed keep their previous typeface.
        try {
            // The typeface is loaded once and shared by every view in the call.
            Typeface typeface = TypefaceUtil.getDinTypeface(AppContext2.getContext());
            for (TextView tv : target) {
                if (tv != null) {
                    tv.setTypeface(typeface);
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, "setDINTypeface exception!", e);
        }
    }

    /**
     * 拷贝Drawable，并对其按照新颜色重新上色
     *
     * @param old  原始Drawable
     * @param tint 新颜色
     *
     * @return 着色后的新Drawable，无法拷贝时返回null
     */
    @Nullable
    public static Drawable tintDrawable(@Nullable Drawable old, @ColorInt int tint) {
        // Both checks are needed: without a constant state the drawable cannot be cloned, so the
        // method returns null instead of modifying the shared original.
        if (old != null && old.getConstantState() != null) {
            // newDrawable creates a separate instance backed by the same constant state; the
            // mutate() below detaches it so the filter does not reach other users of that state.
            Drawable drawable = old.getConstantState().newDrawable();
            // SRC_ATOP paints the tint only where the source has pixels, keeping the shape's
            // alpha. For example, a white icon with transparent corners becomes a solid
            // tint-colored icon with the same transparent corners.
            drawable.mutate().setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
            return drawable;
        }
        return null;
    }

    /**
     * ImageView 着色
     *
     * @param target ImageView
     * @param color  color value
     */
    public static void setImageTint(@Nullable ImageView target, @ColorInt int color) {
        if (target != null) {
            // ImageView.setColorFilter(int) blends with SRC_ATOP, like tintDrawable, and applies
            // to the image only, not the background.
            target.setColorFilter(color);
        }
    }

    /**
     * 设置图片
     *
     * @param target 目标view
     * @param resId  图片资源
     */
    public static void setImageRes(@Nullable ImageView target, int resId) {
        if (target == null) {
            return;
        }
        target.setImageResource(resId);
    }

    /**
     * 设置进度条背景颜色
     *
     * @param target   目标ProgressBar
     * @param progress 进度条背景color
     */
    public static void setProgressColor(@NonNull ProgressBar target, @ColorInt int progress) {
        // mutate() keeps the change local to this bar, and the layer lookup below works on that
        // mutated instance.
        Drawable modified = target.getProgressDrawable().mutate();
        if (modified instanceof LayerDrawable) {
            LayerDrawable multi = (LayerDrawable) modified;
            // Only the layer with id android.R.id.background is recolored; the progress and
            // secondary-progress layers keep their colors.
            Drawable unBounded = multi.findDrawableByLayerId(android.R.id.background);
            // If the bar's drawable is not a LayerDrawable, or that layer is not a
            // GradientDrawable (e.g. a bitmap), the method does nothing.
            if (unBounded instanceof GradientDrawable) {
                GradientDrawable color = (GradientDrawable) unBounded;
                color.setColor(progress);
                multi.setDrawableByLayerId(android.R.id.background, color);
                target.setProgressDrawable(modified);
            }
        }
    }



    /**
     * 设置TextView的字体颜色
     *
     * <pre>
     *     同时设置Text和Hint字体的颜色
     * </pre>
     * @param target        目标TextView
     * @param textHintColor 文本及提示文本颜色
     */
    public static void setTextAndHintColor(@Nullable TextView target, @ColorInt int textHintColor) {
        if (target != null) {
            // Both calls set a single flat color, so any state-dependent text or hint color list
            // set earlier is replaced.
            target.setTextColor(textHintColor);
            target.setHintTextColor(textHintColor);
        }
    }

    /**
     * TextView着色
     *
     * @param target      目标
     * @param normalColor 原始颜色
     * @param pressColor  点击或选中颜色
     */
    public static void setTextStateColors(@Nullable TextView target, @ColorInt int normalColor, @ColorInt int pressColor) {
        if (target != null) {
            // selector设置字体颜色
            int[][] status = new int[][]{{-android.R.attr.state_pressed, -android.R.attr.state_selected}, {android.R.attr.state_pressed}, {android.R.attr.state_selected}};
            // Colors line up with the rows of status. Neither pressed nor selected takes
            // normalColor. Pressed (selected or not) matches the second row, and
            // selected-but-not-pressed matches the third, both taking pressColor. Every state
            // combination hits one row.
            int[] colors = new int[]{normalColor, pressColor, pressColor};
            // ColorStateList picks the first row whose conditions match the view's current state.
            target.setTextColor(new ColorStateList(status, colors));
        }
    }
}
