/*
 * Groups fixed integer constants in three nested holder classes, none of which can be
 * instantiated.
 */
package app.res;

public final class ResIds {
    private ResIds() {}

    public static final class ResGroupA {
        /**
         * These are compile-time constants, so their values are inlined into callers, and changing
         * one means recompiling the code that uses it.
         */
        public static final int firstId = 2131233535;
        public static final int secondId = 2131233870;

        private ResGroupA() {}
    }

    public static final class ResGroupB {
        /**
         * Fourteen constants, each one greater than the one before.
         */
        public static final int itemId1 = 2131299294;
        public static final int itemId2 = 2131299295;
        public static final int itemId3 = 2131299296;
        public static final int itemId4 = 2131299297;
        public static final int itemId5 = 2131299298;
        public static final int itemId6 = 2131299299;
        public static final int itemId7 = 2131299300;
        public static final int itemId8 = 2131299301;
        public static final int itemId9 = 2131299302;
        public static final int itemId10 = 2131299303;
        public static final int itemId11 = 2131299304;
        public static final int itemId12 = 2131299305;
        public static final int itemId13 = 2131299306;
        public static final int itemId14 = 2131299307;

        private ResGroupB() {}
    }

    public static final class ResGroupC {
        /**
         * Eight constants, read by name only; nothing in this class works with their values.
         */
        public static final int colorId1 = 2131494085;
        public static final int colorId2 = 2131494086;
        public static final int colorId3 = 2131494088;
        public static final int colorId4 = 2131494089;
        public static final int colorId5 = 2131494090;
        public static final int colorId6 = 2131494091;
        public static final int colorId7 = 2131494092;
        public static final int colorId8 = 2131494093;

        private ResGroupC() {}
    }
}
