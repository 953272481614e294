/*
 * Holds integer resource ids and attribute tables as named constants, with one holder class for
 * each kind of value. Every member is static and final, and every holder has a private
 * constructor, so nothing here is instantiated. The int fields are compile-time constants that the
 * Java compiler copies into the code that reads them, so changing a value means rebuilding that
 * code. StyleableIds links the groups: its arrays list attribute ids, including most AttrIds
 * values as plain literals, and its index constants name positions inside those arrays.
 */
package app.resources4;

public final class AppResIds {

    private AppResIds() {
    }

    /**
     * Every constant here except ATTR_1 appears again as a literal in a StyleableIds array. The
     * arrays do not refer to these names, so editing a value here leaves the arrays unchanged, and
     * both must be edited by hand.
     */
    public static final class AttrIds {
        private AttrIds() {}

        /**
         * Same value as BorderStyleable[BORDER_3].
         */
        public static final int ATTR_0 = 2130968641;
        public static final int ATTR_1 = 2130968980;
        /**
         * Same value as TitleBarStyleable[TITLE_BAR_5].
         */
        public static final int ATTR_2 = 2130969251;
        /**
         * ATTR_3 through ATTR_8 are, in order, ProgressStyleable entries 0 to 5.
         */
        public static final int ATTR_3 = 2130969253;
        public static final int ATTR_4 = 2130969254;
        public static final int ATTR_5 = 2130969255;
        public static final int ATTR_6 = 2130969256;
        public static final int ATTR_7 = 2130969257;
        public static final int ATTR_8 = 2130969258;
        /**
         * ATTR_9 through ATTR_11 are TitleBarStyleable entries 6 to 8.
         */
        public static final int ATTR_9 = 2130969260;
        public static final int ATTR_10 = 2130969261;
        public static final int ATTR_11 = 2130969262;
        /**
         * Same value as ShadowStyleable[SHADOW_0].
         */
        public static final int ATTR_12 = 2130969387;
        /**
         * ATTR_13 through ATTR_18 fill TextStyleable entries 1 to 6; entry 0 has no constant here.
         */
        public static final int ATTR_13 = 2130969397;
        public static final int ATTR_14 = 2130969398;
        public static final int ATTR_15 = 2130969399;
        public static final int ATTR_16 = 2130969448;
        public static final int ATTR_17 = 2130969459;
        public static final int ATTR_18 = 2130969460;
        /**
         * Same value as ShadowStyleable[SHADOW_1].
         */
        public static final int ATTR_19 = 2130970054;
        /**
         * Same value as TitleBarStyleable[TITLE_BAR_9], the last entry of that array.
         */
        public static final int ATTR_20 = 2130970278;
    }

    /**
     * As in most groups here, values ascend in declaration order. STRING_0 to STRING_2 are
     * consecutive, and the rest are spaced apart.
     */
    public static final class StringIds {
        private StringIds() {}

        public static final int STRING_0 = 2131100725;
        public static final int STRING_1 = 2131100726;
        public static final int STRING_2 = 2131100727;
        public static final int STRING_3 = 2131100737;
        public static final int STRING_4 = 2131100749;
        public static final int STRING_5 = 2131100752;
        public static final int STRING_6 = 2131100753;
    }

    /**
     * The ids form three runs of consecutive values: DRAWABLE_0 to 6, 7 to 21, and 22 to 25.
     * Within a run, a value follows from its neighbour, for example DRAWABLE_9 = DRAWABLE_7 + 2 =
     * 2131166001, but this does not hold across a gap.
     */
    public static final class DrawableIds {

        private DrawableIds() {}

        public static final int DRAWABLE_0 = 2131165355;

        public static final int DRAWABLE_1 = 2131165356;

        public static final int DRAWABLE_2 = 2131165357;

        public static final int DRAWABLE_3 = 2131165358;

        public static final int DRAWABLE_4 = 2131165359;

        public static final int DRAWABLE_5 = 2131165360;

        public static final int DRAWABLE_6 = 2131165361;

        public static final int DRAWABLE_7 = 2131165999;

