/*
 * Applies skin-package resources to Android views. Each setter asks DynamicResourceManager for a
 * drawable by file name and passes the callback result to a private apply helper, which uses a
 * supplied default drawable when the result is null. Colors and numbers come from a skin.json file
 * in a skin directory. loadSkinJson reads that file and caches its text per directory path in a
 * static map that all calls share. getSkinString and getSkinInt parse the cached text on every
 * call and turn any failure into null or 255, and the color setters then leave the view unchanged.
 */
package com.netease.cc.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cc.common.log.Logger;
import com.netease.cc.widget.StrokeTextView;

import app.ui.common.StringUtils;

import com.netease.cc.utils.BitmapFileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stateless apart from skinCache, so every method is static and callers need no instance; the
 * constants are file names looked up inside a skin directory.
 */
public class QuavoNoUtil {
    public final static String VOICE_LIVE_BG_MP4 = "bg_voice_live_skin_mp4.mp4";
    public final static String VOICE_LIVE_BG_WAV = "bg_voice_live_skin_mp3.wav";
    /**
     * 概要：皮肤包 分享按钮
     */
    public final static String BOTTOM_BTN_SHARE = "bottom_button_share.png";
    /**
     * 概要：皮肤包 分享按钮-可切换
     */
    public final static String BOTTOM_BTN_SHARE_SWITCHABLE = "bottom_button_share_switchable.png";
    /**
     * 概要：皮肤包 连麦按钮
     */
    public static final String BOTTOM_BTN_LINK = "bottom_button_link.png";
    /**
     * 概要：皮肤包 聊天按钮
     */
    public static final String BOTTOM_BTN_ROOM_CHAT = "bottom_button_room_chat.png";
    /**
     * 概要：皮肤包 上麦按钮
     */
    public static final String BOTTOM_BTN_SEAT = "bottom_button_seat.png";
    /**
     * 概要：皮肤包 活动按钮
     */
    public static final String BOTTOM_BTN_ACTIVITY = "bottom_button_activity.png";
    /**
     * 概要：皮肤包 礼物按钮
     */
    public static final String BOTTOM_BTN_GIFT = "bottom_button_gift.png";
    /**
     * 概要：皮肤包 邀请按钮
     */
    public static final String BOTTOM_BTN_INVITE = "bottom_button_invite.png";

    /**
     * 概要：皮肤包 邀请按钮-可切换
     */
    public static final String BOTTOM_BTN_INVITE_SWITCHABLE = "bottom_button_invite_switchable.png";
    /**
     * 概要：皮肤包 开麦按钮
     */
    public static final String BOTTOM_BTN_MIC_OPEN = "bottom_button_mic_open.png";
    /**
     * 概要：皮肤包 开麦按钮-可切换
     */
    public static final String BOTTOM_BTN_MIC_OPEN_SWITCHABLE = "bottom_button_mic_open_switchable.png";
    /**
     * 概要：皮肤包 闭麦按钮
     */
    public static final String BOTTOM_BTN_MIC_CLOSE = "bottom_button_mic_close.png";
    /**
     * 概要：皮肤包 闭麦按钮-可切换
     */
    public static final String BOTTOM_BTN_MIC_CLOSE_SWITCHABLE = "bottom_button_mic_close_switchable.png";
    /**
     * 概要：皮肤包 表情按钮
     */
    public static final String BOTTOM_BTN_SEAT_FACE = "bottom_button_seat_face.png";
    /**
     * 概要：皮肤包 欢声幸运角标素材
     */
    public static final String SW_ICON = "icon_sw_with_bottom.png";
    /**
     * 概要：皮肤包 欢声幸运底部按钮的素材,规格100x100px
     */
    public static final String SW_ICON_100 = "icon_sw_with_bottom_100x100.png";
    /**
     * 概要：皮肤包 欢声幸运底部按钮状态切换的素材
     */
    public static final String SW_ENTER_NO_LOGIN_BG = "selector_bg_swxf_enter_can_lottery_no_login.png";
    /**
     * 概要：皮肤包 欢声幸运底部按钮状态切换的素材,规格100x100px
     */
    public static final String SW_ENTER_NO_LOGIN_BG_100 = "selector_bg_swxf_enter_can_lottery_no_login_100x100.png";
    /**
     * 概要：皮肤包 欢声幸运横屏布局背景素材
     */
    public static final String SW_ENTER_LANDSCAPE_BG = "selector_bg_swxf_enter_can_lottery_landscape.png";
    /**
     * 概要：皮肤包 欢声幸运横屏布局背景素材,规格100x100px
     */
    public static final String SW_ENTER_LANDSCAPE_BG_100 = "selector_bg_swxf_enter_can_lottery_landscape_100x100.png";
    /**
     * 概要：皮肤包 横屏游戏抽奖入口切换素材
     */
    public static final String GAME_LOTTERY_ENTER_NO_LOTTERY = "game_lottery_enter_no_lottery_landscape.png";
    /**
     * 概要：皮肤包 横屏游戏抽奖入口切换素材,规格100x100px
     */
    public static final String GAME_LOTTERY_ENTER_NO_LOTTERY_100 = "game_lottery_enter_no_lottery_landscape_100x100.png";
    /**
     * 概要：皮肤包 欢声幸运布局背景
     */
    public static final String SW_LAYOUT_BG = "bg_sw_layout.9.png";
    /**
     * 概要：皮肤包 游戏抽奖中心背景
     */
    public static final String LOTTERY_PRIZE_CENTER_BG = "bg_game_lottery_prize_center.png";

