/*
 * Exposes the real-name authentication feature as a RealNameAuthService. onCreate registers this
 * object in ServiceRegistry and onStop removes it, so callers can reach it only between those two
 * calls. Nearly every method forwards to a static helper: RealNameAuthManager for cached status
 * and agreement flags, RealNameAuthLauncher for opening auth pages, and RealNameInfoUploader for
 * server checks. The only state is one ZhimaJwtNetImp, created on first use and shared by the
 * three agreement requests.
 */
package com.netease.cc.auth;

import android.app.Activity;
import android.content.Context;

import com.netease.cc.auth.realnameauth.model.RealNameInfo;
import com.netease.cc.auth.zhimaauth.ZhimaAuthActivity;
import com.netease.cc.auth.zhimaauth.ZhimaJwtNetImp;
import com.netease.cc.common.jwt.JwtJsonObjectCallBack;
import com.netease.cc.main.R;
import com.netease.cc.user.model.WalletRealNameModel;

import app.component.ComponentLifecycle;
import app.component.ServiceRegistry;

import app.room.ui.GridPositionListener;
import app.room.ui.PopupHolder;

import app.services.RealNameAuthService;

import app.util6.ResHelper;

import popup.AuthMediaWindowImpl;

import io.reactivex.Observable;

import org.json.JSONObject;

import realname.RealNameInfoUploader;

public class AuthComponent implements ComponentLifecycle, RealNameAuthService {

    /**
     * Null until the first agreement call. onStop calls onDestroy on it only if one was created.
     */
    private ZhimaJwtNetImp jwtNetImp;

    @Override
    public void agreeSignAgreement(JwtJsonObjectCallBack jwtJsonObjectCallBack) {
        if (jwtNetImp == null) {
            jwtNetImp = new ZhimaJwtNetImp();
        }
        // Sends the same request as the agree button of the agreement dialog in
        // RealNameAuthManager, and the callback receives the server reply.
        jwtNetImp.loadSignAuthStatus(jwtJsonObjectCallBack);
    }

    @Override
    public Observable<JSONObject> checkAuthState() {
        return RealNameInfoUploader.checkAuthState();
    }

    @Override
    public void checkOpenLiveSignAgreement() {
        if (jwtNetImp == null) {
            jwtNetImp = new ZhimaJwtNetImp();
        }
        jwtNetImp.loadAuthStatus();
    }

    @Override
    public void cleanLastInputAuthInfo() {
        // Passing null clears the stored last-input record instead of writing a new one.
        RealNameAuthManager.saveLastInputAuth(null);
    }

    @Override
    public void forceJumpToAuthActivity(Activity activity, boolean hasSelfVer) {
        // hasSelfVer picks the status the page opens with: 1 when true, -1 when false.
        RealNameAuthLauncher.startRealNameAuth(activity, hasSelfVer);
    }

    @Override
    public String getIdCardNo() {
        // Stays empty unless the cached status is 2 and the cached record parses to a non-null
        // object.
        String idcard = "";
        if (RealNameAuthManager.isRealNameAuthSuccess()) {
            RealNameInfo realNameInfo = RealNameAuthManager.getRealNameInfo();
            if (realNameInfo != null) {
                idcard = realNameInfo.idcard;
            }
        }
        return idcard;
    }

    @Override
    public PopupHolder getRnaSelectAuthMediaoWindow(Context context, int roomType, GridPositionListener gridPositionListener) {
        return new AuthMediaWindowImpl(context, roomType, gridPositionListener);
    }

    @Override
    public WalletRealNameModel getWalletRealNameInfo() {
        return RealNameAuthManager.getWalletRealNameInfo();
    }

    @Override
    public boolean instanceOfZhimaAuthActivity(Activity activity) {
        return activity instanceof ZhimaAuthActivity;
    }

    @Override
    public boolean isAdult() {
        return RealNameAuthManager.isAdult();
    }

    @Override
    public boolean isAuthNotInitialAuthFailed() {
        return RealNameAuthManager.isAuthNotInitialAuthFailed();
    }

    @Override
    public boolean isAuthVerifying() {
        return RealNameAuthManager.isAuthVerifying();
    }

    @Override
    public boolean isRealNameAuthSuccess() {
        return RealNameAuthManager.isRealNameAuthSuccess();
    }

    @Override
    public void jumpToAuthActivity(Runnable runnable) {
        // This default title appears only when the login type is outside the real-name flow. The
        // value 101 is passed on as the auth source.
        String title = ResHelper.getString4(R.string.text_account_must_be_netease);
        RealNameAuthLauncher.checkAuthAndRun(runnable, title, 101);
    }

    @Override
    public void jumpToAuthActivity(Runnable runnable, String title) {
        RealNameAuthLauncher.checkAuthAndRun(runnable, title, 101);
    }

    @Override
    public boolean jumpToAuthActivityWhenEltaTra(Runnable runnable) {
        // Returns true only when the login, login type, passed status and Zalrebex agreement flag
        // all check out. On false, the manager has already shown a dialog or opened a page.
        return RealNameAuthManager.checkEltaTra(runnable);
    }

    @Override
    public boolean needSignAgreement() {
        // Reads the can-live flag that saveCanLiveSignAgreement writes, not the flag that
        // saveSignedSignAgreement writes.
        return !RealNameAuthManager.isSignAgreementSigned();
    }

    @Override
    public void onCreate() {
        ServiceRegistry.addService(RealNameAuthService.class, this);
    }

    @Override
    public void onStop() {
        if (jwtNetImp != null) {
            jwtNetImp.onDestroy();
        }
        ServiceRegistry.removeService(RealNameAuthService.class);
    }

    @Override
    public void removeWalletRealNameInfo() {
        RealNameAuthManager.removeWalletRealNameInfo();
    }

    @Override
    public void requestAgreementContent(JwtJsonObjectCallBack jwtJsonObjectCallBack) {
        if (jwtNetImp == null) {
            jwtNetImp = new ZhimaJwtNetImp();
        }
        // Fetches through loadMobileAuthStatus, the same call the manager's agreement dialog uses
        // to fill its WebView with HTML.
        jwtNetImp.loadMobileAuthStatus(jwtJsonObjectCallBack);
    }

    @Override
    public void saveCanLiveSignAgreement(boolean canLiveForSignAgreement) {
        RealNameAuthManager.saveCanLiveSign(canLiveForSignAgreement);
    }

    @Override
    public void saveCanZalrebexSignAgreement(boolean zalreBexForSignAgreement) {
        RealNameAuthManager.saveCanZalrebexSign(zalreBexForSignAgreement);
    }

    @Override
    public void saveSignedSignAgreement(boolean canLiveForSignAgreement) {
        // Writes the signed flag that isLiveSignSaved reads. needSignAgreement does not see this
        // value.
        RealNameAuthManager.saveSignedSignAgreement(canLiveForSignAgreement);
    }

    @Override
    public void syncWalletRealName() {
        RealNameInfoUploader.syncWalletRealName();
    }
}
