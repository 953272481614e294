/*
 * Helper that always throws IllegalArgumentException with a String.format message built from
 * format and args.
 */
package httpdns;

public class ArgChecks {

    /**
     * 抛出参数异常
     */
    public static void throwIllegalArgument(String format, Object... args) {
        throw new IllegalArgumentException(String.format(format, args));
    }
}