    /**
     * 概要：皮肤包 游戏抽奖奖品背景
     */
    public static final String LOTTERY_PRIZE_BG = "bg_game_lottery_prize.png";
    /**
     * 概要：皮肤包 游戏抽奖 向下箭头指示器
     */
    public static final String LOTTERY_INDICATOR_DOWN = "sw_lottery_icon_indicator_down.png";
    /**
     * 概要：皮肤包 游戏抽奖 向上箭头指示器
     */
    public static final String LOTTERY_INDICATOR_UP = "sw_lottery_icon_indicator_up.png";
    /**
     * 概要：皮肤包 游戏抽奖 不可开始抽奖按钮
     */
    public static final String LOTTERY_START_NOT_ENABLE_BTN = "btn_sw_start_lottery_not_enable_start_draw.9.png";
    /**
     * 概要：皮肤包 游戏抽奖 可确认按钮
     */
    public static final String LOTTERY_START_SURE_BTN = "btn_sw_start_lottery_enable_sure.9.png";
    /**
     * 概要：皮肤包 游戏抽奖 抽奖中按钮
     */
    public static final String LOTTERY_START_DRAWING_BTN = "btn_sw_start_lottery_not_enable_drawing.9.png";
    /**
     * 概要：皮肤包 游戏抽奖 可抽奖按钮
     */
    public static final String LOTTERY_START_DRAW_BTN = "btn_sw_start_lottery_enable_draw.9.png";
    /**
     * 概要：皮肤包 游戏抽奖 获得奖品 光效背景
     */
    public static final String LOTTERY_PRIZE_LIGHT_BG = "bg_game_lottery_prize_light.png";
    /**
     * 概要：皮肤包 游戏抽奖跳转频道弹窗背景
     */
    public static final String LOTTERY_JUMP_CONTAINER_BG = "bg_layout_game_lottery_jump_container.9.png";
    /**
     * 概要：皮肤包 游戏抽奖跳转频道弹窗 广播icon
     */
    public static final String BROADCAST_IMG = "img_brocast.png";
    /**
     * 概要：皮肤包 游戏抽奖跳转频道弹窗 跳转icon
     */
    public static final String JUMP_IMG = "img_jump.png";
    /**
     * 概要：皮肤包配置文件名
     */
    public static final String SKIN_JSON_FILE = "skin.json";
    /**
     * 概要：皮肤包 更多应用按钮 普通态
     */
    public static final String MORE_APP_NORMAL_BTN = "but_more_app_normal.png";

