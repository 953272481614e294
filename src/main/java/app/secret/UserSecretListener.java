/*
 * Single-method listener interface for reacting to acceptance of the privacy agreement.
 */
package app.secret;

public interface UserSecretListener {
    /**
     * 同意隐私协议之后的效果
     */
    void onAgreeUserSecret();
}
