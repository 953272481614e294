/*
 * Gathers resource ids of the common library into nested holders, one per resource kind: layouts,
 * view ids, colors, strings, drawables, dimensions and styles. Each field is assigned straight
 * from com.netease.cc.R, so the holders keep no state and need no setup or call order.
 */
package com.netease.cc.basiclib.common;

import com.netease.cc.R;

/**
 * Resource ids of the common library, under the names its callers use. Several names stand for
 * one resource: layout_view is the binding of item_simple_default_item, and the image loaders
 * share one placeholder.
 */
public final class CommonResources {
    /**
     * Holds only static ids, so the private constructor keeps it from being created elsewhere.
     */
    private CommonResources() {
    }

    public static final class BrIds {
        public static final int item_simple_default_item = R.layout.item_simple_default_item;
        /**
         * Same id as item_simple_default_item, so a lookup keyed by layout id treats the two names
         * as one entry.
         */
        public static final int layout_view = R.layout.item_simple_default_item;
    }

    public static final class id {
        public static final int view_holder_tag = R.id.view_holder_tag;
    }

    /**
     * OVERLAY_BACKGROUND is a color resource id, not an ARGB value; resolve it with Resources or
     * ContextCompat before drawing with it.
     */
    public static final class Colors {
        public static final int OVERLAY_BACKGROUND = R.color.overlay_background;
    }

    public static final class CommonStrings {
        public static final int L = R.string.done;
        public static final int text_location_not_set = R.string.text_location_not_set;
    }

    /**
     * Only error differs here: it points at default_error, while the three placeholder names all
     * hold default_placeholder.
     */
    public static final class Images {
        public static final int DEFAULT_PLACEHOLDER = R.drawable.default_placeholder;
        public static final int PLACEHOLDER = R.drawable.default_placeholder;
        public static final int placeholder = R.drawable.default_placeholder;
        public static final int error = R.drawable.default_error;
    }

    /**
     * The same two drawables as Images under other names; editing either resource changes both
     * holders.
     */
    public static final class drawables {
        public static final int defaultPlaceholder = R.drawable.default_placeholder;
        public static final int defaultError = R.drawable.default_error;
    }

    public static final class drawable {
        public static final int icon = R.drawable.icon;
        public static final int score_icon_primary = R.drawable.score_icon_primary;
        public static final int score_icon_secondary = R.drawable.score_icon_secondary;
        public static final int score_icon_tertiary = R.drawable.score_icon_tertiary;
        public static final int score_icon_quaternary = R.drawable.score_icon_quaternary;
    }

    /**
     * Dimension resource ids, not sizes; read them through Resources.getDimensionPixelSize or
     * getDimension to get pixels.
     */
    public static final class dimen {
        public static final int bubble_padding_left_right = R.dimen.bubble_padding_left_right;
        public static final int bubble_padding_top_bottom = R.dimen.bubble_padding_top_bottom;
        public static final int bubble_2020_padding_left_right = R.dimen.bubble_2020_padding_left_right;
        public static final int bubble_2020_padding_top_bottom = R.dimen.bubble_2020_padding_top_bottom;
        public static final int bubble_2020_padding_bottom_with_face = R.dimen.bubble_2020_padding_bottom_with_face;
        public static final int danmuku_2020_nobility_padding_left_right = R.dimen.danmuku_2020_nobility_padding_left_right;
        public static final int danmuku_2020_protect_padding_left_right = R.dimen.danmuku_2020_protect_padding_left_right;
    }

    /**
     * Style resource ids; POPUP_ANIM is R.style.PopupAnimation, the same id BasicUiIds keeps under
     * three names.
     */
    public static final class Style {
        public static final int DefaultDialogTheme = R.style.DefaultDialogTheme;
        public static final int FallbackDialogTheme = R.style.FallbackDialogTheme;
        public static final int BottomDialogTheme = R.style.BottomDialogTheme;
        public static final int POPUP_ANIM = R.style.PopupAnimation;
    }
}
