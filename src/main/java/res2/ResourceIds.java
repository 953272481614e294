/*
 * Holds fixed Android resource ids, grouped into nested classes by kind: images, text, layouts and
 * strings. Each value is a compile-time constant, so callers get the number copied into their own
 * code, and changing a value here does not update code compiled earlier. Every class here has a
 * private constructor and exists only to hold constants.
 */
package res2;

public final class ResourceIds {
    private ResourceIds() {}
    /**
     * Ids used for images.
     */
    public static final class ImageIds {
        private ImageIds() {}
        public static final int imageOne = 0x7f080aff;
        public static final int imageTwo = 0x7f080c4e;
    }
    /**
     * Ids used for text, in the same numeric block.
     */
    public static final class TextIds {
        private TextIds() {}
        public static final int textOne = 0x7f090bde;
        public static final int textTwo = 0x7f090bdf;
        public static final int textThree = 0x7f090be0;
        public static final int textFour = 0x7f090be1;
        public static final int textFive = 0x7f090be2;
        public static final int textSix = 0x7f090be3;
        public static final int textSeven = 0x7f090be4;
        public static final int textEight = 0x7f090be5;
        public static final int textNine = 0x7f090be6;
        public static final int textTen = 0x7f090be7;
        public static final int textEleven = 0x7f090be8;
        public static final int textTwelve = 0x7f090be9;
        public static final int textThirteen = 0x7f090bea;
        public static final int textFourteen = 0x7f090beb;
    }
    /**
     * Ids used for layouts.
     */
    public static final class LayoutIds {
        private LayoutIds() {}
        public static final int layoutOne = 0x7f0c04c5;
        public static final int layoutTwo = 0x7f0c04c6;
        public static final int layoutThree = 0x7f0c04c7;
        public static final int layoutFour = 0x7f0c04c8;
        public static final int layoutFive = 0x7f0c04c9;
        public static final int layoutSix = 0x7f0c04ca;
        public static final int layoutSeven = 0x7f0c04cb;
        public static final int layoutEight = 0x7f0c04cc;
        public static final int layoutNine = 0x7f0c04cd;
    }
    /**
     * Ids used for strings.
     */
    public static final class StringIds {
        private StringIds() {}
        public static final int stringOne = 0x7f110466;
        public static final int stringTwo = 0x7f110467;
    }
}
