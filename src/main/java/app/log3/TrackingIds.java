/*
 * Holds string constants for tracking page codes and track ids, each constant's value matching the
 * code or digits in its name, plus a join helper. The trackers pass one CODE_ constant and one
 * TRACK_ID_ constant together to addLogFromPage.
 */
package app.log3;

/**
 * 埋点用的页面编码与 id
 */
public class TrackingIds {
    /**
     * Track ids passed as the second argument of addLogFromPage. For example, PlayPageTracker
     * pairs TRACK_ID_289460 with CODE_N16929.
     */
    public static final String TRACK_ID_188261 = "188261";
    public static final String TRACK_ID_213663 = "213663";
    public static final String TRACK_ID_250144 = "250144";
    public static final String TRACK_ID_241525 = "241525";
    public static final String TRACK_ID_242853 = "242853";
    public static final String TRACK_ID_261286 = "261286";
    public static final String TRACK_ID_245105 = "245105";
    public static final String TRACK_ID_267556 = "267556";
    public static final String TRACK_ID_270537 = "270537";
    public static final String TRACK_ID_280027 = "280027";
    public static final String TRACK_ID_297277 = "297277";
    public static final String TRACK_ID_281176 = "281176";
    public static final String TRACK_ID_275302 = "275302";
    public static final String TRACK_ID_289460 = "289460";
    public static final String TRACK_ID_303783 = "303783";
    public static final String TRACK_ID_309707 = "309707";
    public static final String TRACK_ID_303555 = "303555";
    public static final String TRACK_ID_311954 = "311954";
    public static final String TRACK_ID_315322 = "315322";
    public static final String TRACK_ID_320614 = "320614";
    public static final String TRACK_ID_347145 = "347145";
    public static final String TRACK_ID_351028 = "351028";

    // 页面部分
    public static final String CODE_G7603 = "G7603";
    /**
     * Page codes passed as the first argument of addLogFromPage or returned from getPageCategory.
     * For example, AccompanyTracker returns CODE_G10321.
     */
    public static final String CODE_G10321 = "G10321";
    public static final String CODE_G9168 = "G9168";
    public static final String CODE_N10029 = "N10029";
    public static final String CODE_N20241 = "N20241";
    public static final String CODE_N7133 = "N7133";
    public static final String CODE_N1213 = "N1213";
    public static final String CODE_N13521 = "N13521";
    public static final String CODE_N16455 = "N16455";
    public static final String CODE_N4593 = "N4593";
    public static final String CODE_N3069 = "N3069";
    public static final String CODE_N16929 = "N16929";
    public static final String CODE_G7734 = "G7734";
    public static final String CODE_N22117 = "N22117";
    public static final String CODE_N21153 = "N21153";

    /**
     * A second group of track ids, used in the same way as the first group.
     */
    public static final String TRACK_ID_104952 = "104952";
    public static final String TRACK_ID_126153 = "126153";
    public static final String TRACK_ID_146427 = "146427";
    public static final String TRACK_ID_147238 = "147238";
    public static final String TRACK_ID_147394 = "147394";
    public static final String TRACK_ID_237363 = "237363";
    public static final String TRACK_ID_155180 = "155180";
    public static final String TRACK_ID_167021 = "167021";
    public static final String TRACK_ID_174932 = "174932";
    public static final String TRACK_ID_178727 = "178727";
    public static final String TRACK_ID_185369 = "185369";

    /**
     * Joins two parts with an underscore, so join("N16929", "289460") gives "N16929_289460". A
     * null part becomes the text "null" through string concatenation.
     */
    public static String join(String string1, String string2) {
        return string1 + "_" + string2;
    }
}
