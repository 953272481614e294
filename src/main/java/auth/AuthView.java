/*
 * A contract an Android view implements: a web-mode query, showing and dismissing loading, a
 * two-string info update, two start actions and a jump to an int step.
 */
package auth;

import android.view.View;

public interface AuthView {
    boolean isWebAuth();

    void optimizeView(View view);

    void showLoading();

    void dismissLoading();

    void startZhimaAuth();

    void updateAuthInfo(String first, String second);

    void startCCAuthActivity();

    void toStep(int step);
}
