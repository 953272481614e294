/*
 * Groups integer resource identifiers and attribute arrays into nested holder classes, one per
 * kind, so callers refer to them by constant name. Every nested class is final with a private
 * constructor and serves only as a namespace of static fields, and the outer class cannot be
 * instantiated either. Styleable ties the rest together: its arrays are built from AttrIds
 * constants plus a few literal values, and its index constants name positions in those arrays.
 */
package app.resources2;

public final class AppResources {
    private AppResources() {
    }

    /**
     * R.id.
     */
    public static final class ViewIds {
        /**
         * These are plain int constants with initializers, so the compiler copies their values
         * into any class that reads them; a changed number takes effect there only after that
         * class is rebuilt.
         */
        public static final int viewAltA = 2131299858;
        public static final int viewAltB = 2131299859;
        public static final int viewAltC = 2131299967;
        public static final int viewAltD = 2131299989;
        public static final int viewA = 2131296362;
        public static final int viewB = 2131296380;
        public static final int viewC = 2131296382;
        public static final int viewD = 2131296383;
        public static final int viewE = 2131296389;
        public static final int viewF = 2131296390;
        public static final int viewG = 2131296443;
        public static final int viewH = 2131296548;
        public static final int viewI = 2131296837;
        public static final int viewJ = 2131296883;
        public static final int viewK = 2131297243;
        public static final int viewL = 2131297409;
        public static final int viewM = 2131297576;
        public static final int viewN = 2131297589;
        public static final int viewO = 2131297923;
        public static final int viewP = 2131297951;
        public static final int viewQ = 2131298777;
        public static final int viewR = 2131298778;
        public static final int viewS = 2131298992;
        public static final int viewT = 2131299105;
        public static final int viewU = 2131299115;
        public static final int viewV = 2131299117;
        public static final int viewW = 2131299118;
        public static final int viewX = 2131299403;
        public static final int viewY = 2131299407;
        public static final int viewZ = 2131299716;

        private ViewIds() {
        }
    }

    /**
     * R.layout.
     */
    public static final class LayoutIds {
        /**
         * layoutA through layoutO take consecutive values, 2131494048 up to 2131494062, while
         * layoutP sits well above them.
         */
        public static final int layoutA = 2131494048;
        public static final int layoutB = 2131494049;
        public static final int layoutC = 2131494050;
        public static final int layoutD = 2131494051;
        public static final int layoutE = 2131494052;
        public static final int layoutF = 2131494053;
        public static final int layoutG = 2131494054;
        public static final int layoutH = 2131494055;
        public static final int layoutI = 2131494056;
        public static final int layoutJ = 2131494057;

        public static final int layoutK = 2131494058;
        public static final int layoutL = 2131494059;

        public static final int layoutM = 2131494060;

        public static final int layoutN = 2131494061;
        public static final int layoutO = 2131494062;
        public static final int layoutP = 2131494232;

        private LayoutIds() {
        }
    }

    /**
     * R.style.
     */
    public static final class StringIds {
        /**
         * stringA through stringJ are ten consecutive values; stringK and stringL form a separate
         * consecutive pair.
         */
        public static final int stringA = 2131886720;
        public static final int stringB = 2131886721;
        public static final int stringC = 2131886722;
        public static final int stringD = 2131886723;
        public static final int stringE = 2131886724;
        public static final int stringF = 2131886725;
        public static final int stringG = 2131886726;
        public static final int stringH = 2131886727;
        public static final int stringI = 2131886728;
        public static final int stringJ = 2131886729;
        public static final int stringK = 2131887089;
        public static final int stringL = 2131887090;

        private StringIds() {
        }
    }

    /**
     * R.bool.
     */
    public static final class AnimIds {
        public static final int animA = 2131034112;

        private AnimIds() {
        }
    }

    /**
     * R.integer.
     */
    public static final class IntegerIds {
        public static final int intA = 2131361799;
        public static final int intB = 2131361846;

        private IntegerIds() {
        }
    }

    /**
     * R.attr.
     */
    public static final class AttrIds {
        /**
         * These constants are also elements of the Styleable arrays below, so renumbering one
         * changes what those arrays hold: attrB through attrG appear in styleableArrayA in
         * declaration order, while attrA, attrH and attrI appear in styleableArrayI.
         */
        public static final int attrA = 2130969251;
        public static final int attrB = 2130969253;
        public static final int attrC = 2130969254;
        public static final int attrD = 2130969255;
        public static final int attrE = 2130969256;
        public static final int attrF = 2130969257;
        public static final int attrG = 2130969258;
        public static final int attrH = 2130969260;
        public static final int attrI = 2130969262;

        private AttrIds() {
        }
    }

    /**
     * R.drawable.
     */
    public static final class StyleIds {
        public static final int styleA = 2131233506;
        public static final int styleB = 2131233507;
        public static final int styleC = 2131233508;
        public static final int styleD = 2131233509;
        public static final int styleE = 2131233510;
        public static final int styleF = 2131233511;
        public static final int styleG = 2131233512;
        public static final int styleH = 2131233513;
        public static final int styleI = 2131233514;
        public static final int styleJ = 2131233515;
        public static final int styleK = 2131233516;
        public static final int styleL = 2131233518;

