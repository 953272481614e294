/*
 * Describes one chat bubble style: its type, level, name and image, plus a BubbleConfig for
 * default layout and one for horizontal layout. Type codes split into client-fixed native styles
 * and network styles. newInstance copies a BubbleStyleConfig and rescales content insets only for
 * non-native types. getTargetConfig layers the stored configs into a fresh BubbleConfig through
 * with(), and static getters lazily create shared CapInset padding presets.
 */
package com.netease.cc.common.model;

import android.graphics.Rect;

import com.google.gson.annotations.SerializedName;
import com.netease.cc.basiclib.common.CommonResources;
import com.netease.cc.utils.JsonModel;

import app.ui.common.AppContext2;
import app.ui.common.DensityUtil;
import app.ui.common.StringUtils;

import app.util6.ResHelper;

public class BubbleConfigModel extends JsonModel {

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_NOBILITY = 1;
    public static final int TYPE_PROTECT = 2;
    /**
     * 500 is also treated as a protect type by isProtectType, next to TYPE_PROTECT.
     */
    public static final int TYPE_PROTECT_2 = 500;//守护气泡2020版
    public static final int TYPE_HORSE = 3;
    public static final int TYPE_AUDIO_HALL_MEMBER = 4;
    /**
     * Computed once, when the class is first initialized, as half a dp in pixels; the application
     * from AppContext2 must be available by then.
     */
    public static final int BUBBLE_STROKE_WIDTH = DensityUtil.dpToPx(AppContext2.getApplication(), 0.5f);

    @SerializedName("default")
    public BubbleConfig defaultConfig;

    @SerializedName("horizonal")
    public BubbleConfig horizonalConfig;

    public int type;
    public int level;
    public int extraLevel;
    public String name;
    public String image;
    /**
     * newInstance never sets this; it is set only through the settingDrawableId builder method.
     */
    public int settingDrawableId;//原生类型配置图片drawable id

    /**
     * These statics are filled on first use by the matching getters and then shared. Every caller
     * receives the same object, so changing its fields changes the result for all later callers.
     */
    public static CapInset defaultContentCapInset;
    public static CapInset danmuku2020NobilityCapInset;
    public static CapInset danmuku2020ProtectCapInset;
    public static CapInset default2020EntContentCapInset;
    public static CapInset default2020GameContentCapInset;
    public static CapInset defaultHorizonalContentCapInset;

    /**
     * getTargetConfig only checks for HORIZONAL_CONFIG; any other value, including this 0, takes
     * the default branch.
     */
    public static final int DEFAULT_CONFIG = 0;
    public static final int HORIZONAL_CONFIG = 2;

    /**
     * 2020版原生气泡对应的活动ID
     */
    public static final int TYPE_2020_PROTECT = 501;
    public static final int TYPE_2020_NOBILITY = 502;
    /**
     * 默认的弹幕气泡
     * 娱乐直播间
     */
    public static final int TYPE_2020_ENT_DEFAULT = 503;
    /**
     * 默认气泡
     * 游戏直播间
     */
    public static final int TYPE_2020_GAME_DEFAULT = 504;

    /**
     * The configs are assigned by reference, so rescaling them also changes the insets held by
     * styleConfig. Calling this twice with the same non-native style rescales the same insets
     * twice.
     */
    public static BubbleConfigModel newInstance(BubbleConfigTypeSet.BubbleStyleConfig styleConfig) {
        BubbleConfigModel model = new BubbleConfigModel();
        model.type = styleConfig.type;
        model.name = styleConfig.name;
        model.image = styleConfig.image;
        model.level = styleConfig.level;
        model.defaultConfig = styleConfig.defaultConfig;
        model.horizonalConfig = styleConfig.horizonalConfig;
        //非原生气泡的内容边距按网络配置换算
        if (!isNativeType(model.type)) {
            if (model.defaultConfig != null) {
                model.defaultConfig.changNetBubbleSize();
            }
            if (model.horizonalConfig != null) {
                model.horizonalConfig.changNetBubbleSize();
            }
        }
        return model;
    }

