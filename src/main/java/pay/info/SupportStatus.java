/*
 * Holds a single isSupport flag, which is false by default.
 */
package pay.info;

public class SupportStatus {
    public boolean isSupport;
}