        public static final int DRAWABLE_8 = 2131166000;

        public static final int DRAWABLE_9 = 2131166001;

        public static final int DRAWABLE_10 = 2131166002;

        public static final int DRAWABLE_11 = 2131166003;

        public static final int DRAWABLE_12 = 2131166004;

        public static final int DRAWABLE_13 = 2131166005;

        public static final int DRAWABLE_14 = 2131166006;

        public static final int DRAWABLE_15 = 2131166007;

        public static final int DRAWABLE_16 = 2131166008;

        public static final int DRAWABLE_17 = 2131166009;

        public static final int DRAWABLE_18 = 2131166010;

        public static final int DRAWABLE_19 = 2131166011;

        public static final int DRAWABLE_20 = 2131166012;

        public static final int DRAWABLE_21 = 2131166013;

        public static final int DRAWABLE_22 = 2131166097;

        public static final int DRAWABLE_23 = 2131166098;

        public static final int DRAWABLE_24 = 2131166099;

        public static final int DRAWABLE_25 = 2131166100;

    }

    /**
     * MIPMAP_0 to MIPMAP_10 step by one, while MIPMAP_11 skips a value and equals MIPMAP_10 + 2.
     */
    public static final class MipmapIds {
        private MipmapIds() {}

        public static final int MIPMAP_0 = 2131233506;

        public static final int MIPMAP_1 = 2131233507;

        public static final int MIPMAP_2 = 2131233508;

        public static final int MIPMAP_3 = 2131233509;

        public static final int MIPMAP_4 = 2131233510;

        public static final int MIPMAP_5 = 2131233511;

        public static final int MIPMAP_6 = 2131233512;

        public static final int MIPMAP_7 = 2131233513;

        public static final int MIPMAP_8 = 2131233514;

        public static final int MIPMAP_9 = 2131233515;

        public static final int MIPMAP_10 = 2131233516;

        public static final int MIPMAP_11 = 2131233518;
    }

    /**
     * Every VIEW_LOWER value is below every VIEW_UPPER value. VIEW_LOWER_25 is 2131299117, one
     * less than VIEW_UPPER_0, so numeric order puts the whole LOWER set first, even though it is
     * declared second. Values ascend within each set.
     */
    public static final class ViewIds {

        private ViewIds() {}

        public static final int VIEW_UPPER_0 = 2131299118;

        public static final int VIEW_UPPER_1 = 2131299400;

        public static final int VIEW_UPPER_2 = 2131299403;

        public static final int VIEW_UPPER_3 = 2131299407;

        public static final int VIEW_UPPER_4 = 2131299706;

        public static final int VIEW_UPPER_5 = 2131299716;

        public static final int VIEW_UPPER_6 = 2131299811;

        public static final int VIEW_UPPER_7 = 2131299813;

        public static final int VIEW_UPPER_8 = 2131299814;

        public static final int VIEW_UPPER_9 = 2131299858;

        public static final int VIEW_UPPER_10 = 2131299859;

        public static final int VIEW_UPPER_11 = 2131299967;

        public static final int VIEW_UPPER_12 = 2131299989;

        public static final int VIEW_UPPER_13 = 2131300030;

        public static final int VIEW_LOWER_0 = 2131296362;

        public static final int VIEW_LOWER_1 = 2131296380;

        public static final int VIEW_LOWER_2 = 2131296382;

        public static final int VIEW_LOWER_3 = 2131296383;

        public static final int VIEW_LOWER_4 = 2131296389;

        public static final int VIEW_LOWER_5 = 2131296390;

        public static final int VIEW_LOWER_6 = 2131296443;

        public static final int VIEW_LOWER_7 = 2131296548;

        public static final int VIEW_LOWER_8 = 2131296552;

        public static final int VIEW_LOWER_9 = 2131296837;

        public static final int VIEW_LOWER_10 = 2131296883;

        public static final int VIEW_LOWER_11 = 2131297241;

        public static final int VIEW_LOWER_12 = 2131297243;

        public static final int VIEW_LOWER_13 = 2131297409;

