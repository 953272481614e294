/*
 * Runs third-party authorization through a ThirdAuthorizeManager owned by a single static
 * instance. That instance is bound to either an Activity or a Fragment. obtainFor* returns the
 * current instance when the host matches; otherwise it releases the old one and builds a new one.
 * releaseFor* tears the instance down only when the caller is its host. Each instance registers
 * with the EventBus when built and unregisters in release. While the helper is authorizing,
 * ThirdAuthorizeResultEvent results reach it through onActivityResult. The static handlers react
 * to an expired token or an invalid URS id by posting events and logging out.
 */
package login.account;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import auth.ThirdAuthorizeResultEvent;
import app.login3.LoginInfo;
import app.log4.Logger2;
import app.ui.common.AppContext2;

import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.ThirdAuthorizeExpiredEvent;
import com.netease.cc.common.utils.ReportUtil;
import com.netease.cc.login.thirdpartylogin.manager.ThirdAuthorizeManager;

import login.event.UnusedMarker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusRegisterUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdPartyLoginManager {
    private static ThirdPartyLoginManager instance;
    /**
     * The field initializer runs before either constructor body, so the Activity constructor
     * passes false to the helper.
     */
    private boolean fragmentHost = false;

    private Activity activity;
    private Fragment fragment;
    private ThirdAuthorizeManager loginHelper;
    private String loginExtra;
    private ThirdPartyLoginManager(Activity activity) {
        this.activity = activity;
        loginHelper = new ThirdAuthorizeManager(activity, null, fragmentHost);
        EventBusRegisterUtil.register(this);
    }

    private ThirdPartyLoginManager(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        // This is set before the helper is built, so the helper receives true for fragment hosts.
        fragmentHost = true;
        loginHelper = new ThirdAuthorizeManager(activity, fragment, fragmentHost);
        EventBusRegisterUtil.register(this);
    }


    public static void releaseForActivity(Activity activity) {
        if (instance == null) {
            return;
        }
        // A different or null activity leaves the current instance registered and alive.
        if (activity != null && activity == instance.activity) {
            instance.release();
            instance = null;
        }

    }

    public static void releaseForFragment(Fragment fragment) {
        if (instance == null) {
            return;
        }
        if (fragment != null && fragment == instance.fragment) {
            instance.release();
            instance = null;
        }
    }

    public static ThirdPartyLoginManager obtainForActivity(Activity activity) {
        if (instance != null) {
            // A fragment-bound instance stores fragment.getActivity() as its activity, so asking
            // with that same activity returns the fragment-bound instance.
            if (instance.activity == activity) {
                return instance;
            } else {
                // After release the old instance is unregistered and its helper is destroyed; it
                // is then replaced below.
                instance.release();
            }
        }
        instance = new ThirdPartyLoginManager(activity);
        return instance;
    }

    public static ThirdPartyLoginManager obtainForFragment(Fragment fragment) {
        if (instance != null) {
            // An activity-bound instance keeps fragment null, so any non-null fragment replaces
            // it.
            if (instance.fragment == fragment) {
                return instance;
            } else {
                instance.release();
            }
        }
        instance = new ThirdPartyLoginManager(fragment);
        return instance;
    }

    public static void handleTokenExpired(int loginType) {
        new ThirdAuthorizeExpiredEvent(loginType).post();
        // The expiry event is posted even when no TCP login is active; only the logout step
        // depends on that.
        AccountManager.logoutIfTcpLoggedIn();
        Logger.info("URS", "handleTokenExpired");
    }

    public static void handleUrsIdInvalidate() {
        // All stored accounts are deleted before the logout runs.
        AccountDbUtil.deleteAll();
        EventBus.getDefault().post(new UnusedMarker());
        AccountManager.logoutIfTcpLoggedIn();
        Logger2.debug("URS", "handleUrsIdInvalidate", true);
    }


    /**
     * Only 1 and 2 have their own names. Any other value, including 4, maps to "wx".
     */
    public static String loginTypeName(int loginType) {
        if (loginType == 1) {
            return "qq";
        } else if (loginType == 2) {
            return "wb";
        } else {
            return "wx";
        }
    }

    public ThirdAuthorizeManager getLoginHelper() {
        return loginHelper;
    }

    public boolean startLogin(int loginType) {
        return startLoginWithExtra(loginType, "");
    }

    public boolean startLoginWithExtra(int loginType, String extra) {
        // The extra is stored even when the type below is not third-party.
        loginExtra = extra;
        boolean started = true;
        // Types other than 1, 2 and 4 skip all work and still return true.
        if (loginType == 1 || loginType == 2 || loginType == 4) {
            try {
                LoginInfo.getInstance().setNonce("mob_login_page_third");
                // When the helper is busy, the status is logged and reported, and the method still
                // returns true. Only an exception makes it return false; after release() the
                // helper is null, so the call throws and is caught here.
                if (loginHelper.canStartLogin()) {
                    loginHelper.startThirdAuthorizeLogin(loginType, extra);
                    ReportUtil.reportThirdpartyAuthStart(AppContext2.getApplication(), loginTypeName(loginType));
                } else {
                    Logger2.warn("AuthorizeLogin", String.format("can not start new authorLogin curloginStatus is = %s", loginHelper.getStatus()), true);
                    ReportUtil.reportLoginStatusError(loginType, loginHelper.getStatus());
                }
            } catch (Exception e) {
                started = false;
                Logger2.error("LoginManager", "login failed", e, true);
            }
        }
        return started;

    }

    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (loginHelper != null) {
            // Results that arrive while the helper is not authorizing are dropped.
            if (loginHelper.isAuthorizing()) {
                loginHelper.onActivityResult(requestCode, responseCode, data);
            }
        }
    }

    public void release() {
        EventBusRegisterUtil.unregister(this);
        if (loginHelper != null) {
            loginHelper.destroy();
            loginHelper = null;
        }
        activity = null;
        fragment = null;
    }


    /**
     * Delivered on the main thread. The event's fields are passed straight to onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ThirdAuthorizeResultEvent event) {
        onActivityResult(event.requestCode, event.resultCode, event.data);
    }

}