    /**
     * 概要：皮肤包 更多应用按钮 按下态
     */
    public static final String MORE_APP_PRESS_BTN = "but_more_app_press.png";

    /**
     * 概要：语音直播皮肤背景
     */
    public static final String LIVE_SKIN_BG = "bg_voice_live_skin.png";

    //皮肤包目录对应的skin.json内容缓存
    private static Map<String, String> skinCache = new HashMap<>();

    /**
     * 设置控件背景皮肤
     *
     * @param view        需要设置皮肤的控件
     * @param resName     皮肤包中的图片名称
     * @param transforms  图片状态配置
     * @param defaultSkin 默认皮肤
     */
    public static void setViewBackgroundWithTransforms(Context context, final View view, String resName, DynamicResourceManager.StateSpec[] transforms, final Drawable defaultSkin) {
        // skinInfo is passed as null here and the flag as true together with the caller's
        // transforms, unlike the skinInfo-based setters below; the callback prefers the loaded
        // drawable and falls back to defaultSkin.
        DynamicResourceManager.getInstance(context).loadButtonDrawable(view, resName, null,
                drawable -> applyBackgroundDrawable(view, defaultSkin, drawable), true, transforms);
    }

    /**
     * 设置控件背景皮肤，加载失败时使用默认皮肤
     *
     * @param view        需要设置皮肤的控件
     * @param resName     皮肤包中的图片名称
     * @param skinInfo    皮肤包信息
     * @param defaultSkin 默认皮肤
     */
    public static void setViewBackground(Context context, final View view, String resName, String skinInfo, final Drawable defaultSkin) {
        // The callback result replaces the background only when non-null; if both it and
        // defaultSkin are null the view keeps whatever background it had.
        DynamicResourceManager.getInstance(context).loadImageDefault(view, resName, skinInfo,
                drawable -> applyViewBackground(view, defaultSkin, drawable));
    }

    /**
     * 设置控件背景皮肤，加载失败时使用默认皮肤
     *
     * @param view        需要设置皮肤的控件
     * @param resName     皮肤包中的图片名称
     * @param skinInfo    皮肤包信息
     * @param defaultSkin 默认皮肤
     * @param needSetDefaultIfEmpty 当皮肤包里没有这张图时，是否使用默认图片
     */
    public static void setViewBackgroundConditional(Context context, final View view, String resName, String skinInfo, final Drawable defaultSkin, boolean needSetDefaultIfEmpty) {
        // needSetDefaultIfEmpty is handed to the loader unchanged, and the callback still applies
        // defaultSkin whenever it receives a null drawable.
        DynamicResourceManager.getInstance(context).loadImageRefresh(view, resName, skinInfo,
                drawable -> applyViewBackgroundFallback(view, defaultSkin, drawable), needSetDefaultIfEmpty);
    }

    /**
     * 设置ImageView的图片皮肤
     *
     * @param view        需要设置皮肤的控件
     * @param resName     皮肤包中的图片名称
     * @param skinInfo    皮肤包信息
     * @param defaultSkin 默认皮肤
     */
    public static void setImageViewSkin(Context context, final ImageView view, String resName, String skinInfo, final Drawable defaultSkin) {
        // defaultSkin is not used on this path, so a null result leaves the ImageView's current
        // image in place.
        DynamicResourceManager.getInstance(context).loadImageDefault(view, resName, skinInfo,
                drawable -> applyImageDrawable(view, drawable));
    }

    /**
     * 设置控件背景皮肤，加载失败时使用默认皮肤
     *
     * @param view        需要设置皮肤的控件
     * @param resName     皮肤包中的图片名称
     * @param transforms  图片状态配置
     * @param defaultSkin 默认皮肤
     */
    public static void setViewBackgroundCached(Context context, final View view, String resName, DynamicResourceManager.StateSpec[] transforms, final Drawable defaultSkin) {
        // Same call as setViewBackgroundNoTransform except that skinInfo is null, the flag is true
        // and transforms are forwarded.
        DynamicResourceManager.getInstance(context).loadNinePatchFull(view, resName, null,
                drawable -> applyViewBackgroundCached(view, defaultSkin, drawable), true, transforms);
    }

