/*
 * Applies host-defined light and dark colors to views tagged through their content description.
 * setLightColorByKey and setDarkColorByKey parse color strings into two static maps and also
 * derive related keys. getColor and setLightOrDarkMode read from whichever map matches the current
 * night state, and getColor falls back to resource colors. setLightOrDarkMode finds views whose
 * content description contains "epaysdk_", splits it on "|", and recolors the background, text or
 * tint according to each known key's suffix. mode and updateNightMode can force the night bits
 * that isDarkSupport and isLightSupport read.
 */
package com.netease.epay.sdk.base.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import app.color.ColorUtils2;

import app.util4.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Keep
public class LightDarkSupport {

    public static final String EPAYSDK_PREFIX = "epaysdk_";
    public static final String EPAYSDK_MAIN_TITLE = "epaysdk_main_title";
    public static final String EPAYSDK_SUB_TITLE = "epaysdk_sub_title";
    public static final String EPAYSDK_BUTTON_BG = "epaysdk_button_bg";
    public static final String EPAYSDK_BUTTON_CLICK_BG = "epaysdk_button_click_bg";
    public static final String EPAYSDK_BUTTON_DISABLE_BG = "epaysdk_button_disable_bg";
    public static final String EPAYSDK_BUTTON_TITLE = "epaysdk_button_title";
    public static final String EPAYSDK_BUTTON_CLICK_TITLE = "epaysdk_button_click_title";
    public static final String EPAYSDK_BUTTON_DISABLE_TITLE = "epaysdk_button_disable_title";
    public static final String EPAYSDK_ALERT_BG = "epaysdk_alert_bg";
    public static final String EPAYSDK_CELL_BG = "epaysdk_cell_bg";
    public static final String EPAYSDK_BG = "epaysdk_bg";
    public static final String EPAYSDK_NAV_BG = "epaysdk_nav_bg";
    public static final String EPAYSDK_SHOT_PWD_BG = "epaysdk_shot_pwd_bg";
    public static final String EPAYSDK_BACK_BUTTON_TINT = "epaysdk_back_button_tint";

    /**
     * Maps keys to ARGB colors. A map is empty until set*ColorByKey runs and is emptied by
     * clearDefineColors, and while it is empty its mode is never applied.
     */
    private static Map<String, Integer> lightModeMap = new HashMap<>();
    private static Map<String, Integer> darkModeMap = new HashMap<>();
    public static Mode mode = Mode.System;
    private static final String SUFFIX_TITLE = "_title";
    private static final String SUFFIX_BG = "_bg";
    private static final String SUFFIX_TINT = "_tint";
    /**
     * Simple class names of background drawables whose color can be changed in place. A content
     * description may name one of them alongside its keys.
     */
    private static Set<String> drawableSet = new HashSet<>();

    static {
        drawableSet.add("GradientDrawable");
        drawableSet.add("NinePatchDrawable");
        drawableSet.add("ColorDrawable");
    }

    @Keep
    public enum Mode {
        Light, Dark, System;
    }


    public static void clearDefineColors() {
        lightModeMap.clear();
        darkModeMap.clear();
    }


    /**
     * Returns the first "|"-separated token that is one of these class names, or null. For
     * example, "epaysdk_bg|GradientDrawable" gives "GradientDrawable".
     */
    private static String filterDrawableType(String str) {
        String value = null;
        if (!TextUtils.isEmpty(str)) {
            String[] strArray = str.split("\\|");
            for (String sample : strArray) {
                if (drawableSet.contains(sample)) {
                    value = sample;
                    break;
                }
            }
        }
        return value;
    }

