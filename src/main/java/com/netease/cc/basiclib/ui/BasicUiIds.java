/*
 * Gathers the basic UI library's resource ids into nested holders grouped by kind: layouts, view
 * ids, drawables, colors, dimensions, booleans, attributes, styles, strings and styleable arrays
 * with their attribute indexes. Each field is assigned straight from com.netease.cc.R, so nothing
 * here keeps state or needs calls in any order. Many resources sit under more than one holder or
 * name, so every alias yields the same id and an edit to a resource reaches all of them. The
 * styleable holder pairs each int[] with the indexes that are read from the TypedArray it
 * produces.
 */
package com.netease.cc.basiclib.ui;

import com.netease.cc.R;

/**
 * Resource ids of the basic UI library, under the names its callers use. Several names stand for
 * one resource: the binding helpers look a layout up under the id that its mapper registered
 * (svga_layout is cc_refresh_layout_footer, dual_svga_layout is cc_refresh_layout_header,
 * image_text_row and image_text_pair are common_top).
 */
public final class BasicUiIds {
    /**
     * The same layout id as layout.common_top and BrIds.common_top, reachable without naming a
     * nested holder.
     */
    public static final int commonTopLayout = R.layout.common_top;

    /**
     * Only static ids live here, so the private constructor keeps the class from being created
     * elsewhere.
     */
    private BasicUiIds() {
    }

    /**
     * Because aliases share one id, a table keyed by these ints sees common_top, image_text_row
     * and image_text_pair as one key, and a later entry under any of them replaces the earlier
     * one.
     */
    public static final class layout {
        public static final int common_top = R.layout.common_top;
        public static final int image_text_row = R.layout.common_top;
        public static final int image_text_pair = R.layout.common_top;
        public static final int svga_layout = R.layout.cc_refresh_layout_footer;
        public static final int dual_svga_layout = R.layout.cc_refresh_layout_header;
    }

    /**
     * Every field in this holder is a layout id; the svga_layout and dual_svga_layout pair repeats
     * the footer and header ids just above them.
     */
    public static final class BrIds {
        public static final int common_top = R.layout.common_top;
        public static final int commonTopLayout = R.layout.common_top;
        /**
         * Unlike the other top-bar names in this file, common_top_skin points at its own layout,
         * so it can differ from common_top.
         */
        public static final int common_top_skin = R.layout.common_top_skin;
        public static final int cc_refresh_layout_footer = R.layout.cc_refresh_layout_footer;
        public static final int cc_refresh_layout_header = R.layout.cc_refresh_layout_header;
        public static final int svga_layout = R.layout.cc_refresh_layout_footer;
        public static final int dual_svga_layout = R.layout.cc_refresh_layout_header;
        /**
         * These four use camel-case names for layouts whose files use underscores, so a search for
         * activity_clip_image or view_verify_code will not find callers that use these names.
         */
        public static final int activityClipImage = R.layout.activity_clip_image;
        public static final int verifyCodeView = R.layout.view_verify_code;
        public static final int popup_date_time_picker = R.layout.popup_date_time_picker;
        public static final int gradientRedPointTextView = R.layout.view_gradient_red_point_text;
    }

    /**
     * View ids for findViewById; btn_confirm and btn_cancel here equal Ids.btnConfirm and
     * Ids.btnCancel, so either name finds the same view.
     */
    public static final class id {
        public static final int image_first = R.id.image_first;
        public static final int image_second = R.id.image_second;
        public static final int layout_first = R.id.layout_first;
        public static final int text_first = R.id.text_first;
        public static final int text_second = R.id.text_second;
        public static final int text_third = R.id.text_third;
        public static final int text_fourth = R.id.text_fourth;
        public static final int text_top_right = R.id.text_top_right;
        public static final int icon_first = R.id.icon_first;
        public static final int icon_second = R.id.icon_second;
        public static final int text_title = R.id.text_title;
        public static final int layout_content = R.id.layout_content;
        /**
         * Three distinct SVGA view ids; two SVGA views in one layout must take different ones,
         * since findViewById returns only the first match of a repeated id.
         */
        public static final int svga_image = R.id.svga_image;
        public static final int svga_first = R.id.svga_first;
        public static final int svga_second = R.id.svga_second;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_cancel = R.id.btn_cancel;
        /**
         * The picker ids run from year down to minute, five in all, with no id for seconds.
         */
        public static final int picker_year = R.id.picker_year;
        public static final int picker_month = R.id.picker_month;
        public static final int picker_day = R.id.picker_day;
        public static final int picker_hour = R.id.picker_hour;
        public static final int picker_minute = R.id.picker_minute;
        public static final int layout_panel = R.id.layout_panel;
    }

