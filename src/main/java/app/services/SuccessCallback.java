/*
 * Single-method callback that receives one String on success; it can be implemented by a lambda.
 */
package app.services;

public interface SuccessCallback {
    void onSuccess(String str);
}
