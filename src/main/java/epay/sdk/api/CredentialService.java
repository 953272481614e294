/*
 * Declares login, token refresh and auth check calls, each reporting back through one callback
 * with success, error and completion hooks.
 */
package epay.sdk.api;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;

public interface CredentialService {
    void login(String uid, String authToken, CredentialCallback callback);

    void refreshToken(String accessToken, CredentialCallback callback);

    void checkAuth(boolean isExist, String uid, String authToken,
            CredentialCallback callback);

    interface CredentialCallback {
        void onSuccess(UserCredentialsInternal credentials);

        void onError(String code, Object result);

        void onComplete();
    }
}
