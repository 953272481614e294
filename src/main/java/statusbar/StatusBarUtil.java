/*
 * Adjusts Android system bars and the views beneath them. Window-level setters control
 * translucency, status and navigation bar colors and the light-icon flag; the Activity, Dialog and
 * DialogFragment variants resolve a Window and delegate, doing nothing when it is null. At or
 * below LOLLIPOP, colored bars are faked with a decor child tagged 0 plus content top padding,
 * which the transparent setter later removes. View-level helpers read the framework status bar
 * height and add it to heights, paddings or margins, several recording view tags so repeated calls
 * apply once. A reflective dark-mode flag call runs when RomUtil.isMiui reports true.
 */
package statusbar;

import android.annotation.SuppressLint;

import app.util6.RomUtil;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.netease.cc.basiclib.common.R;
import com.netease.cc.common.log.Logger;
import com.netease.cc.utils.DeviceInfo;

import app.ui.common.AppContext2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 1.当前方法如果设置了透明属性，那么就会加一个高度的paddingTop将之前的部分显示出来
 * 2.如果需要图片部分延伸到状态栏则把所有的具体view的marginTop减去一个状态栏的高度即可。
 */
public class StatusBarUtil {

    private static final String TAG = "StatusBarUtil";

    /**
     * Sentinel passed to createStatusBarView when the new view should carry no tag.
     */
    private static final int NO_VALUE = -1;
    /**
     * Used both as a zero padding value and as the tag 0 that marks the colored placeholder added
     * by setWindowStatusBarColorAndDark and found by removeStatusBarViewByTag.
     */
    private static final int ZERO = 0;
    /**
     * Reflection cache filled in setMiuiStatusBarDarkMode; the class is assigned first and the
     * field next, and both are looked up again while the field is still null.
     */
    private static Class miuiLayoutParamsClass = null;
    //miui设置状态栏所利用到的FLAG_CHANGE_MIUI_STATUS_BAR_COLOR
    private static Field miuiExtraFlagField = null;
    /**
     * Resolved from the first window's runtime class and reused for every later window, because it
     * is only looked up while null.
     */
    private static Method miuiSetExtraFlagsMethod = null;