    /**
     * Builder-style setter that returns this, so calls can be chained; the same holds for the
     * other single-field setters below.
     */
    public BubbleConfigModel defaultConfig(BubbleConfig defaultConfig) {
        this.defaultConfig = defaultConfig;
        return this;
    }

    public BubbleConfigModel horizonalConfig(BubbleConfig horizonalConfig) {
        this.horizonalConfig = horizonalConfig;
        return this;
    }

    public static boolean isEmptyType(int type) {
        return type == TYPE_EMPTY;
    }

    public static boolean isNobilityType(int type) {
        return type == TYPE_NOBILITY;
    }

    /**
     * True for both 2 and 500.
     */
    public static boolean isProtectType(int type) {
        return type == TYPE_PROTECT || type == TYPE_PROTECT_2;
    }

    public static boolean isHorseType(int type) {
        return type == TYPE_HORSE;
    }

    public static boolean isSolneNiaMemberType(int type) {
        return type == TYPE_AUDIO_HALL_MEMBER;
    }

    public static boolean is2020EntDefaultType(int type) {
        return type == TYPE_2020_ENT_DEFAULT;
    }

    public static boolean is2020GameDefaultType(int type) {
        return type == TYPE_2020_GAME_DEFAULT;
    }

    public static boolean is2020NobilityType(int type) {
        return type == TYPE_2020_NOBILITY;
    }

    public static boolean is2020ProtectType(int type) {
        return type == TYPE_2020_PROTECT;
    }

    /**
     * 默认的ContentCapInset，左右留出边距
     */
    public static CapInset getDefaultContentCapInset() {
        // Lazily creates the shared inset: left and right use the default side padding, and top
        // and bottom are 0.
        if (defaultContentCapInset == null) {
            defaultContentCapInset = new CapInset();
            defaultContentCapInset.left = defaultContentCapInset.right = BubbleConfig.DEFAULT_PADDING_LEFT_RIGHT;
            defaultContentCapInset.top = defaultContentCapInset.bottom = 0;
        }
        return defaultContentCapInset;
    }

    /**
     * danmuku2020Nobility的ContentCapInset
     */
    public static CapInset get2020DanmukuNobilityCapInset() {
        if (danmuku2020NobilityCapInset == null) {
            danmuku2020NobilityCapInset = new CapInset();
            danmuku2020NobilityCapInset.left = danmuku2020NobilityCapInset.right = BubbleConfig.DANMUKU_2020_NOBILITY_PADDING_LEFT_RIGHT;
            danmuku2020NobilityCapInset.top = danmuku2020NobilityCapInset.bottom = 0;
        }
        return danmuku2020NobilityCapInset;
    }

    /**
     * danmuku2020Protect的ContentCapInset
     */
    public static CapInset get2020DanmukuProtectCapInset() {
        if (danmuku2020ProtectCapInset == null) {
            danmuku2020ProtectCapInset = new CapInset();
            danmuku2020ProtectCapInset.left = danmuku2020ProtectCapInset.right = BubbleConfig.DANMUKU_2020_PROTECT_PADDING_LEFT_RIGHT;
            danmuku2020ProtectCapInset.top = danmuku2020ProtectCapInset.bottom = 0;
        }
        return danmuku2020ProtectCapInset;
    }

    /**
     * danmuku2020Ent的ContentCapInset
     */
    public static CapInset get2020EntDefaultContentCapInset() {
        if (default2020EntContentCapInset == null) {
            default2020EntContentCapInset = new CapInset();
            default2020EntContentCapInset.left = default2020EntContentCapInset.right = BubbleConfig.DEFAULT_2020_PADDING_LEFT_RIGHT;
            default2020EntContentCapInset.top = default2020EntContentCapInset.bottom = 0;
        }
        return default2020EntContentCapInset;
    }

    /**
     * danmuku2020Game的ContentCapInset
     */
    public static CapInset get2020GameDefaultContentCapInset() {
        if (default2020GameContentCapInset == null) {
            default2020GameContentCapInset = new CapInset();
            // All four edges are 0 here, so it matches the horizontal preset's values while
            // staying a separate object.
            default2020GameContentCapInset.left = default2020GameContentCapInset.right = 0;
            default2020GameContentCapInset.top = default2020GameContentCapInset.bottom = 0;
        }
        return default2020GameContentCapInset;
    }


