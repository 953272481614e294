/*
 * Holds theme-related identifiers as static int constants in nested namespace classes, plus two
 * attribute arrays built from them. StyleableAttrs links the pieces: its arrays list selected
 * AttrIds constants, with two leading literal values in the main array, and its index constants
 * give positions in those arrays. Every class here has a private constructor, so none can be
 * instantiated.
 */
package app.theme.resources;

public final class ThemeResources {
    private ThemeResources() {
    }

    /**
     * Values do not follow name order: attrAltA to attrAltZ run from 2130970002 to 2130970027 and
     * attrA0 to attrF0 continue from 2130970028, while attrA to attrZ sit lower. The arrays below
     * hold only the values, so sort or compare these by value, not by name.
     */
    public static final class AttrIds {
        public static final int attrAltA = 2130970002;
        public static final int attrAltB = 2130970003;
        public static final int attrAltC = 2130970004;
        public static final int attrAltD = 2130970005;
        public static final int attrAltE = 2130970006;
        public static final int attrAltF = 2130970007;
        public static final int attrAltG = 2130970008;
        public static final int attrAltH = 2130970009;
        public static final int attrAltI = 2130970010;
        public static final int attrAltJ = 2130970011;
        public static final int attrAltK = 2130970012;
        public static final int attrAltL = 2130970013;
        public static final int attrAltM = 2130970014;
        public static final int attrAltN = 2130970015;
        public static final int attrAltO = 2130970016;
        public static final int attrAltP = 2130970017;
        public static final int attrAltQ = 2130970018;
        public static final int attrAltR = 2130970019;
        public static final int attrAltS = 2130970020;
        public static final int attrAltT = 2130970021;
        public static final int attrAltU = 2130970022;
        public static final int attrAltV = 2130970023;
        public static final int attrAltW = 2130970024;
        public static final int attrAltX = 2130970025;
        public static final int attrAltY = 2130970026;
        public static final int attrAltZ = 2130970027;
        public static final int attrA = 2130969467;
        public static final int attrA0 = 2130970028;
        public static final int attrB = 2130969468;
        public static final int attrB0 = 2130970029;
        public static final int attrC = 2130969978;
        public static final int attrC0 = 2130970030;
        public static final int attrD = 2130969979;
        public static final int attrD0 = 2130970031;
        public static final int attrE = 2130969980;
        public static final int attrE0 = 2130970032;
        public static final int attrF = 2130969981;
        public static final int attrF0 = 2130970033;
        public static final int attrG = 2130969982;
        public static final int attrH = 2130969983;
        public static final int attrI = 2130969984;
        public static final int attrJ = 2130969985;
        public static final int attrK = 2130969986;
        public static final int attrL = 2130969987;
        public static final int attrM = 2130969988;
        public static final int attrN = 2130969989;
        public static final int attrO = 2130969990;
        public static final int attrP = 2130969991;
        public static final int attrQ = 2130969992;
        public static final int attrR = 2130969993;
        public static final int attrS = 2130969994;
        public static final int attrT = 2130969995;
        public static final int attrU = 2130969996;
        public static final int attrV = 2130969997;
        public static final int attrW = 2130969998;
        public static final int attrX = 2130969999;
        public static final int attrY = 2130970000;
        public static final int attrZ = 2130970001;

        private AttrIds() {
        }
    }

    public static final class ViewIds {
        public static final int viewA = 2131296264;
        public static final int viewB = 2131296265;
        public static final int viewC = 2131296270;
        public static final int viewD = 2131296281;
        public static final int viewE = 2131296284;
        public static final int viewF = 2131299695;

        private ViewIds() {
        }
    }

    public static final class ArrayIds {
        public static final int arrayA = 2131821958;
        public static final int arrayB = 2131821959;

        private ArrayIds() {
        }
    }

    public static final class StringIds {
        public static final int stringA = 2131886655;

        private StringIds() {
        }
    }

