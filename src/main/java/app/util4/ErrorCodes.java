/*
 * Holds negative error codes as string constants; each constant's name carries its number without
 * the minus sign.
 */
package app.util4;

/**
 * @ClassName ErrorCodes
 */
public class ErrorCodes {

    public static final String code107 = "-107";
    public static final String code106 = "-106";
    public static final String code104 = "-104";
    public static final String code103 = "-103";
    public static final String code112 = "-112";
    public static final String code101 = "-101";
    public static final String code100 = "-100";
}