    /**
     * A second, camel-case holder of view ids; btnBack, clipImageView and statusBar exist only
     * here, while the confirm and cancel ids repeat those in id.
     */
    public static final class Ids {
        public static final int btnBack = R.id.btn_back;
        public static final int btnConfirm = R.id.btn_confirm;
        public static final int btnCancel = R.id.btn_cancel;
        public static final int clipImageView = R.id.clip_image_view;
        public static final int statusBar = R.id.status_bar;
    }

    public static final class ViewIds {
        /**
         * code_text_1 to code_text_6 are six separate ids; R ids are not guaranteed to be
         * consecutive, so code must list them rather than add an offset to codeText1.
         */
        public static final int codeText1 = R.id.code_text_1;
        public static final int codeText2 = R.id.code_text_2;
        public static final int codeText3 = R.id.code_text_3;
        public static final int codeText4 = R.id.code_text_4;
        public static final int codeText5 = R.id.code_text_5;
        public static final int codeText6 = R.id.code_text_6;
        public static final int codeContainer = R.id.code_container;
        public static final int codeEditText = R.id.code_edit_text;
        public static final int gradientText = R.id.gradient_text;
        public static final int redPoint = R.id.red_point;
        public static final int translucentView = R.id.translucent_view;
        public static final int pointImage = R.id.point_image;
    }

    /**
     * Android draws a notification small icon from its alpha channel only, so colors in this
     * drawable do not show in the status bar.
     */
    public static final class drawable {
        public static final int notificationSmallIcon = R.drawable.ic_notification_small;
    }

    /**
     * Same R.drawable.default_placeholder as the placeholder names in CommonResources.Images,
     * since both files read com.netease.cc.R.
     */
    public static final class Drawables {
        public static final int DEFAULT_PLACEHOLDER = R.drawable.default_placeholder;
    }

    /**
     * Drawable resource ids, to be passed to setBackgroundResource, setImageResource or
     * ContextCompat.getDrawable rather than used as drawables.
     */
    public static final class DrawableIds {
        public static final int tagBackground = R.drawable.tag_background;
        public static final int input_box_background = R.drawable.input_box_background;
        public static final int verifyCodeDivider = R.drawable.verify_code_divider;
        public static final int verifyCodeInputNormal = R.drawable.verify_code_input_normal;
        public static final int verifyCodeInputFocused = R.drawable.verify_code_input_focused;
    }

    /**
     * Color resource ids, not ARGB values; passing one straight to setColor or setTextColor(int)
     * paints the id number as a color, so resolve it with ContextCompat.getColor first.
     */
    public static final class ColorIds {
        /**
         * Three colors that match the fillColor, pageColor and strokeColor attributes of the
         * CirclePageIndicator styleable below.
         */
        public static final int default_circle_indicator_fill_color = R.color.default_circle_indicator_fill_color;
        public static final int default_circle_indicator_page_color = R.color.default_circle_indicator_page_color;
        public static final int default_circle_indicator_stroke_color = R.color.default_circle_indicator_stroke_color;
        /**
         * Two colors that match the fillColor and pageColor attributes of RectanglePageIndicator.
         */
        public static final int rectangle_indicator_fill = R.color.rectangle_indicator_fill;
        public static final int rectangle_indicator_page = R.color.rectangle_indicator_page;
        public static final int input_box_text = R.color.input_box_text;
        public static final int verifyCodeDividerFocused = R.color.verify_code_divider_focused;
    }