    /**
     * styleableAttrs has 37 entries, so its indices run from 0 to 36: styleableIndexB to Z cover 0
     * to 24 and attrIndexA to L continue at 25 to 36. attrIndexN and attrIndexO (0 and 1) belong
     * to the two-entry styleableAttrsExtra instead. For example, attrIndexA = 25 selects
     * AttrIds.attrAltI, and attrIndexL = 36 selects the final AttrIds.attrAltT.
     */
    public static final class StyleableAttrs {

        /**
         * Unlike the arrays, these indices have initializers and are compile-time constants, so
         * their values are copied into classes that read them, and those classes must be rebuilt
         * after a change.
         */
        public static final int attrIndexA = 25;
        public static final int attrIndexB = 26;
        public static final int attrIndexC = 27;
        public static final int attrIndexD = 28;
        public static final int attrIndexE = 29;
        public static final int attrIndexF = 30;
        public static final int attrIndexG = 31;
        public static final int attrIndexH = 32;
        public static final int attrIndexI = 33;
        public static final int attrIndexJ = 34;
        public static final int attrIndexK = 35;
        public static final int attrIndexL = 36;
        /**
         * Indices into styleableAttrsExtra: 0 is attrA and 1 is attrB.
         */
        public static final int attrIndexN = 0;
        public static final int attrIndexO = 1;
        public static final int styleableIndexB = 0;
        public static final int styleableIndexC = 1;
        public static final int styleableIndexD = 2;
        public static final int styleableIndexE = 3;
        public static final int styleableIndexF = 4;
        public static final int styleableIndexG = 5;
        public static final int styleableIndexH = 6;

        public static final int styleableIndexI = 7;
        public static final int styleableIndexJ = 8;
        public static final int styleableIndexK = 9;
        public static final int styleableIndexL = 10;
        public static final int styleableIndexM = 11;
        public static final int styleableIndexN = 12;
        public static final int styleableIndexO = 13;
        public static final int styleableIndexP = 14;
        public static final int styleableIndexQ = 15;
        public static final int styleableIndexR = 16;
        public static final int styleableIndexS = 17;
        public static final int styleableIndexT = 18;
        public static final int styleableIndexU = 19;
        public static final int styleableIndexV = 20;
        public static final int styleableIndexW = 21;
        public static final int styleableIndexX = 22;
        public static final int styleableIndexY = 23;
        public static final int styleableIndexZ = 24;
        /**
         * Only the references are final; the shared arrays' elements remain writable, so callers
         * must not change them.
         */
        public static final int[] styleableAttrs;
        public static final int[] styleableAttrsExtra;

        private StyleableAttrs() {
        }

        static {
            // The array lists a subset of AttrIds in its own order, skipping for instance attrD,
            // attrU and attrAltF, so a position cannot be worked out from AttrIds order. Every
            // index constant above is fixed to this exact sequence and must be renumbered if an
            // element is added, removed or moved.
            styleableAttrs = new int[]{16842986,
                    16842987, AttrIds.attrC, AttrIds.attrE, AttrIds.attrF, AttrIds.attrG,
                    AttrIds.attrN, AttrIds.attrO, AttrIds.attrP, AttrIds.attrQ, AttrIds.attrR,
                    AttrIds.attrS, AttrIds.attrT, AttrIds.attrV, AttrIds.attrW, AttrIds.attrX,
                    AttrIds.attrY, AttrIds.attrZ, AttrIds.attrAltA, AttrIds.attrAltB, AttrIds.attrAltC,
                    AttrIds.attrAltD, AttrIds.attrAltE, AttrIds.attrAltG, AttrIds.attrAltH, AttrIds.attrAltI,
                    AttrIds.attrAltJ, AttrIds.attrAltK, AttrIds.attrAltL, AttrIds.attrAltM, AttrIds.attrAltN,
                    AttrIds.attrAltO, AttrIds.attrAltP, AttrIds.attrAltQ, AttrIds.attrAltR, AttrIds.attrAltS,
                    AttrIds.attrAltT
            };
            styleableAttrsExtra = new int[]{AttrIds.attrA, AttrIds.attrB};
        }
    }
}
