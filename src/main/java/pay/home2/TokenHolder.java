/*
 * Mutable holder for one token string, null until assigned.
 */
package pay.home2;

public class TokenHolder {
    public String token;
}