    /**
     * Calls loadNinePatchFull with the caller's skinInfo, the flag false and no transforms; a null
     * result falls back to defaultSkin.
     */
    public static void setViewBackgroundNoTransform(Context context, final View view, String resName, String skinInfo, final Drawable defaultSkin) {
        DynamicResourceManager.getInstance(context).loadNinePatchFull(view, resName, skinInfo,
                drawable -> applyViewBackgroundPlain(view, defaultSkin, drawable), false, null);
    }

    /**
     * 设置控件背景皮肤，并保留控件原有的padding
     *
     * @param view        需要设置皮肤的控件
     * @param resName     皮肤包中的图片名称
     * @param skinInfo    皮肤包信息
     * @param defaultSkin 默认皮肤
     */
    public static void setViewBackgroundAsync(Context context, final View view, String resName, String skinInfo, final Drawable defaultSkin) {
        // The callback restores the view's own padding after changing the background; see
        // applyBackgroundKeepPadding.
        DynamicResourceManager.getInstance(context).loadNinePatchFull(view, resName, skinInfo,
                drawable -> applyBackgroundKeepPadding(view, defaultSkin, drawable), false, null);
    }

    /**
     * 设置ImageView的图片皮肤
     *
     * @param view        需要设置皮肤的控件
     * @param resName     皮肤包中的图片名称
     * @param skinInfo    皮肤包信息
     * @param defaultSkin 默认皮肤
     */
    public static void setImageViewAsync(Context context, final ImageView view, String resName, String skinInfo, final Drawable defaultSkin) {
        // The null check happens inside the lambda, so defaultSkin is used only when the loader
        // reports null; if both are null the image is left as it was.
        DynamicResourceManager.getInstance(context).loadNinePatchFull(view, resName, skinInfo,
                drawable -> applyImageDrawableAsync(view, drawable != null ? drawable : defaultSkin), false, null);
    }

    /**
     * 设置图片资源，先设置默认图，加载到皮肤图片后覆盖默认图
     *
     * @param view        需要设置皮肤的控件
     * @param resName     皮肤包中的图片名称
     * @param skinInfo    皮肤包信息
     * @param defaultSkin 默认皮肤
     */
    public static void setImageViewWithDefault(Context context, final ImageView view, String resName, String skinInfo, final Drawable defaultSkin) {
        // 先显示默认图
        if (defaultSkin != null) {
            // Showing the default first means the view is never blank while the skin image loads,
            // and it stays visible if the loader yields null, because applyImageDrawableDefault
            // ignores null.
            view.setImageDrawable(defaultSkin);
        }
        DynamicResourceManager.getInstance(context).loadImageDefault(view, resName, skinInfo,
                drawable -> applyImageDrawableDefault(view, drawable));
    }

    /**
     * resName is captured as final because the callback passes it on to applyLeftIconWithAlpha,
     * which uses it to look up an alpha value.
     */
    public static void setTextViewDrawableLeft(Context context, final TextView view, final String resName, String skinInfo, final Drawable defaultSkin) {

        //加载默认图片
        if (defaultSkin != null) {
            // Only the left compound drawable is set; the null arguments clear any top, right or
            // bottom drawables the TextView had.
            view.setCompoundDrawablesWithIntrinsicBounds(defaultSkin, null, null, null);
        }

        //加载皮肤图片
        DynamicResourceManager.getInstance(context).loadImageDefault(view, resName, skinInfo,
                drawable -> applyLeftIconWithAlpha(resName, view, drawable));
    }

