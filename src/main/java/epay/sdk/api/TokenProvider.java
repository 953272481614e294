/*
 * Declares token retrieval for a business name and data, reporting an init failure, success with
 * account and token, or an error.
 */
package epay.sdk.api;

import android.content.Context;

public interface TokenProvider {
    interface TokenCallback {
        void onInitError(Exception exception);

        void onGetTokenSuccess(String accountId, String authToken);

        void onGetTokenError(String errorCode, String errorMessage);
    }

    void getToken(Context context, String bizName, String bizData, TokenCallback callback);
}