    /**
     * 横屏的ContentCapInset，不留边距
     */
    public static CapInset getDefaultHorizonalContentCapInset() {
        if (defaultHorizonalContentCapInset == null) {
            defaultHorizonalContentCapInset = new CapInset();
            defaultHorizonalContentCapInset.left = defaultHorizonalContentCapInset.right = 0;
            defaultHorizonalContentCapInset.top = defaultHorizonalContentCapInset.bottom = 0;
        }
        return defaultHorizonalContentCapInset;
    }

    /**
     * 客户端写死的气泡类型
     */
    public static boolean isNativeType(int type) {
        // Checked case by case, the native set is 0 to 4 and 500 to 504. 500 comes through
        // isProtectType and 501 to 504 through is2020NativeType; every other type counts as a
        // network style.
        return  isEmptyType(type)
                || isNobilityType(type)
                || isProtectType(type)
                || isHorseType(type)
                || is2020NativeType(type)
                || isSolneNiaMemberType(type);
    }
    /**
     * 2020版客户端写死的气泡类型
     */
    public static boolean is2020NativeType(int type) {
        // Includes 0 and 4 but not 1, 2, 3 or 500, so the older nobility, protect and horse codes
        // are not 2020 native types.
        return isEmptyType(type)
                || is2020EntDefaultType(type)
                || is2020GameDefaultType(type)
                || is2020NobilityType(type)
                || is2020ProtectType(type)
                || isSolneNiaMemberType(type);
    }

    /**
     * Only the empty type is remapped. Example: type 0 with isGame false returns 503 and with
     * isGame true returns 504, while type 2 returns 2 either way.
     */
    public static int get2020ActivityType(int type, boolean isGame) {
        if (isEmptyType(type) && !isGame) {
            return TYPE_2020_ENT_DEFAULT;
        }
        if (isEmptyType(type) && isGame) {
            return TYPE_2020_GAME_DEFAULT;
        }
        return type;
    }

    /**
     * Visual settings for one bubble layout: background, border, insets, images and tail spacing.
     * An empty string, a null object or a zero int all mean unset when configs are merged through
     * with().
     */
    public static class BubbleConfig extends JsonModel {

        /**
         * These pixel sizes are read from dimension resources when this class is first
         * initialized. Creating any CapInset triggers that, because CapInset's left field reads
         * DEFAULT_PADDING_LEFT_RIGHT.
         */
        public static final int DEFAULT_PADDING_LEFT_RIGHT = ResHelper.getDimensionPixelOffset2(CommonResources.dimen.bubble_padding_left_right);
        public static final int DEFAULT_PADDING_TOP_BOTTOM = ResHelper.getDimensionPixelOffset2(CommonResources.dimen.bubble_padding_top_bottom);
        public static final int DEFAULT_2020_PADDING_LEFT_RIGHT = ResHelper.getDimensionPixelOffset2(CommonResources.dimen.bubble_2020_padding_left_right);
        public static final int DEFAULT_2020_PADDING_TOP_BOTTOM = ResHelper.getDimensionPixelOffset2(CommonResources.dimen.bubble_2020_padding_top_bottom);
        /**
         * 有头像时2020气泡的底部Padding
         */
        public static final int DEFAULT_2020_PADDING_BOTTOM_WITH_FACE = ResHelper.getDimensionPixelOffset2(CommonResources.dimen.bubble_2020_padding_bottom_with_face);
        public static final int DANMUKU_2020_NOBILITY_PADDING_LEFT_RIGHT = ResHelper.getDimensionPixelOffset2(CommonResources.dimen.danmuku_2020_nobility_padding_left_right);
        public static final int DANMUKU_2020_PROTECT_PADDING_LEFT_RIGHT = ResHelper.getDimensionPixelOffset2(CommonResources.dimen.danmuku_2020_protect_padding_left_right);