    /**
     * Shows defaultSkin as the top drawable at once; a non-null skin drawable from the loader
     * later replaces it, and a null one leaves the default in place.
     */
    public static void setTextViewDrawableTop(Context context, final TextView view, String resName, String skinInfo, final Drawable defaultSkin) {
        if (defaultSkin != null) {
            // The null arguments also clear the left, right and bottom compound drawables.
            view.setCompoundDrawablesWithIntrinsicBounds(null, defaultSkin, null, null);
        }
        DynamicResourceManager.getInstance(context).loadImageDefault(view, resName, skinInfo,
                drawable -> applyTopIcon(view, drawable));
    }

    @SuppressLint("ParseXXXLint")
    public static void setTextColorSafe(String color, TextView textView) {
        // An empty color string or a missing view is ignored silently, with nothing logged.
        if (!StringUtils.isEmpty(color) && textView != null) {
            try {
                // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and named colors,
                // and throws IllegalArgumentException otherwise; for example "#FF0000" gives
                // opaque red, while "red1" ends in the catch block.
                int c = Color.parseColor(color);
                textView.setTextColor(c);
                // A StrokeTextView receives the same color a second time through its subtype
                // reference.
                if (textView instanceof StrokeTextView) {
                    ((StrokeTextView) textView).setTextColor(c);
                }
            } catch (Exception e) {
                // Parse failures are logged and swallowed, so the text keeps its previous color.
                Logger.e("RoomChangeSkinUtil", "safeSetColor2TextView = " + e.toString());
            }
        }
    }