    /**
     * Dimension ids: Resources.getDimension gives a float of pixels, and getDimensionPixelSize
     * rounds to an int, keeping any non-zero size at least one pixel.
     */
    public static final class DimenIds {
        /**
         * These match the radius and strokeWidth attributes of the CirclePageIndicator styleable.
         */
        public static final int default_circle_indicator_radius = R.dimen.default_circle_indicator_radius;
        public static final int default_circle_indicator_stroke_width = R.dimen.default_circle_indicator_stroke_width;
    }

    /**
     * Read with Resources.getBoolean; it matches the centered attribute of CirclePageIndicator.
     */
    public static final class BoolIds {
        public static final int default_circle_indicator_centered = R.bool.default_circle_indicator_centered;
    }

    /**
     * pageIndicatorStyle is a theme attribute, not a style: a view passes it as defStyleAttr so
     * the theme decides which style applies.
     */
    public static final class AttrIds {
        public static final int pageIndicatorStyle = R.attr.pageIndicatorStyle;
    }

    public static final class StyleRes {
        /**
         * Holds the same attribute id as AttrIds.pageIndicatorStyle, so it fits the defStyleAttr
         * argument of obtainStyledAttributes, not defStyleRes, which expects a style.
         */
        public static final int defStyleAttr = R.attr.pageIndicatorStyle;
    }

    /**
     * popup_animation, PopupAnimation and UiStyles.popupAnimation all hold R.style.PopupAnimation,
     * as does CommonResources.Style.POPUP_ANIM; PopupWindow.setAnimationStyle takes this id.
     */
    public static final class style {
        public static final int popup_animation = R.style.PopupAnimation;
        public static final int PopupAnimation = R.style.PopupAnimation;
    }

    public static final class UiStyles {
        public static final int popupAnimation = R.style.PopupAnimation;
    }

    /**
     * String resource ids; setText(int) and getString resolve them, while String.valueOf on one
     * gives the id's digits, not the text.
     */
    public static final class UiStrings {
        public static final int confirm = R.string.confirm;
        public static final int cancel = R.string.cancel;
        public static final int savingImage = R.string.saving_image;
        public static final int saveImageFailed = R.string.save_image_failed;
    }