    /**
     * 设置Dialog状态栏黑色图标
     */
    public static void setDialogStatusBarDark(Dialog dialog, boolean isDark) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        setWindowStatusBarDark(window, isDark);
    }

    /**
     * 设置Window透明状态栏，isDark为true时使用黑色图标
     */
    public static void setWindowStatusBarDark(@Nullable Window window, boolean isDark) {
        if (window == null) {
            return;
        }
        ViewGroup mContentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        // At or below LOLLIPOP (API 21 included) this undoes the tag-0 colored view and content
        // padding that setWindowStatusBarColorAndDark adds, then turns on a translucent status
        // bar; isDark has no effect on this path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            removeStatusBarViewByTag(window, 0);
            if (mContentView != null) {
                // All four sides are reset, so any other padding on the content view is dropped as
                // well.
                mContentView.setPadding(ZERO, ZERO, ZERO, ZERO);
            }
            //考虑Activity
            //state_navigation, 半透明导致的,但是全屏的话会被覆盖掉,top_statusbar就不需要一个高度了
            //所以如果需要部分活动的时候,只能通过tag属性来判断
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //view的大小都需要根据这个高度来进行重新布局,留出这个高度
            //布局中也可以根据statusbar的状态来进行重新布局(比如padding)
        } else {
            // setStatusBarColor only takes effect with translucent status cleared and system bar
            // background drawing on, so both flags are set before the color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Returns at once unless RomUtil.isMiui reports true; there it also sets or clears the
            // reflective status-bar dark-mode flag.
            setMiuiStatusBarDarkMode(window, isDark);

            // setSystemUiVisibility replaces the whole value: LAYOUT_FULLSCREEN with LAYOUT_STABLE
            // lets content draw under the bar, and LIGHT_STATUS_BAR for dark icons is added only
            // on API 23 and up when isDark.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isDark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setStatusBarColor(0x00000000);//透明
        }
    }

    /**
     * 设置DialogFragment状态栏黑色图标
     */
    public static void setDialogFragmentStatusBarDark(DialogFragment dialogFragment, boolean isDark) {
        // getDialogWindow returns null before the dialog exists, which makes the call a no-op.
        Window window = getDialogWindow(dialogFragment);
        setWindowStatusBarDark(window, isDark);
    }

    /**
     * 设置Activity状态栏黑色图标
     */
    public static void setActivityLightStatusBar(Activity activity, boolean isDark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Unlike setActivityStatusBarDark, this changes only the light-icon bit and leaves the
        // bar's color and other flags alone.
        setWindowLightStatusBar(window, isDark);
    }

    /**
     * 设置Window状态栏黑色图标
     */
    public static void setWindowLightStatusBar(Window window, boolean isDark) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // Only the LIGHT_STATUS_BAR bit is toggled and every other system UI flag is kept; for
        // example LAYOUT_FULLSCREEN|LAYOUT_STABLE gains just the light bit when isDark and loses
        // nothing else otherwise. Below API 23 nothing changes.
        int oldVisibility = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isDark) {
            int newVisibility = oldVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // The setter is skipped when the bit already has the wanted state.
            if (newVisibility != oldVisibility) {
                //设置状态栏黑色字体
                decorView.setSystemUiVisibility(newVisibility);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isDark) {
            int newVisibility = oldVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            if (newVisibility != oldVisibility) {
                //恢复状态栏白色字体
                decorView.setSystemUiVisibility(newVisibility);
            }
        }
    }


    /**
     * 在标题栏的高度的view上设置一个blank的view，高度是statuebar的高度
     */
    public static void applyViewFitsStatusBar(Context context, View view, boolean isDarkTheme) {
        if (view == null) {
            return;
        }

        // true grows the view itself through applyStatusBarHeightToView; false leaves its size and
        // inserts a placeholder colored like the view's background through
        // insertStatusBarPlaceholder.
        if (isDarkTheme) {
            applyStatusBarHeightToView(context, view);
        } else {
            insertStatusBarPlaceholder(context, view);
        }
    }

    /**
     * 造新的 Image 空白状态栏
     *
     * @param view        设置了src 的 imageView
     * @param isDarkTheme true，图片浸潤着色，false，不浸潤，单独填充一块状态栏
     */
    public static void applyViewFitsStatusBarFlag(Context context, View view, boolean isDarkTheme, boolean orientation) {
        if (view == null) {
            return;
        }

        // true shifts the view through setImageFitsStatusBar, with orientation passed as its
        // isLandscape flag; false inserts a background-colored placeholder.
        if (isDarkTheme) {
            setImageFitsStatusBar(view, orientation);
        } else {
            insertStatusBarPlaceholder(context, view);
        }
    }

    /**
     * 将这个子view下移一个statusBar的高度
     *
     * @param container 容器
     * @param height    状态栏高度
     */
    public static void offsetChildrenTop(ViewGroup container, int height, @Nullable View... except) {
        if (container == null) {
            return;
        }
        // Only direct children are visited. A child listed in except gets its top margin raised by
        // height, and only if it has MarginLayoutParams; every other child gets paddingTop raised,
        // e.g. 10 px with height 63 becomes 73. Nothing is tag-guarded, so repeated calls keep
        // adding.
        for (int i = 0, size = container.getChildCount(); i < size; ++i) {
            View childView = container.getChildAt(i);
            boolean bContinue = false;
            if (except != null) {
                for (View exc : except) {
                    // Identity comparison, so null entries in except never match a child.
                    if (exc == childView) {
                        if (exc != null && exc.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) exc.getLayoutParams();
                            params.setMargins(params.leftMargin, params.topMargin + height, params.rightMargin, params.bottomMargin);
                            exc.setLayoutParams(params);
                        }
                        bContinue = true;
                        break;
                    }
                }
            }
            if (!bContinue) {
                addPadding(childView, ZERO, height, ZERO, ZERO);
            }
        }
    }

    /**
     * 设置状态栏颜色
     * 1.高版本，之前的system-ui操作不会被全部覆盖
     * 2.全屏的时候，需要重新对状态栏进行设置
     */
    public static void setWindowStatusBarColorOnly(@Nullable Window window, int color) {
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * 设置DialogFragment状态栏颜色
     */
    public static void setDialogFragmentStatusBarColor(DialogFragment dialogFragment, int color) {
        if (dialogFragment == null) {
            return;
        }
        // getDialog returns null until the dialog has been created, so an early call does nothing.
        Dialog dialog = dialogFragment.getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        setWindowStatusBarColorOnly(window, color);
    }

    /**
     * 设置RelativeLayout根布局顶部偏移状态栏的高度
     */
    public static void applyRelativeLayoutStatusBarMargin(RelativeLayout relativeLayout, boolean orientation) {
        if (relativeLayout == null) {
            return;
        }
        // The view's own params must be RelativeLayout.LayoutParams, so it has to sit in a
        // RelativeLayout. The tag stops repeated portrait calls from adding twice, and a landscape
        // call resets the tag and takes the added height back off topMargin.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // A missing tag counts as not yet added. With topMargin 0 and a 63 px bar: portrait gives
        // 63 and tag true, another portrait call leaves 63, landscape returns to 0 and tag false,
        // and a landscape call with no prior addition does nothing.
        Boolean hasChanged = (Boolean) relativeLayout.getTag(R.id.status_bar_top_margin_added);
        if (hasChanged == null) {
            hasChanged = false;
        }
        // The height comes from the application context's resources, not the view's.
        if (orientation && !hasChanged) {
            //竖屏且没有变化则增加statusBar高度,只竖屏才有
            lp.topMargin += getStatusBarHeight(AppContext2.getContext());
            relativeLayout.setTag(R.id.status_bar_top_margin_added, true);
        } else if (!orientation && hasChanged) {
            //如果之前变化过，则清除状态
            lp.topMargin -= getStatusBarHeight(AppContext2.getContext());
            relativeLayout.setTag(R.id.status_bar_top_margin_added, false);
        }
    }

    /**
     * 增加刘海屏全屏区域，通用扩展
     */
    public static void addHeightToViews(int height, View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            // Each view grows at most once: status_bar_height_added is set and never cleared here,
            // so a later call with another height skips it too. The view must already have layout
            // params.
            Boolean hasSet = (Boolean) view.getTag(R.id.status_bar_height_added);
            if (hasSet == null) {
                hasSet = false;
            }
            if (!hasSet) {
                // The height is added to the raw value, e.g. a fixed 120 px plus 63 gives 183.
                view.getLayoutParams().height += height;
                view.setTag(R.id.status_bar_height_added, true);
            }
        }
    }

    /**
     * Adds each delta to the current margin, so calls accumulate; views whose params are not
     * MarginLayoutParams stay unchanged, and setLayoutParams requests a new layout.
     */
    public static void addMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin + left, params.topMargin + top, params.rightMargin + right, params.bottomMargin + bottom);
            view.setLayoutParams(params);
        }
    }

    /**
     * Adds each delta to the current padding, so calls accumulate: paddingTop 8 with top 63
     * becomes 71, and 134 after a second call.
     */
    public static void addPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }

        int paddingTop = view.getPaddingTop();
        view.setPadding(view.getPaddingLeft() + left, paddingTop + top, view.getPaddingRight() + right, view.getPaddingBottom() + bottom);
    }


    /**
     * MIUI设置状态栏亮色模式和字体暗色
     */
    @SuppressLint("PrivateApi")
    private static void setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
        if (!RomUtil.isMiui()) {
            return;
        }
        boolean success = false;
        try {
            // The class and field are looked up once and cached, while the field's int value is
            // read again on every call.
            if (miuiExtraFlagField == null) {
                miuiLayoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                miuiExtraFlagField = miuiLayoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            }

            int darkModeFlag = miuiExtraFlagField.getInt(miuiLayoutParamsClass);
            if (miuiSetExtraFlagsMethod == null) {
                // Resolved on this window's runtime class, then cached for all later windows.
                miuiSetExtraFlagsMethod = window.getClass().getMethod("setExtraFlags", new Class[]{int.class, int.class});
            }

            // The flag is always the second argument; the first is the flag itself to set it, or 0
            // to clear it.
            if (darkmode) {
                miuiSetExtraFlagsMethod.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
            } else {
                miuiSetExtraFlagsMethod.invoke(window, 0, darkModeFlag);//清除黑色字体
            }
            success = true;
        } catch (Exception e) {
            Logger.warn(TAG, "changeMIUISetting failed", e);
        } finally {
            Logger.debug(TAG, "changeMIUIStatusBarColor changed:%s", success);
        }
    }

    /**
     * 清除绘制系统栏背景的标志
     */
    public static void clearTranslucentStatusFlag(Window window) {
        if (window == null) {
            return;
        }
        // Only FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is cleared; FLAG_TRANSLUCENT_STATUS is left as it
        // is.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * 创建状态栏大小的view，给状态栏设置颜色
     * 每一个status-bar创建一个view,所以同一个activity可以有学哟接口status-view,当然这根本也是不可能的,所以使用tag来让其一致
     *
     * @param color  设置状态栏颜色
     * @param height 状态栏大小
     * @param tag    tag标签
     * @return view
     */
    public static View createStatusBarView(@ColorInt int color, int height, int tag, Context context) {
        // Full width and the given pixel height; plain ViewGroup.LayoutParams are converted by the
        // parent when the view is added.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        View view = new View(context);
        view.setLayoutParams(params);
        view.setBackgroundColor(color);
        // NO_VALUE (-1) leaves the view untagged; tag 0 is boxed as an Integer that
        // removeStatusBarViewByTag later matches with equals.
        if (tag != NO_VALUE) {
            view.setTag(tag);
        }
        return view;
    }

    /**
     * 获取DialogFragment的Window
     */
    @Nullable
    public static Window getDialogWindow(DialogFragment dialogFragment) {
        // Null when the fragment is null or its dialog has not been created yet; Dialog.getWindow
        // can itself return null.
        if (dialogFragment == null) {
            return null;
        }
        Dialog dialog = dialogFragment.getDialog();
        if (dialog == null) {
            return null;
        }
        return dialog.getWindow();
    }

    /**
     * 状态栏大小，用于屏幕适配
     *
     * @param context 上线文
     * @return 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the framework dimen status_bar_height; an identifier of 0 means not found, so
        // the result stays 0 and callers add nothing.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            result = resources.getDimensionPixelSize(id);
        }
        return result;
    }

    private static int getStatusBarHeightForOrientation(View view, boolean orientation) {
        Object tagObject;
        int statusH;
        // orientation true reads the landscape tag; a cached Integer is unboxed and returned,
        // otherwise the height is read again from the view's context.
        if (orientation) {
            tagObject = view.getTag(R.id.status_bar_height_landscape);
        } else {
            tagObject = view.getTag(R.id.status_bar_height_portrait);
        }
        if (tagObject != null) {
            statusH = (int) tagObject;
        } else {
            statusH = getStatusBarHeight(view.getContext());
            // 计算出的高度存入另一方向的tag
            if (orientation) {
                view.setTag(R.id.status_bar_height_portrait, statusH);
            } else {
                view.setTag(R.id.status_bar_height_landscape, statusH);
            }
        }
        Logger.debug(TAG, "getStatusBarHeightByOrientation:%d, storeHeight:%d, isLandscape:%s", statusH, tagObject, orientation);
        return statusH;
    }

    /**
     * 获取View的背景色
     */
    public static int getViewBackgroundColor(View view) {
        // A view with no background counts as opaque white; any other background must be a
        // ColorDrawable because of the cast.
        if (view.getBackground() == null) {
            //白色背景
            return 0xFFFFFFFF;
        } else {
            return ((ColorDrawable) view.getBackground()).getColor();
        }
    }

    /**
     * 是否存在虚拟按键
     */
    public static boolean hasNavigationBar(Window window) {
        // Compares the full display size from getRealMetrics with the size the app gets from
        // getMetrics; any shortfall counts as a navigation bar, e.g. 1080x2400 real against
        // 1080x2274 usable gives true, equal sizes give false.
        Display display = window.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        int heightPixelsOri = dm.heightPixels;
        int widthPixelsOri = dm.widthPixels;

        DisplayMetrics cm = new DisplayMetrics();
        display.getMetrics(cm);
        int heightPixelsReal = cm.heightPixels;
        int widthPixelsReal = cm.widthPixels;
        if (widthPixelsOri > widthPixelsReal || heightPixelsOri > heightPixelsReal) {
            return true;
        }
        return false;
    }

    /**
     * 移除状态栏
     */
    public static void removeStatusBarViewByTag(Window window, int tag) {
        // There is no null check here, so window must be non-null. findViewWithTag searches the
        // whole decor tree with equals, and removeView only acts when that first match is a direct
        // child of the decor view.
        ViewGroup viewGroup = (ViewGroup) window.getDecorView();
        View fakeStatusBarView = viewGroup.findViewWithTag(tag);
        if (fakeStatusBarView != null) {
            viewGroup.removeView(fakeStatusBarView);
        }
    }

    public static void applyToolbarStatusBarPadding(View rootView, Toolbar toolbar, Context context) {
        if (rootView == null) {
            return;
        }
        // One null entry makes except non-null but matches no child, so every child of rootView
        // gets padding.
        applyStatusBarPaddingToViews(rootView, toolbar, context, new View[]{null});
    }

    /**
     * 调整刘海屏高度
     */
    public static void applyStatusBarPaddingToViews(View rootView, Toolbar toolbar, Context context, View... except) {
        if (rootView == null) {
            return;
        }

        // Toolbar and rootView each grow once, guarded by tags in addHeightToViews, and then every
        // direct child of rootView outside except is offset; that last step has no guard, so a
        // second call pads again. rootView must be a ViewGroup, and a null toolbar is skipped.
        int statusBarHeight = getStatusBarHeight(context);
        addHeightToViews(statusBarHeight, toolbar);
        addHeightToViews(statusBarHeight, rootView);
        offsetChildrenTop((ViewGroup) rootView, statusBarHeight, except);
    }

    /**
     * 在标题的view的高度加上statusbar的值
     * 比如标题栏的高度是30dp,加上statusbar的值就是50dp，view的宽度不需要调整
     * 如果是高度固定的话，就是固定的高度+statusbar的高度
     * 如果设置了就是使用设置的高度+statusbar的高度
     *
     * @param view    标题所在的view,比如framelayout,toolbar等
     */
    public static void applyStatusBarHeightToView(Context context, View view) {
        Boolean hasSet = (Boolean) view.getTag(R.id.status_bar_fits_applied);
        int statusH = getStatusBarHeight(context);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (hasSet == null) {
            hasSet = false;
        }
        if (hasSet) {
            return;
        }
        // The tag is set before any layout change, so each view is adjusted at most once.
        view.setTag(R.id.status_bar_fits_applied, true);

        // MATCH_PARENT and WRAP_CONTENT are negative sentinels, so they are left alone and the
        // view gets top padding instead. A fixed height grows by the bar height, e.g. 150 px with
        // a 63 px bar becomes 213, and content moves down either by the view's own padding for
        // LinearLayout params or by offsetting its children otherwise, which needs the view to be
        // a ViewGroup.
        int tempHeight = layoutParams.height;
        //如果设置了宽度或者是math_parent,statusbar的padding的话是在view的padding中
        if (tempHeight == ViewGroup.LayoutParams.MATCH_PARENT || tempHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            addPadding(view, ZERO, statusH, ZERO, ZERO);
        } else {
            if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                //LinearLayout.LayoutParams是LayoutParams的子类
                layoutParams.height += statusH;
                //子view也要填充一个状态栏的高度
                addPadding(view, ZERO, statusH, ZERO, ZERO);
            } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                layoutParams.height += statusH;
                //需要使用子view布局属性也需要偏移一个高度，既可以放置一个padding
                offsetChildrenTop((ViewGroup) view, statusH);
            } else {
                layoutParams.height += statusH;
                //需要使用子view布局属性也需要偏移一个高度，既可以放置一个padding
                offsetChildrenTop((ViewGroup) view, statusH);
            }
        }
    }

    /**
     * 给Image类的View加上and StatusBar高度，以免重复设置，设置 view 的 tag 标识
     *
     * @param view        设置了src 的 imageView
     * @param isLandscape true，横屏，false，竖屏
     */
    public static void setImageFitsStatusBar(View view, boolean isLandscape) {
        int statusBarH = getStatusBarHeightForOrientation(view, isLandscape);
        boolean needSet;
        // status_bar_fits_orientation holds the last orientation applied; the shift runs on the
        // first call or when orientation flips and is skipped for a repeat.
        Object tagObject = view.getTag(R.id.status_bar_fits_orientation);
        if (tagObject == null) {
            needSet = true;
        } else {
            boolean preOrientation = (boolean) tagObject;
            needSet = (isLandscape != preOrientation) ? true : false;
        }
        Logger.debug(TAG, "setImgViewFitsWindows, needSet:%s, isLandscape:%s, pre orientation:%s, statusBarHeight:%d", needSet, isLandscape, tagObject, statusBarH);
        if (!needSet) {
            return;
        }
        // Recorded before the params check, so the orientation is stored even when no branch below
        // matches.
        view.setTag(R.id.status_bar_fits_orientation, isLandscape);
        // Landscape applies the negative height: portrait then landscape with 63 px adds 63 and
        // takes it back off, while a first call in landscape subtracts 63 from the starting
        // layout.
        statusBarH = isLandscape ? -statusBarH : statusBarH;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Same split as applyStatusBarHeightToView, but a fixed height whose params are not
        // LinearLayout, RelativeLayout or FrameLayout params stays unchanged.
        int tempHeight = layoutParams.height;
        //如果设置了宽度或者是math_parent,statusbar的padding的话是在view的padding中
        if (tempHeight == ViewGroup.LayoutParams.MATCH_PARENT || tempHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            addPadding(view, ZERO, statusBarH, ZERO, ZERO);
        } else {
            if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                //LinearLayout.LayoutParams是LayoutParams的子类
                layoutParams.height += statusBarH;
                //子view也要填充一个状态栏的高度
                addPadding(view, ZERO, statusBarH, ZERO, ZERO);
            } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                layoutParams.height += statusBarH;
                //需要使用子view布局属性也需要偏移一个高度，既可以放置一个padding
                offsetChildrenTop((ViewGroup) view, statusBarH);
            } else if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                layoutParams.height += statusBarH;
                //需要使用子view布局属性也需要偏移一个高度，既可以放置一个padding
                offsetChildrenTop((ViewGroup) view, statusBarH);
            }
        }
    }

    /**
     * 设置导航栏颜色
     */
    public static void setActivityNavigationBarColor(Activity activity, @ColorInt int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        setWindowNavigationBarColor(window, color);
    }

    /**
     * 设置导航栏颜色
     */
    public static void setDialogNavigationBarColor(Dialog dialog, @ColorInt int color) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        setWindowNavigationBarColor(window, color);
    }

    /**
     * 设置导航栏颜色
     */
    public static void setWindowNavigationBarColor(Window window, @ColorInt int color) {
        if (window == null) {
            return;
        }
        // Nothing happens when hasNavigationBar finds the usable size equal to the real display
        // size.
        if (!StatusBarUtil.hasNavigationBar(window)) {
            return;
        }
        // setNavigationBarColor needs system bar background drawing on; FLAG_TRANSLUCENT_STATUS is
        // cleared too, which affects the status bar as well.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setNavigationBarColor(color);
    }

    /**
     * 设置DialogFragment导航栏颜色
     * <p>
     * 必须在show()之后调用
     */
    public static void setDialogFragmentNavigationBarColor(DialogFragment dialogFragment, @ColorInt int color) {
        Window window = getDialogWindow(dialogFragment);
        setWindowNavigationBarColor(window, color);
    }

    /**
     * 插入状态栏的占位view,但是同时需要设置上一个view的背景色
     */
    public static void insertStatusBarPlaceholder(Context context, View view) {
        // The bar height comes from the application context, while context only builds the
        // placeholder, which copies view's background color.
        int statusH = getStatusBarHeight(AppContext2.getContext());
        //新添加一个status状态的view
        int statusBarColor = getViewBackgroundColor(view);
        ViewGroup parentView = (ViewGroup) view.getParent();
        View statusView = createStatusBarView(statusBarColor, statusH, NO_VALUE, context);
        // The placeholder is built before this check, but nothing is attached, so a view without a
        // parent is left unchanged.
        if (parentView == null) {
            return;
        }
        // RelativeLayout and FrameLayout put an unpositioned child at the top, so the placeholder
        // is appended there and view is pushed down by a top margin; a LinearLayout gets the
        // placeholder at index 0, ahead of every sibling, without a margin. Other parent types get
        // nothing.
        if (parentView instanceof RelativeLayout) {
            addMargins(view, ZERO, statusH, ZERO, ZERO);
            parentView.addView(statusView);
        } else if (parentView instanceof LinearLayout) {
            parentView.addView(statusView, 0);
        } else if (parentView instanceof FrameLayout) {
            addMargins(view, ZERO, statusH, ZERO, ZERO);
            parentView.addView(statusView);
        }
    }

    /**
     * 设置状态玩样式
     */
    public static void setActivityStatusBarColor(Activity activity, @ColorInt int color, boolean isLightStatusTheme) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        setWindowStatusBarColorAndDark(window, color, isLightStatusTheme);
    }

    /**
     * 设置状态栏颜色样式
     */
    public static void setDialogStatusBarColor(Dialog dialog, @ColorInt int color, boolean isLightStatusTheme) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        setWindowStatusBarColorAndDark(window, color, isLightStatusTheme);
    }

    /**
     * 设置状态栏颜色
     */
    public static void setWindowStatusBarColorAndDark(Window window, @ColorInt int color, boolean isLightStatusTheme) {
        if (window == null) {
            return;
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup mContentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        int statusBarHeight = getStatusBarHeight(window.getContext());
        // Through LOLLIPOP the bar is faked: an earlier tag-0 view is removed first so repeated
        // calls keep one, the new view is appended to the decor view, and the content padding is
        // replaced with top equal to the bar height and 0 on the other sides. isLightStatusTheme
        // has no effect on this path.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            // 如果不支持状态栏变色，新建一个和状态栏等高的矩形，并且置于状态栏的位置，showView
            // 然后所有view下移一个状态栏高度
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            removeStatusBarViewByTag(window, ZERO);
            View statusBarView = createStatusBarView(color, statusBarHeight, ZERO, AppContext2.getContext());
            decorView.addView(statusBarView);
            if (mContentView != null) {
                mContentView.setPadding(ZERO, statusBarHeight, ZERO, ZERO);
            }
        } else {
            // Same flag order as setWindowStatusBarDark, needed for setStatusBarColor to take
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);

            setMiuiStatusBarDarkMode(window, isLightStatusTheme);

            /**
             * 设置亮色样式，6.0及以上生效
             */
            if (isLightStatusTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

        }
    }

    /**
     * 设置DialogFragment状态栏颜色
     * <p>
     * 必须在show()之后调用
     */
    public static void setDialogFragmentStatusBarColorAndDark(DialogFragment dialogFragment, @ColorInt int color, boolean isLightStatusTheme) {
        Window window = getDialogWindow(dialogFragment);
        setWindowStatusBarColorAndDark(window, color, isLightStatusTheme);
    }

    /**
     * 设置状态栏字体黑色样式
     */
    public static void setActivityStatusBarDark(Activity activity, boolean isLightStatusTheme) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setWindowStatusBarDark does more than icon color: above LOLLIPOP it makes the bar
        // transparent with content laid out under it, and at or below it makes the bar
        // translucent.
        setWindowStatusBarDark(window, isLightStatusTheme);
    }
}
