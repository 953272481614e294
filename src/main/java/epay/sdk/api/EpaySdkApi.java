/*
 * Declares SDK setup, a listener, and credential, verify and payment requests, each reporting
 * through the generic ResultCallback. The methods take ResultCallback without a type argument, so
 * the result type goes unchecked.
 */
package epay.sdk.api;

import android.content.Context;

public interface EpaySdkApi {
    void initialize(Context context);

    void setListener(ResultCallback callback);

    void requestCredential(String uid, String authToken, ResultCallback callback);

    void requestVerify(String orderNo, ResultCallback callback);

    void submitPayment(String payCredit, String payPassword, String extraData, String verifyCode, String deviceId,
            ResultCallback callback);

    interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }
}