        public static final int VIEW_LOWER_14 = 2131297576;

        public static final int VIEW_LOWER_15 = 2131297589;

        public static final int VIEW_LOWER_16 = 2131297923;

        public static final int VIEW_LOWER_17 = 2131297951;

        public static final int VIEW_LOWER_18 = 2131298763;

        public static final int VIEW_LOWER_19 = 2131298777;

        public static final int VIEW_LOWER_20 = 2131298778;

        public static final int VIEW_LOWER_21 = 2131298992;

        public static final int VIEW_LOWER_22 = 2131299104;

        public static final int VIEW_LOWER_23 = 2131299105;

        public static final int VIEW_LOWER_24 = 2131299115;

        public static final int VIEW_LOWER_25 = 2131299117;

    }

    public static final class AnimIds {
        private AnimIds() {}

        public static final int ANIM_0 = 2131361799;

        public static final int ANIM_1 = 2131361846;

    }

    /**
     * All fifteen ids are consecutive, so LAYOUT_n equals LAYOUT_0 + n; for example, LAYOUT_14 is
     * 2131494048 + 14 = 2131494062.
     */
    public static final class LayoutIds {

        private LayoutIds() {}

        public static final int LAYOUT_0 = 2131494048;

        public static final int LAYOUT_1 = 2131494049;

        public static final int LAYOUT_2 = 2131494050;

        public static final int LAYOUT_3 = 2131494051;

        public static final int LAYOUT_4 = 2131494052;

        public static final int LAYOUT_5 = 2131494053;

        public static final int LAYOUT_6 = 2131494054;

        public static final int LAYOUT_7 = 2131494055;

        public static final int LAYOUT_8 = 2131494056;

        public static final int LAYOUT_9 = 2131494057;

        public static final int LAYOUT_10 = 2131494058;

        public static final int LAYOUT_11 = 2131494059;

        public static final int LAYOUT_12 = 2131494060;

        public static final int LAYOUT_13 = 2131494061;

        public static final int LAYOUT_14 = 2131494062;

    }

    public static final class StyleIds {

        private StyleIds() {}

        public static final int STYLE_0 = 2131820594;

        public static final int STYLE_1 = 2131821962;
    }

    /**
     * COLOR_0 to COLOR_9 are consecutive, COLOR_10 and COLOR_11 form a second pair of neighbours,
     * and COLOR_12 stands alone.
     */
    public static final class ColorIds {

        private ColorIds() {
        }

        public static final int COLOR_0 = 2131886720;

        public static final int COLOR_1 = 2131886721;

        public static final int COLOR_2 = 2131886722;

        public static final int COLOR_3 = 2131886723;

        public static final int COLOR_4 = 2131886724;

        public static final int COLOR_5 = 2131886725;

        public static final int COLOR_6 = 2131886726;

        public static final int COLOR_7 = 2131886727;

        public static final int COLOR_8 = 2131886728;

        public static final int COLOR_9 = 2131886729;

        public static final int COLOR_10 = 2131887089;

        public static final int COLOR_11 = 2131887090;

        public static final int COLOR_12 = 2131887362;
    }

    /**
     * Each array below comes with a set of index constants named after it, and each constant is
     * the position of an entry in that array. For example, TitleBarStyleable[TITLE_BAR_5] is
     * 2130969251, the value of AttrIds.ATTR_2. Numbering restarts at 0 for each set, so equal
     * values such as TEXT_1 and RATING_1 index different arrays and have meaning only with their
     * own array.
     */
    public static final class StyleableIds {

        private StyleableIds() {
        }

        /**
         * TITLE_BAR_0 to TITLE_BAR_9 cover all ten entries of TitleBarStyleable.
         */
        public static final int TITLE_BAR_0 = 0;

        public static final int TITLE_BAR_1 = 1;

        public static final int TITLE_BAR_2 = 2;

        public static final int TITLE_BAR_3 = 3;

        public static final int TITLE_BAR_4 = 4;

        public static final int TITLE_BAR_5 = 5;

        public static final int TITLE_BAR_6 = 6;

        public static final int TITLE_BAR_7 = 7;

