/*
 * Declares real-name verification queries, sign-agreement flag setters, access to wallet real-name
 * data and navigation to auth screens. checkAuthState returns an RxJava Observable of JSONObject,
 * while the agreement calls report back through a JwtJsonObjectCallBack.
 */
package app.services;

import android.app.Activity;
import android.content.Context;

import app.room.ui.GridPositionListener;
import app.room.ui.PopupHolder;

import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.user.model.WalletRealNameModel;

import org.json.JSONObject;

public interface RealNameAuthService {
    /**
     * Interface fields are implicitly public static final, so callers read this String constant
     * directly from the type.
     */
    String ZHIMA_AUTH_SOURCE = "ZHIMA_FROM_WEB_AUTH";

    void agreeSignAgreement(JwtJsonObjectCallBack jsonObjectCallBack);

    io.reactivex.Observable<JSONObject> checkAuthState();

    void checkOpenLiveSignAgreement();

    void cleanLastInputAuthInfo();

    void forceJumpToAuthActivity(Activity activity, boolean zhimaAuth);

    String getIdCardNo();

    PopupHolder getRnaSelectAuthMediaoWindow(Context context, int popupFlag, GridPositionListener listener);

    WalletRealNameModel getWalletRealNameInfo();

    boolean instanceOfZhimaAuthActivity(Activity activity);

    boolean isAdult();

    boolean isAuthNotInitialAuthFailed();

    boolean isAuthVerifying();

    boolean isRealNameAuthSuccess();

    /**
     * Overloaded: this form takes only the callback, and the next form adds an authSrc String.
     * ZHIMA_AUTH_SOURCE is the only String constant declared here.
     */
    void jumpToAuthActivity(Runnable successCallback);

    void jumpToAuthActivity(Runnable successCallback, String authSrc);

    boolean jumpToAuthActivityWhenEltaTra(Runnable runnable);

    boolean needSignAgreement();

    void removeWalletRealNameInfo();

    void requestAgreementContent(JwtJsonObjectCallBack jsonObjectCallBack);

    void saveCanLiveSignAgreement(boolean canLiveSignAgreement);

    void saveCanZalrebexSignAgreement(boolean canZalrebexSignAgreement);

    void saveSignedSignAgreement(boolean signedSignAgreement);

    void syncWalletRealName();
}