    /**
     * Each int[] is the attribute set passed to obtainStyledAttributes, and each int after it is
     * an index into the TypedArray that set yields; an index only fits the array it is named
     * after.
     */
    public static final class StyleableIds {
        public static final int[] svgaImageView = R.styleable.CCSVGAImageView;
        public static final int svgaImageViewAssetsName = R.styleable.CCSVGAImageView_svgaAssetsName;
        public static final int svgaImageViewLoops = R.styleable.CCSVGAImageView_svgaLoops;
        /**
         * The round view has its own array, one attribute per corner, so its corner indexes must
         * be read from a TypedArray built with roundView, not svgaImageView.
         */
        public static final int[] roundView = R.styleable.CCSVGAImageRoundView;
        public static final int roundViewLeftTop = R.styleable.CCSVGAImageRoundView_svgaRadiusLeftTop;
        public static final int roundViewRightTop = R.styleable.CCSVGAImageRoundView_svgaRadiusRightTop;
        public static final int roundViewLeftBottom = R.styleable.CCSVGAImageRoundView_svgaRadiusLeftBottom;
        public static final int roundViewRightBottom = R.styleable.CCSVGAImageRoundView_svgaRadiusRightBottom;
        /**
         * From here on each name copies its R.styleable name exactly, unlike the shortened svga
         * and round view names above.
         */
        public static final int[] AnimationImageView = R.styleable.AnimationImageView;
        public static final int AnimationImageView_animationEnabled = R.styleable.AnimationImageView_animationEnabled;
        public static final int[] CCSlidingTabLayout = R.styleable.CCSlidingTabLayout;
        public static final int CCSlidingTabLayout_backgroundColor = R.styleable.CCSlidingTabLayout_backgroundColor;
        public static final int CCSlidingTabLayout_backgroundRadius = R.styleable.CCSlidingTabLayout_backgroundRadius;
        public static final int CCSlidingTabLayout_itemBackgroundColor = R.styleable.CCSlidingTabLayout_itemBackgroundColor;
        public static final int CCSlidingTabLayout_itemBackgroundRadius = R.styleable.CCSlidingTabLayout_itemBackgroundRadius;
        public static final int CCSlidingTabLayout_padding = R.styleable.CCSlidingTabLayout_padding;
        public static final int CCSlidingTabLayout_textBold = R.styleable.CCSlidingTabLayout_textBold;
        public static final int CCSlidingTabLayout_textColor = R.styleable.CCSlidingTabLayout_textColor;
        public static final int CCSlidingTabLayout_textSize = R.styleable.CCSlidingTabLayout_textSize;
        public static final int[] CirclePageIndicator = R.styleable.CirclePageIndicator;
        /**
         * android_background is the platform android:background attribute listed in this
         * styleable, read from the same TypedArray as the custom attributes.
         */
        public static final int CirclePageIndicator_android_background = R.styleable.CirclePageIndicator_android_background;
        public static final int CirclePageIndicator_centered = R.styleable.CirclePageIndicator_centered;
        public static final int CirclePageIndicator_fillColor = R.styleable.CirclePageIndicator_fillColor;
        public static final int CirclePageIndicator_pageColor = R.styleable.CirclePageIndicator_pageColor;
        public static final int CirclePageIndicator_radius = R.styleable.CirclePageIndicator_radius;
        public static final int CirclePageIndicator_spacing = R.styleable.CirclePageIndicator_spacing;
        public static final int CirclePageIndicator_strokeColor = R.styleable.CirclePageIndicator_strokeColor;
        public static final int CirclePageIndicator_strokeWidth = R.styleable.CirclePageIndicator_strokeWidth;
        public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
        public static final int CircleProgressBar_cpb_segments = R.styleable.CircleProgressBar_cpb_segments;
        public static final int CircleProgressBar_padding_size = R.styleable.CircleProgressBar_padding_size;
        public static final int CircleProgressBar_progress_color = R.styleable.CircleProgressBar_progress_color;
        public static final int CircleProgressBar_show_progress_text = R.styleable.CircleProgressBar_show_progress_text;
        public static final int CircleProgressBar_text_color = R.styleable.CircleProgressBar_text_color;
        public static final int CircleProgressBar_text_size = R.styleable.CircleProgressBar_text_size;
        public static final int CircleProgressBar_track_color = R.styleable.CircleProgressBar_track_color;
        public static final int[] CircleRectangleImageView = R.styleable.CircleRectangleImageView;
        public static final int CircleRectangleImageView_bottom_left = R.styleable.CircleRectangleImageView_bottom_left;
        public static final int CircleRectangleImageView_bottom_right = R.styleable.CircleRectangleImageView_bottom_right;
        public static final int CircleRectangleImageView_corner_radius = R.styleable.CircleRectangleImageView_corner_radius;
        public static final int CircleRectangleImageView_top_left = R.styleable.CircleRectangleImageView_top_left;
        public static final int CircleRectangleImageView_top_right = R.styleable.CircleRectangleImageView_top_right;
        public static final int[] DoubleDeckRoundedPageIndicator = R.styleable.DoubleDeckRoundedPageIndicator;
        public static final int DoubleDeckRoundedPageIndicator_centered = R.styleable.DoubleDeckRoundedPageIndicator_centered;
        public static final int DoubleDeckRoundedPageIndicator_dotSize = R.styleable.DoubleDeckRoundedPageIndicator_dotSize;
        public static final int DoubleDeckRoundedPageIndicator_dotSpacing = R.styleable.DoubleDeckRoundedPageIndicator_dotSpacing;
        public static final int DoubleDeckRoundedPageIndicator_innerDotSize = R.styleable.DoubleDeckRoundedPageIndicator_innerDotSize;
        public static final int DoubleDeckRoundedPageIndicator_selectedColor = R.styleable.DoubleDeckRoundedPageIndicator_selectedColor;
        public static final int DoubleDeckRoundedPageIndicator_selectedInnerColor = R.styleable.DoubleDeckRoundedPageIndicator_selectedInnerColor;
        public static final int DoubleDeckRoundedPageIndicator_unselectedColor = R.styleable.DoubleDeckRoundedPageIndicator_unselectedColor;
        public static final int DoubleDeckRoundedPageIndicator_unselectedInnerColor = R.styleable.DoubleDeckRoundedPageIndicator_unselectedInnerColor;
        /**
         * InputBoxLayout_textColor, CCSlidingTabLayout_textColor and TagGroup_textColor share an
         * attribute name, but each is an index into its own array and need not be equal.
         */
        public static final int[] InputBoxLayout = R.styleable.InputBoxLayout;
        public static final int InputBoxLayout_boxBackground = R.styleable.InputBoxLayout_boxBackground;
        /**
         * boxCount is an index like its neighbours, not a count; the count itself comes from
         * TypedArray.getInt at this index.
         */
        public static final int InputBoxLayout_boxCount = R.styleable.InputBoxLayout_boxCount;
        public static final int InputBoxLayout_boxHeight = R.styleable.InputBoxLayout_boxHeight;
        public static final int InputBoxLayout_boxWidth = R.styleable.InputBoxLayout_boxWidth;
        public static final int InputBoxLayout_inputType = R.styleable.InputBoxLayout_inputType;
        public static final int InputBoxLayout_leftMargin = R.styleable.InputBoxLayout_leftMargin;
        public static final int InputBoxLayout_margin = R.styleable.InputBoxLayout_margin;
        public static final int InputBoxLayout_padding = R.styleable.InputBoxLayout_padding;
        public static final int InputBoxLayout_rightMargin = R.styleable.InputBoxLayout_rightMargin;
        public static final int InputBoxLayout_textColor = R.styleable.InputBoxLayout_textColor;
        public static final int InputBoxLayout_textSize = R.styleable.InputBoxLayout_textSize;
        public static final int[] MaxHeightScrollView = R.styleable.MaxHeightScrollView;
        public static final int MaxHeightScrollView_maxHeight = R.styleable.MaxHeightScrollView_maxHeight;
        public static final int[] RectanglePageIndicator = R.styleable.RectanglePageIndicator;
        public static final int RectanglePageIndicator_fillColor = R.styleable.RectanglePageIndicator_fillColor;
        public static final int RectanglePageIndicator_pageColor = R.styleable.RectanglePageIndicator_pageColor;
        public static final int RectanglePageIndicator_pageWidth = R.styleable.RectanglePageIndicator_pageWidth;
        public static final int RectanglePageIndicator_radius = R.styleable.RectanglePageIndicator_radius;
        public static final int RectanglePageIndicator_spacing = R.styleable.RectanglePageIndicator_spacing;
        public static final int RectanglePageIndicator_verticalOffset = R.styleable.RectanglePageIndicator_verticalOffset;
        public static final int[] TagGroup = R.styleable.TagGroup;
        public static final int TagGroup_ellipsize = R.styleable.TagGroup_ellipsize;
        public static final int TagGroup_horizontalSpacing = R.styleable.TagGroup_horizontalSpacing;
        public static final int TagGroup_maxLines = R.styleable.TagGroup_maxLines;
        public static final int TagGroup_tagHeight = R.styleable.TagGroup_tagHeight;
        public static final int TagGroup_tagPadding = R.styleable.TagGroup_tagPadding;
        public static final int TagGroup_textColor = R.styleable.TagGroup_textColor;
        public static final int TagGroup_textSize = R.styleable.TagGroup_textSize;
        public static final int TagGroup_verticalSpacing = R.styleable.TagGroup_verticalSpacing;
        /**
         * TagLayout repeats three TagGroup attribute names, yet TagLayout_maxLines reads from a
         * TypedArray built with TagLayout, and TagGroup_maxLines from one built with TagGroup.
         */
        public static final int[] TagLayout = R.styleable.TagLayout;
        public static final int TagLayout_horizontalSpacing = R.styleable.TagLayout_horizontalSpacing;
        public static final int TagLayout_maxLines = R.styleable.TagLayout_maxLines;
        public static final int TagLayout_verticalSpacing = R.styleable.TagLayout_verticalSpacing;
    }
}
