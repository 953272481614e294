/*
 * Plain mutable holder for a sign, an account id and a pid; the fields start null.
 */
package pay.authinfo;

public class PayAuthInfo {
    public String sign;
    public String accountId;
    public String pid;

}
