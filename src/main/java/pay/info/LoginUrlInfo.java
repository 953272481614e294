/*
 * Wraps a single login URL string.
 */
package pay.info;

public class LoginUrlInfo {
    public String loginUrl;
}