        public static final int TITLE_BAR_8 = 8;

        public static final int TITLE_BAR_9 = 9;

        /**
         * RATING_0 to RATING_11 cover all twelve entries of RatingStyleable.
         */
        public static final int RATING_0 = 0;

        public static final int RATING_1 = 1;

        public static final int RATING_2 = 2;

        public static final int RATING_3 = 3;

        public static final int RATING_4 = 4;

        public static final int RATING_5 = 5;

        public static final int RATING_6 = 6;

        public static final int RATING_7 = 7;

        public static final int RATING_8 = 8;

        public static final int RATING_9 = 9;

        public static final int RATING_10 = 10;

        public static final int RATING_11 = 11;

        /**
         * One constant for each of the two ToolbarStyleable entries.
         */
        public static final int TOOLBAR_0 = 0;

        public static final int TOOLBAR_1 = 1;

        /**
         * One constant for each BorderStyleable entry, five in all.
         */
        public static final int BORDER_0 = 0;

        public static final int BORDER_1 = 1;

        public static final int BORDER_2 = 2;

        public static final int BORDER_3 = 3;

        public static final int BORDER_4 = 4;

        /**
         * SHADOW_0 and SHADOW_1 cover both ShadowStyleable entries.
         */
        public static final int SHADOW_0 = 0;

        public static final int SHADOW_1 = 1;

        /**
         * TEXT_0 to TEXT_6 cover all seven TextStyleable entries.
         */
        public static final int TEXT_0 = 0;

        public static final int TEXT_1 = 1;

        public static final int TEXT_2 = 2;

        public static final int TEXT_3 = 3;

        public static final int TEXT_4 = 4;

        public static final int TEXT_5 = 5;

        public static final int TEXT_6 = 6;

        /**
         * PROGRESS_0 to PROGRESS_6 cover all seven ProgressStyleable entries.
         */
        public static final int PROGRESS_0 = 0;

        public static final int PROGRESS_1 = 1;

        public static final int PROGRESS_2 = 2;

        public static final int PROGRESS_3 = 3;

        public static final int PROGRESS_4 = 4;

        public static final int PROGRESS_5 = 5;

        public static final int PROGRESS_6 = 6;

        /**
         * Entries ascend, as in every array here. Inserting an id anywhere but the end shifts each
         * later entry, so the BORDER constants must be renumbered along with it. Entry 3 equals
         * AttrIds.ATTR_0, while entry 4 has no AttrIds constant.
         */
        public static final int[] BorderStyleable = new int[]{16843173, 16843551, 16844359, 2130968641, 2130969388};

        /**
         * The entries are AttrIds.ATTR_12 and ATTR_19, in that order.
         */
        public static final int[] ShadowStyleable = new int[]{2130969387, 2130970054};

        /**
         * Entry 0 is the only value without an AttrIds constant; entries 1 to 6 match ATTR_13 to
         * ATTR_18.
         */
        public static final int[] TextStyleable = new int[]
                {16842931, 2130969397, 2130969398, 2130969399, 2130969448, 2130969459, 2130969460};

        /**
         * The first six entries match ATTR_3 to ATTR_8. The last, 2130969259, lies between ATTR_8
         * and ATTR_9 and has no AttrIds constant, so the id at PROGRESS_6 can be reached only
         * through this array.
         */
        public static final int[] ProgressStyleable =
                new int[]{2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259};

        /**
         * Five values without AttrIds constants come first, then ATTR_2, ATTR_9, ATTR_10, ATTR_11
         * and ATTR_20 at indices 5 to 9.
         */
        public static final int[] TitleBarStyleable =
                new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969251, 2130969260, 2130969261, 2130969262, 2130970278};

        /**
         * None of the twelve values has an AttrIds constant.
         */
        public static final int[] RatingStyleable =
                new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

        /**
         * Its first value is also the first value of BorderStyleable, so TOOLBAR_0 and BORDER_0
         * lead to the same id in their own arrays.
         */
        public static final int[] ToolbarStyleable =
                new int[]{16843173, 16844052};
    }
}
