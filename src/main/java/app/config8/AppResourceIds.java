/*
 * Groups Android resource ids by type (string, color, drawable, dimen) in nested holder classes
 * with private constructors, so only the constants are used.
 */
package app.config8;

public final class AppResourceIds {

    private AppResourceIds() {
    }
    public static final class StringResIds {

        private StringResIds() {

        }
        public static final int resourceId = 2131099925;
    }
    public static final class ColorResIds {

        private ColorResIds() {

        }
        public static final int resourceIdA = 2131166043;
        public static final int resourceIdB = 2131166044;
        public static final int resourceIdC = 2131166045;
        public static final int resourceIdD = 2131166046;
        public static final int resourceIdE = 2131166047;
        public static final int resourceIdF = 2131166048;
    }
    public static final class DrawableResIds {

        private DrawableResIds() {

        }
        public static final int resourceIdA = 2131296582;
        public static final int resourceIdB = 2131296817;
        public static final int resourceIdC = 2131299593;
        public static final int resourceIdD = 2131299872;
        public static final int resourceIdE = 2131299890;
    }
    public static final class DimenResIds {

        private DimenResIds() {

        }
        /**
         * Because these are assigned in a static block rather than at declaration, they are not
         * compile-time constants, so callers read them at run time instead of inlining the values.
         */
        public static final int resourceIdA;
        public static final int resourceIdB;
        public static final int resourceIdC;

        static {
            resourceIdA = 2131755020;
            resourceIdB = 2131755021;
            resourceIdC = 2131755022;
        }
    }
}