        //2020守护图标与文字略分开
        public static final int DEFAULT_2020_PROTECT_TAIL_SPACE = DensityUtil.dpToPxApp(9.0f);
        /**
         * 13 dp converted to pixels for the application's display.
         */
        public static final int DEFAULT_2020_PROTECT_PADDING_END = DensityUtil.dpToPxApp(13.0f);
        //2020贵族图标与文字略分开
        public static final int DEFAULT_2020_NOBILITY_TAIL_SPACE = DensityUtil.dpToPxApp(9.0f);
        /**
         * 18 dp, so nobility bubbles get 5 dp more end padding than protect bubbles, with the same
         * 9 dp tail space.
         */
        public static final int DEFAULT_2020_NOBILITY_PADDING_END = DensityUtil.dpToPxApp(18.0f);

        public String backgroundImage;
        public CapInset capInsets;

        public String backgroundColor;

        public String borderColor;

        public CapInset contentInsets;

        public String preImage;

        public String sufImage;

        public int nativeImageId;

        public int tailImageId;

        public int tailSpace;

        public int paddingEnd;

        public int borderWidth;
        public String lightBorderColor;
        public String lightBackgroundColor;

        public BubbleConfig() {
        }

        /**
         * Overlays subConfig onto this config and returns this. Strings override only when
         * non-empty, inset objects only when non-null, and ints only when non-zero. Example: if
         * this has backgroundColor "#fff" and subConfig has "", the result keeps "#fff". A null
         * subConfig changes nothing. Inset objects are shared by reference, not copied.
         */
        public BubbleConfig with(BubbleConfig subConfig) {
            if (null != subConfig) {
                if (StringUtils.isNotEmpty(subConfig.backgroundImage)) {
                    backgroundImage = subConfig.backgroundImage;
                }

                if (null != subConfig.capInsets) {
                    capInsets = subConfig.capInsets;
                }

                if (StringUtils.isNotEmpty(subConfig.backgroundColor)) {
                    backgroundColor = subConfig.backgroundColor;
                }

                if (StringUtils.isNotEmpty(subConfig.borderColor)) {
                    borderColor = subConfig.borderColor;
                }

                if (null != subConfig.contentInsets) {
                    contentInsets = subConfig.contentInsets;
                }

                if (StringUtils.isNotEmpty(subConfig.preImage)) {
                    preImage = subConfig.preImage;
                }

                if (StringUtils.isNotEmpty(subConfig.sufImage)) {
                    sufImage = subConfig.sufImage;
                }

                // Because 0 means unset, a sub config can never reset an int field such as this
                // one back to 0 through with().
                if (subConfig.nativeImageId != 0) {
                    nativeImageId = subConfig.nativeImageId;
                }

                if (subConfig.tailImageId != 0) {
                    tailImageId = subConfig.tailImageId;
                }

                if (subConfig.tailSpace != 0) {
                    tailSpace = subConfig.tailSpace;
                }

                if (subConfig.paddingEnd != 0) {
                    paddingEnd = subConfig.paddingEnd;
                }
                if (subConfig.borderWidth != 0) {
                    borderWidth = subConfig.borderWidth;
                }
                // Unlike the other string fields, these two are checked only for null, so an empty
                // string in subConfig does override.
                if (subConfig.lightBorderColor != null) {
                    lightBorderColor = subConfig.lightBorderColor;
                }
                if (subConfig.lightBackgroundColor != null) {
                    lightBackgroundColor = subConfig.lightBackgroundColor;
                }
            }
            return this;
        }

        /**
         * 更新2020版弹幕内贵族气泡配置
         */
        public BubbleConfig with2020Nobility() {
            // Overwrites tail space and end padding with the nobility presets whatever values were
            // set before, and returns this for chaining.
            tailSpace = DEFAULT_2020_NOBILITY_TAIL_SPACE;
            paddingEnd = DEFAULT_2020_NOBILITY_PADDING_END;
            return this;
        }