        private StyleIds() {
        }
    }

    /**
     * dimenA to dimenE and dimenF to dimenT form two separate runs of consecutive values.
     */
    public static final class DimenIds {
        public static final int dimenA = 2131165355;
        public static final int dimenB = 2131165356;
        public static final int dimenC = 2131165357;
        public static final int dimenD = 2131165358;
        public static final int dimenE = 2131165359;
        public static final int dimenF = 2131165999;
        public static final int dimenG = 2131166000;
        public static final int dimenH = 2131166001;
        public static final int dimenI = 2131166002;
        public static final int dimenJ = 2131166003;
        public static final int dimenK = 2131166004;
        public static final int dimenL = 2131166005;
        public static final int dimenM = 2131166006;
        public static final int dimenN = 2131166007;
        public static final int dimenO = 2131166008;

        public static final int dimenP = 2131166009;

        public static final int dimenQ = 2131166010;
        public static final int dimenR = 2131166011;
        public static final int dimenS = 2131166012;
        public static final int dimenT = 2131166013;

        private DimenIds() {
        }
    }

    public static final class ColorIds {
        public static final int colorA = 2131100725;
        public static final int colorB = 2131100726;
        public static final int colorC = 2131100727;
        public static final int colorD = 2131100737;
        public static final int colorE = 2131100749;

        public static final int colorF = 2131100752;

        public static final int colorG = 2131100753;
        private ColorIds() {
        }
    }

    /**
     * R.string.
     */
    public static final class ArrayIds {
        public static final int arrayA = 2131820594;
        public static final int arrayB = 2131821962;

        private ArrayIds() {
        }
    }

    /**
     * Pairs each array with index constants naming its positions: styleableIndexB to H (0 to 6)
     * cover the seven entries of styleableArrayA, and styleableIndexJ to S (0 to 9) cover the ten
     * entries of styleableArrayI. For example, styleableIndexH = 6 selects the last element of
     * styleableArrayA, the literal 2130969259. Inserting or removing an array element shifts every
     * later position, so the matching indices must be renumbered along with it.
     */
    public static final class Styleable {
        /**
         * Declared without initializers, these blank finals must each be assigned exactly once,
         * which the static block does; the compiler rejects the class if one is missed or assigned
         * twice.
         */
        public static final int styleableIndexB ;
        public static final int styleableIndexC;
        public static final int styleableIndexD;
        public static final int styleableIndexE;
        public static final int styleableIndexF;
        public static final int styleableIndexG;
        public static final int styleableIndexH;

        public static final int styleableIndexJ ;
        public static final int styleableIndexK;
        public static final int styleableIndexL;
        public static final int styleableIndexM;
        public static final int styleableIndexN;
        public static final int styleableIndexO;
        public static final int styleableIndexP;
        public static final int styleableIndexQ;
        public static final int styleableIndexR;
        public static final int styleableIndexS;

        /**
         * Only the references are final; the elements stay writable and every reader shares the
         * same arrays, so callers must not modify them.
         */
        public static final int[] styleableArrayA;
        public static final int[] styleableArrayI;

        private Styleable() {
        }

        static {
            // Runs once when Styleable is first initialized; because the indices get their values
            // here rather than at declaration, they are not compile-time constants, so they are
            // read at run time and cannot serve as switch case labels.
            styleableIndexB = 0;
            styleableIndexC = 1;
            styleableIndexD = 2;
            styleableIndexE = 3;
            styleableIndexF = 4;
            styleableIndexG = 5;
            styleableIndexH = 6;
            // Numbering restarts at 0 because this second group indexes styleableArrayI, not
            // styleableArrayA.
            styleableIndexJ = 0;
            styleableIndexK = 1;
            styleableIndexL = 2;
            styleableIndexM = 3;
            styleableIndexN = 4;
            styleableIndexO = 5;
            styleableIndexP = 6;
            styleableIndexQ = 7;
            styleableIndexR = 8;
            styleableIndexS = 9;
            // Seven entries: six named attribute constants in declaration order, then one literal
            // id that has no named constant.
            styleableArrayA = new int[]{
                    AttrIds.attrB,
                    AttrIds.attrC,
                    AttrIds.attrD,
                    AttrIds.attrE,
                    AttrIds.attrF,
                    AttrIds.attrG,
                    2130969259
            };
            // Ten entries mixing literal ids with AttrIds constants; position 0 (styleableIndexJ)
            // is 16844082 and position 9 (styleableIndexS) is the trailing 2130970278.
            styleableArrayI = new int[]{
                    16844082, 16844083, 16844095,
                    16844143, 16844144,
                    AttrIds.attrA, AttrIds.attrH, 2130969261, AttrIds.attrI,
                    2130970278
            };
        }
    }
}
