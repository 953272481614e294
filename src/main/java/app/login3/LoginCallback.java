/*
 * Callback that receives an auth code on success or an error string on failure.
 */
package app.login3;

public interface LoginCallback {
    void onSuccess(String authCode);
    void onError(String error);
}