        /**
         * 更新2020版弹幕内守护气泡配置
         */
        public BubbleConfig with2020Protect() {
            tailSpace = DEFAULT_2020_PROTECT_TAIL_SPACE;
            paddingEnd = DEFAULT_2020_PROTECT_PADDING_END;
            //去除原有背景的描边
            borderWidth = 0;
            //去除原有背景的padding
            contentInsets = get2020EntDefaultContentCapInset();
            return this;
        }

        /**
         * 语音房用户身份标签
         */
        public BubbleConfig withSolneNiaVIP(){
            // Uses the same tail space and end padding values as with2020Nobility.
            tailSpace = DEFAULT_2020_NOBILITY_TAIL_SPACE;
            paddingEnd = DEFAULT_2020_NOBILITY_PADDING_END;
            return this;
        }

        /**
         * Rescales only contentInsets; capInsets and the int sizes keep their values, and a null
         * contentInsets is skipped.
         */
        public void changNetBubbleSize() {
            if (contentInsets != null) {
                contentInsets.changNetBubbleSize();

            }
        }

    }

    /**
     * Edge sizes in pixels. left starts at the default side padding while the other edges start at
     * 0. Gson uses the no-argument constructor when one exists, so JSON that omits left keeps that
     * default.
     */
    public static class CapInset extends JsonModel {
        public int left = BubbleConfig.DEFAULT_PADDING_LEFT_RIGHT;
        public int top;
        public int right;
        public int bottom;

        public CapInset() {
        }

        public void changNetBubbleSize() {
            // Halves each network value and converts the result from dp to pixels. Example: right
            // 20 becomes 10 dp, which is about 30 px at a density of 3.
            right = DensityUtil.dpToPx(AppContext2.getApplication(), right / 2.0f);
            top = DensityUtil.dpToPx(AppContext2.getApplication(), top / 2.0f);
            left = DensityUtil.dpToPx(AppContext2.getApplication(), left / 2.0f);
            bottom = DensityUtil.dpToPx(AppContext2.getApplication(), bottom / 2.0f);
        }

        /**
         * Sets all four edges explicitly, so left does not keep its field default here.
         */
        public CapInset(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        /**
         * Copies the four values into Rect fields one to one. The result holds inset widths, not
         * screen coordinates.
         */
        public Rect toRect() {
            Rect rect = new Rect();
            rect.top = top;
            rect.bottom = bottom;
            rect.left = left;
            rect.right = right;
            return rect;
        }
    }

    public BubbleConfigModel extraLevel(int extraLevel) {
        this.extraLevel = extraLevel;
        return this;
    }

    public BubbleConfigModel type(int type) {
        this.type = type;
        return this;
    }

    public BubbleConfigModel level(int level) {
        this.level = level;
        return this;
    }

    public BubbleConfigModel name(String name) {
        this.name = name;
        return this;
    }

    public BubbleConfigModel settingDrawableId(int id) {
        this.settingDrawableId = id;
        return this;
    }

    public BubbleConfigModel image(String image) {
        this.image = image;
        return this;
    }

    /**
     * Returns a new BubbleConfig on each call, so the stored configs are not changed by the merge.
     * For HORIZONAL_CONFIG the horizontal values override the default ones: a default
     * backgroundColor "#fff" with a horizontal "#000" gives "#000". If the horizontal borderColor
     * is empty, the default border is kept. A null config is skipped by with().
     */
    public BubbleConfig getTargetConfig(int targetConfigType) {
        BubbleConfig bubbleConfig = new BubbleConfig();
        switch (targetConfigType) {
            case HORIZONAL_CONFIG:
                bubbleConfig.with(defaultConfig);
                bubbleConfig.with(horizonalConfig);
                break;
            default:
                bubbleConfig.with(defaultConfig);
        }

        return bubbleConfig;
    }

    @Override
    public String toString() {
        // Prints "null" for both a null and an empty name or image.
        return "BubbleConfig:" +
                " type = " + type +
                " level = " + level +
                " extraLevel = " + extraLevel +
                " name = " + (StringUtils.isNotEmpty(name) ? name : "null") +
                " image = " + (StringUtils.isNotEmpty(image) ? image : "null");
    }
}