    /**
     * 设置背景颜色
     *
     * @param view    view
     * @param colorID colorID
     * @param skin    skin.json所在目录
     */
    public static void setViewBackgroundColor(View view, String colorID, String skin) {
        // A null view returns before skin.json is read.
        if (view == null) {
            return;
        }

        // skin is a directory path, not JSON text; a missing key gives "" and a read or parse
        // failure gives null, and both skip the color change below.
        String color = getSkinString(colorID, skin);

        try {
            if (StringUtils.isNotEmpty(color)) {
                // This method parses through StringUtils.parseColor, while setTextColorFromSkin
                // uses Color.parseColor, so the two may accept different color formats.
                view.setBackgroundColor(StringUtils.parseColor(color));
            }
        } catch (Exception e) {
            Logger.error("RoomChangeSkinUtil", "Color.parseColor error" + e.getMessage(), Boolean.FALSE);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param colorID colorID
     * @param skin    skin.json所在目录
     */
    @SuppressLint("ParseXXXLint")
    public static void setTextColorFromSkin(TextView textView, String colorID, String skin) {
        if (textView == null) {
            return;
        }

        String color = getSkinString(colorID, skin);

        try {
            if (StringUtils.isNotEmpty(color)) {
                // Any exception from Color.parseColor is logged below and the text color stays
                // unchanged.
                textView.setTextColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            Logger.error("RoomChangeSkinUtil", "Color.parseColor error" + e.getMessage(), Boolean.FALSE);
        }
    }

    /**
     * 根据键读值
     *
     * @param key  key
     * @param path skin.json所在路径
     * @return 该key对应的value
     */
    public static String getSkinString(String key, String path) {
        // The cached text is parsed into a new JSONObject on every call; only the file read is
        // cached.
        try {
            String skinJson = readSkinJson(path);
            JSONObject jsonObject = new JSONObject(skinJson);
            // optString returns "" for a missing key instead of throwing, so callers must treat
            // both null and "" as no value.
            return jsonObject.optString(key);
        } catch (Exception e) {
            // Covers a null or unparsable skin.json, since the JSONObject constructor throws in
            // those cases.
            return null;
        }
    }

    /**
     * 根据键读值
     *
     * @param key key
     * @param skinPath skin.json所在路径
     * @return 该key对应的value，读取失败时为255
     */
    public static int getSkinInt(String key, String skinPath) {
        // Like getSkinString, this parses the whole cached skin.json for a single key.
        try {
            String skinJson = readSkinJson(skinPath);
            JSONObject jsonObject = new JSONObject(skinJson);
            // getInt throws when the key is missing or its value cannot be read as a number, so
            // those cases also return 255.
            return jsonObject.getInt(key);
        } catch (Exception e) {
            // 255 is the fully opaque value for Drawable.setAlpha, which applyLeftIconWithAlpha
            // passes this result to, so a failed lookup leaves the icon unfaded.
            return 255;
        }
    }

    /**
     * Uses the cache when possible; call loadSkinJson(path, true) to force a reread after the file
     * changes on disk.
     */
    public static String readSkinJson(String path) {
        return loadSkinJson(path, false);
    }

    /**
     * 取出皮肤目录下的 "skin.json"
     *
     * @param path       皮肤目录
     * @param clearCache 是否忽略缓存重新读取
     * @return 文件内容
     */
    public static String loadSkinJson(String path, boolean clearCache) {
        // The cache is keyed by the exact path string, so two spellings of the same directory are
        // read and stored separately.
        try {
            String skin = skinCache.get(path);
            // An empty cached value does not count as a hit, so a missing or empty skin.json is
            // reread on every call rather than being cached as empty.
            if (StringUtils.isEmpty(skin) || clearCache) {
                // The file is always named skin.json and resolved as a child of path, for example
                // "/data/skin/a" gives "/data/skin/a/skin.json".
                File file = new File(path, SKIN_JSON_FILE);
                skin = BitmapFileUtils.readFileToString(file);
                // Only a successful read reaches this put; if the read throws, the old cache entry
                // is left unchanged and null is returned.
                skinCache.put(path, skin);
            }
            return skin;
        } catch (Exception e) {
        }

        // Reached only through the empty catch, so callers cannot tell a failed read from an
        // unreadable directory; getSkinString and getSkinInt both turn it into their fallback
        // values.
        return null;
    }

    /**
     * 优先使用加载到的皮肤图片，否则使用默认皮肤
     */
    private static void applyBackgroundDrawable(View view, final Drawable defaultSkin, Drawable drawable) {
        // The loaded drawable takes priority; defaultSkin is used only for null, and with both
        // null the existing background is kept.
        if (drawable != null) {
            view.setBackground(drawable);
        } else if (defaultSkin != null) {
            view.setBackground(defaultSkin);
        }
    }

    private static void applyViewBackground(View view, final Drawable defaultSkin, Drawable drawable) {
        if (drawable != null) {
            view.setBackground(drawable);
        } else if (defaultSkin != null) {
            view.setBackground(defaultSkin);
        }
    }

    private static void applyViewBackgroundFallback(View view, final Drawable defaultSkin, Drawable drawable) {
        if (drawable != null) {
            view.setBackground(drawable);
        } else if (defaultSkin != null) {
            view.setBackground(defaultSkin);
        }
    }

    private static void applyImageDrawable(ImageView view, Drawable drawable) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    private static void applyViewBackgroundCached(View view, final Drawable defaultSkin, Drawable drawable) {
        if (drawable != null) {
            view.setBackground(drawable);
        } else if (defaultSkin != null) {
            view.setBackground(defaultSkin);
        }
    }

    private static void applyViewBackgroundPlain(View view, final Drawable defaultSkin, Drawable drawable) {
        if (drawable != null) {
            view.setBackground(drawable);
        } else if (defaultSkin != null) {
            view.setBackground(defaultSkin);
        }
    }

    private static void applyBackgroundKeepPadding(View view, final Drawable defaultSkin, Drawable drawable) {
        // The padding is saved before setBackground because setting a drawable with its own
        // padding, such as a nine-patch, can replace the view's padding.
        int padding_left = view.getPaddingLeft();
        int padding_top = view.getPaddingTop();
        int padding_right = view.getPaddingRight();
        int padding_bottom = view.getPaddingBottom();
        if (drawable != null) {
            view.setBackground(drawable);
        } else if (defaultSkin != null) {
            view.setBackground(defaultSkin);
        }
        // Restores the saved padding even when neither drawable was applied, which leaves the
        // padding unchanged in that case.
        view.setPadding(padding_left, padding_top, padding_right, padding_bottom);
    }

    private static void applyImageDrawableAsync(ImageView view, Drawable drawable) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    private static void applyImageDrawableDefault(ImageView view, Drawable drawable) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    /**
     * Does nothing when drawable is null, which leaves any default icon set earlier by
     * setTextViewDrawableLeft in place.
     */
    private static void applyLeftIconWithAlpha(String resName, TextView view, Drawable drawable) {
        if (drawable != null) {
            // resName is passed as the skin directory path, so skin.json is looked up under that
            // value; any failure yields 255, which is full opacity.
            int alpha = getSkinInt(SkinAlphaKeys.LAND_BOTTOM_BUTTON_ICON_ALPHA, resName);
            // mutate() gives this drawable its own state, so the alpha change does not spread to
            // other drawables loaded from the same source.
            drawable.mutate().setAlpha(alpha);
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private static void applyTopIcon(TextView view, Drawable drawable) {
        if (drawable != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * Key names read from skin.json through getSkinInt.
     */
    public static class SkinAlphaKeys {
        /**
         * 横屏底部按钮图标透明度。
         */
        public static final String LAND_BOTTOM_BUTTON_ICON_ALPHA = "LandBottomButtomIconAlpha";
    }

    /**
     * Key names for color entries in skin.json, meant to be read through getSkinString or the
     * color setters.
     */
    public static class LotteryColorKeys {
        public static final String ENTER_COUNT_DOWN = "COLOR_ENTER_COUNT_DOWN";
        /**
         * 欢声幸运游戏抽奖入口剩余抽奖次数文字
         */
        public static final String NUMBER_OF_LUCKY_DRAW_TXT = "COLOR_NUMBER_OF_LUCKY_DRAW_TXT";
        /**
         * 欢声幸运游戏抽奖入口剩余抽奖次数
         */
        public static final String NUMBER_OF_LUCKY_DRAW = "COLOR_NUMBER_OF_LUCKY_DRAW";
        /**
         * 欢声幸运游戏抽奖弹窗状态文字颜色 未抽完
         */
        public static final String DIALOG_STATE_DRAW = "COLOR_DIALOG_STATE_DRAW";
        /**
         * 欢声幸运游戏抽奖弹窗状态文字颜色 倒计时
         */
        public static final String DIALOG_COUNT_DOWN = "COLOR_DIALOG_COUNT_DOWN";


        /**
         * 欢声幸运游戏抽奖弹窗奖品名文字颜色 抽奖前
         */
        public static final String PRIZE_NAME_BEFORE_DRAW = "COLOR_PRIZE_NAME_BEFORE_DRAW";

        /**
         * 欢声幸运游戏抽奖弹窗奖品名文字颜色 抽奖前 - 中间
         */
        public static final String PRIZE_NAME_BEFORE_DRAW_CENTER = "COLOR_PRIZE_NAME_BEFORE_DRAW_CENTER";

        /**
         * 欢声幸运游戏抽奖弹窗奖品名文字颜色
         */
        public static final String PRIZE_NAME = "COLOR_PRIZE_NAME";
        /**第一行公告*/
        public static final String TXT_GAME_LOTTERY_GOLD_MSG_FIRST = "COLOR_TXT_GAME_LOTTERY_GOLD_MSG_FIRST";
        /**第二行公告*/
        public static final String TXT_GAME_LOTTERY_GOLD_MSG_SECOND = "COLOR_TXT_GAME_LOTTERY_GOLD_MSG_SECOND";
        /**
         * These keys follow the same COLOR_ prefix convention as the documented ones above.
         */
        public static final String TXT_GOLD_CHANNEL_JUMP = "COLOR_TXT_GOLD_CHANNEL_JUMP";
        public static final String TXT_CONGRATULATIONS = "COLOR_TXT_CONGRATULATIONS";
        public static final String TXT_NUM_PRIZE = "COLOR_TXT_NUM_PRIZE";
        public static final String TXT_PRIZE_TIPS = "COLOR_TXT_PRIZE_TIPS";
    }
}