    /**
     * The dark map is used only in night mode, with dark colors defined and this key present. The
     * light map is used only when the night bits are UI_MODE_NIGHT_NO. Otherwise, and for an empty
     * key, the resource color is returned. A null context gives 0.
     */
    public static int getColor(Context context, String key, int defaultColorResId) {
        int ret = 0;
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                if (isDarkSupport(context) && darkModeMap.containsKey(key)) {
                    ret = darkModeMap.get(key);
                } else if (isLightSupport(context) && lightModeMap.containsKey(key)) {
                    ret = lightModeMap.get(key);
                } else {
                    ret = ContextCompat.getColor(context, defaultColorResId);
                }
            } else {
                ret = ContextCompat.getColor(context, defaultColorResId);
            }
        }
        return ret;
    }


    /**
     * Recolors the first matching layer of a LayerDrawable, the current state's drawable of a
     * StateListDrawable, or the drawable itself when its simple class name equals type. It returns
     * whether anything was recolored, so the caller can fall back to a flat background color.
     */
    private static boolean setDrawableColorByType(Drawable drawable, String type, int color) {
        boolean isModify = false;
        if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) drawable;
            for (int i = 0; i < ld.getNumberOfLayers(); i++) {
                Drawable object = ld.getDrawable(i);
                if (object != null) {
                    String sampleType = object.getClass().getSimpleName();
                    if (sampleType.equals(type)) {
                        setDrawableColorByType(object, color);
                        isModify = true;
                        break;
                    }
                }
            }
        } else if (drawable instanceof StateListDrawable) {
            StateListDrawable sd = (StateListDrawable) drawable;
            Drawable dr = sd.getCurrent();
            if (dr != null) {
                String sampleType = dr.getClass().getSimpleName();
                if (sampleType.equals(type)) {
                    setDrawableColorByType(dr, color);
                    isModify = true;
                }
            }
        } else {
            if (type.equals(drawable.getClass().getSimpleName())) {
                setDrawableColorByType(drawable, color);
                isModify = true;
            }
        }
        return isModify;
    }

    /**
     * NinePatchDrawable is tinted, because it has no color setter. Other drawable types are left
     * unchanged.
     */
    private static void setDrawableColorByType(Drawable drawable, int color) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable) drawable).setColor(color);
        } else if (drawable instanceof NinePatchDrawable) {
            DrawableCompat.setTint(drawable, color);
        }
    }


    /**
     * An explicit Light or Dark mode decides directly. For null or System, the configuration's
     * night bits decide, and a missing configuration counts as not night.
     */
    public static boolean isDarkMode(Context context) {
        if (LightDarkSupport.mode == null || LightDarkSupport.mode == Mode.System) {
            boolean isDark = false;
            Configuration configuration = context.getResources().getConfiguration();
            int nightMode = configuration != null ? configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK : Configuration.UI_MODE_NIGHT_NO;
            isDark = (nightMode == Configuration.UI_MODE_NIGHT_YES);
            return isDark;
        } else {
            return (LightDarkSupport.mode == Mode.Dark);
        }
    }


    /**
     * Needs both night mode in the configuration and at least one dark color. Undefined night bits
     * count as not dark.
     */
    public static boolean isDarkSupport(Context context) {
        boolean ret = false;
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            int nightMode = configuration != null ? configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK : Configuration.UI_MODE_NIGHT_NO;
            if (nightMode == Configuration.UI_MODE_NIGHT_YES && !darkModeMap.isEmpty()) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Needs the night bits to be exactly UI_MODE_NIGHT_NO. So when the night state is undefined,
     * both this and isDarkSupport return false.
     */
    public static boolean isLightSupport(Context context) {
        boolean ret = false;
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            int nightMode = configuration != null ? configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK : Configuration.UI_MODE_NIGHT_NO;
            if (!lightModeMap.isEmpty() && nightMode == Configuration.UI_MODE_NIGHT_NO) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws on anything
     * else. A bad value is reported, and nothing is stored, derived keys included.
     */
    public static void setDarkColorByKey(String key, String value) {
        int colorValue;
        try {
            colorValue = Color.parseColor(value);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0175_P");
            return;
        }
        darkModeMap.put(key, colorValue);
        // Setting a base key also overwrites its derived keys. An explicit value for a derived
        // key, such as epaysdk_button_click_bg, therefore survives only if it is set after its
        // base key.
        if (EPAYSDK_MAIN_TITLE.equals(key)) {
            //主标题的次要文字都需要修改颜色
            darkModeMap.put(EPAYSDK_SUB_TITLE, ColorUtils2.halfAlpha(colorValue));
        } else if (EPAYSDK_BUTTON_BG.equals(key)) {
            //按钮背景色修改时，可点击背景和不可点击背景色都需要修改
            darkModeMap.put(EPAYSDK_BUTTON_CLICK_BG, ColorUtils2.brighten(colorValue, 20));
            darkModeMap.put(EPAYSDK_BUTTON_DISABLE_BG, ColorUtils2.halfAlpha(ColorUtils2.brighten(colorValue, 20)));
        } else if (EPAYSDK_BUTTON_TITLE.equals(key)) {
            //按钮文案色修改时，可点击文字和不可点击文字都需要修改
            darkModeMap.put(EPAYSDK_BUTTON_CLICK_TITLE, ColorUtils2.brighten(colorValue, 20));
            darkModeMap.put(EPAYSDK_BUTTON_DISABLE_TITLE, ColorUtils2.halfAlpha(ColorUtils2.brighten(colorValue, 80)));
        } else if (EPAYSDK_ALERT_BG.equals(key)) {
            // The short-password background is derived from the alert background.
            darkModeMap.put(EPAYSDK_SHOT_PWD_BG, ColorUtils2.darken(colorValue, 5));
        }
    }

    /**
     * As with the dark variant, an unparsable value is reported and nothing is stored. Derived
     * colors here are darkened instead of brightened.
     */
    public static void setLightColorByKey(String key, String value) {
        int lightColor;
        try {
            lightColor = Color.parseColor(value);
        } catch (Exception e) {
            ErrorReporter.report(e, "EP0175_P");
            return;
        }
        lightModeMap.put(key, lightColor);
        if (EPAYSDK_MAIN_TITLE.equals(key)) {
            //主标题的次要文字都需要修改颜色
            lightModeMap.put(EPAYSDK_SUB_TITLE, ColorUtils2.halfAlpha(lightColor));
        } else if (EPAYSDK_BUTTON_BG.equals(key)) {
            //按钮背景色修改时，可点击背景和不可点击背景色都需要修改
            lightModeMap.put(EPAYSDK_BUTTON_CLICK_BG, ColorUtils2.darken(lightColor, 20));
            // Unlike the dark variant, the disabled background is derived from the base color
            // itself, not from the changed one.
            lightModeMap.put(EPAYSDK_BUTTON_DISABLE_BG, ColorUtils2.halfAlpha(lightColor));
        } else if (EPAYSDK_BUTTON_TITLE.equals(key)) {
            //按钮文案色修改时，可点击文字和不可点击文字都需要修改
            lightModeMap.put(EPAYSDK_BUTTON_CLICK_TITLE, ColorUtils2.darken(lightColor, 20));
            lightModeMap.put(EPAYSDK_BUTTON_DISABLE_TITLE, ColorUtils2.halfAlpha(lightColor));
        } else if (EPAYSDK_ALERT_BG.equals(key)) {
            lightModeMap.put(EPAYSDK_SHOT_PWD_BG, ColorUtils2.darken(lightColor, 5));
        }
    }


    /**
     * Buttons keyed epaysdk_button_bg or epaysdk_button_title get a three-state list of pressed,
     * normal and disabled colors read from the map. Those pressed and disabled entries exist
     * whenever the base key went through set*ColorByKey, which derives them. Other views get their
     * background recolored.
     */
    private static void handleSuffixBg(View glanceView, String key, Map<String, Integer> modeMap, int color) {
        if (EPAYSDK_BUTTON_BG.equals(key) && glanceView instanceof Button) {
            ColorStateList colorStateList = ColorUtils2.createColorStateList(new int[]{
                    modeMap.get(EPAYSDK_BUTTON_CLICK_BG),
                    color,//正常色
                    modeMap.get(EPAYSDK_BUTTON_DISABLE_BG),
            });
            // Above API 21 the background tint is applied directly. On exactly 21 the background
            // is first made plain white and then tinted. Below 21 a state drawable built from the
            // colors replaces the background.
            if (android.os.Build.VERSION.SDK_INT > 21) {
                ViewCompat.setBackgroundTintList(glanceView, colorStateList);
            } else if (android.os.Build.VERSION.SDK_INT == 21) {
                glanceView.setBackgroundColor(Color.WHITE);
                ViewCompat.setBackgroundTintList(glanceView, colorStateList);
            } else {
                glanceView.setBackgroundDrawable(ColorUtils2.createStateDrawable(colorStateList));
            }
        } else if (EPAYSDK_BUTTON_TITLE.equals(key) && glanceView instanceof Button) {
            ColorStateList colorStateList = ColorUtils2.createColorStateList(new int[]{
                    modeMap.get(EPAYSDK_BUTTON_CLICK_TITLE),
                    color,//正常色
                    modeMap.get(EPAYSDK_BUTTON_DISABLE_TITLE),
            });
            ((Button) glanceView).setTextColor(colorStateList);
        } else {
            Drawable bgDrawable = glanceView.getBackground();
            CharSequence contentDescription = glanceView.getContentDescription();
            // The content description is non-null here, because the view was found through it.
            String drawableType = filterDrawableType(contentDescription.toString());
            // The flat color replaces the background when there is no background, when no drawable
            // type is named, or when no drawable of the named type is found.
            if (bgDrawable != null && !TextUtils.isEmpty(drawableType)) {
                boolean isModify = setDrawableColorByType(bgDrawable, drawableType, color);
                if (!isModify) {
                    glanceView.setBackgroundColor(color);
                }
            } else {
                glanceView.setBackgroundColor(color);
            }
        }
    }

    /**
     * From API 21 on, DrawableCompat tinting is used. Older versions mutate the drawable so that
     * the SRC_IN filter does not reach other users of shared drawable state.
     */
    private static void setTint(Drawable drawable, int color) {
        if (drawable != null) {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                DrawableCompat.setTint(drawable, color);
            } else if (drawable.mutate() != null) {
                Drawable mutate = drawable.mutate();
                mutate.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * The order of checks matters. An ImageView tints its image, and a ViewGroup tints its
     * background. A TextView, including a Button, tints its compound drawables, and setTint skips
     * their null slots.
     */
    @Keep
    public static void handleSuffixTint(View view, int color) {
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            setTint(drawable, color);
        } else if (view instanceof ViewGroup) {
            Drawable bg = view.getBackground();
            setTint(bg, color);
        } else if (view instanceof TextView) {
            Drawable[] drawables = ((TextView) view).getCompoundDrawables();
            for (Drawable drawable : drawables) {
                setTint(drawable, color);
            }
        }
    }

    /**
     * Views that are not TextViews ignore _title keys.
     */
    private static void handleSuffixTitle(View glanceView, int modeColor) {
        if (glanceView instanceof TextView) {
            ((TextView) glanceView).setTextColor(modeColor);
        }
    }


    /**
     * Does nothing unless the current night state has colors defined. isLight and isDark test
     * opposite night bits, so at most one map is chosen.
     */
    @Keep
    public static void setLightOrDarkMode(Context context, View root) {
        if (root != null) {
            if (!lightModeMap.isEmpty() || !darkModeMap.isEmpty()) {
                Map<String, Integer> modeMap = null;
                //需要先判断是否为可切换主题
                boolean isLight = LightDarkSupport.isLightSupport(context);
                boolean isDark = LightDarkSupport.isDarkSupport(context);
                if (isLight || isDark) {
                    ArrayList<View> outView = new ArrayList<>();
                    // Collects the descendants whose content description contains the prefix.
                    root.findViewsWithText(outView, LightDarkSupport.EPAYSDK_PREFIX, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
                    if (isLight) {
                        modeMap = lightModeMap;
                    } else {
                        modeMap = darkModeMap;
                    }
                    for (View glanceView : outView) {
                        CharSequence contentDescription = glanceView.getContentDescription();
                        // A view can carry several keys: "epaysdk_bg|epaysdk_main_title" recolors
                        // both its background and its text. Tokens not in the map, such as a
                        // drawable type name, are skipped.
                        String[] keyArray = contentDescription.toString().split("\\|");
                        for (String key : keyArray) {
                            if (modeMap.containsKey(key)) {
                                int modeColor = modeMap.get(key);
                                // The suffix picks the handling: epaysdk_button_bg ends in _bg,
                                // epaysdk_button_title in _title, and epaysdk_back_button_tint in
                                // _tint.
                                if (key.endsWith(SUFFIX_BG)) {
                                    handleSuffixBg(glanceView, key, modeMap, modeColor);
                                } else if (key.endsWith(SUFFIX_TITLE)) {
                                    handleSuffixTitle(glanceView, modeColor);
                                } else if (key.endsWith(SUFFIX_TINT)) {
                                    handleSuffixTint(glanceView, modeColor);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * When Light or Dark is forced, this rewrites only the night bits of the resources' uiMode,
     * keeps the other bits, and applies it with updateConfiguration. In System mode nothing
     * changes. This is how isDarkSupport and isLightSupport, which read only the configuration,
     * follow a forced mode.
     */
    public static void updateNightMode(Context context) {
        if (LightDarkSupport.mode != Mode.System && context != null) {
            Resources resources = context.getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.uiMode =
                    ((resources.getConfiguration().uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                            | (LightDarkSupport.mode == Mode.Dark ? (Configuration.UI_MODE_NIGHT_YES) : Configuration.UI_MODE_NIGHT_NO));
            resources.updateConfiguration(config, null);
        }
    }
}
