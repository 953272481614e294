/*
 * Clears the local signed-in state when a user logs out. It wipes the stored login and user info,
 * web cookies, the global service's memory, the follow cache and the last real-name auth input,
 * then posts a LoginOutEvent. logoutIfTcpLoggedIn first signs out of the TCP session, and it does
 * nothing unless a TCP login is active. The class also decides which login types count as
 * third-party, and whether an account's disabled flag is stored as given.
 */
package login.account;

import android.os.Bundle;

import app.component.ServiceRegistry;
import app.login3.LoginInfo;
import app.services.RealNameAuthService;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.common.log.Logger;
import com.netease.cc.common.tcp.event.login.LoginOutEvent;
import com.netease.cc.config.FollowConfig;
import com.netease.cc.services.global.GlobalService;
import com.tencent.smtt.sdk.CookieManager;

import login.tcp.LoginTcpManager;

import org.greenrobot.eventbus.EventBus;

public class AccountManager {
    public static void logout() {
        UserConfig.clearLoginState();
        UserConfig.clearUserInfo(true, true);
        CookieManager.getInstance().removeAllCookie();
        GlobalService globalService = ServiceRegistry.getService(GlobalService.class);
        // The service registry may not hold this service, so the clear step is skipped rather than
        // failing the logout.
        if (globalService != null) {
            globalService.clearMemory();
        }
        Logger.info("CCVoiceEngin", "fetchChannelVoiceTicket from AccountManager logout");
        FollowConfig.clearAllFollow();
        RealNameAuthService realNameAuthService = ServiceRegistry.getService(RealNameAuthService.class);
        if (realNameAuthService != null) {
            realNameAuthService.cleanLastInputAuthInfo();
        }
        // The event is posted last, so listeners see state that is already cleared.
        EventBus.getDefault().post(LoginOutEvent.newInstance(new Bundle()));
    }

    public static void logoutIfTcpLoggedIn() {
        if (UserConfig.isTcpLogin()) {
            // The TCP session is signed out before local state is cleared.
            LoginTcpManager.getInstance().signOut();
            logout();
        }
    }

    public static void disableAccount(String uid, boolean disable) {
        // Login types 5 and 0 always store false whatever disable says. For example, disable=true
        // with type 1 stores true, while with type 5 it stores false.
        AccountDbUtil.disableAccount(uid, LoginInfo.getInstance().getLoginType() == 5 || LoginInfo.getInstance().getLoginType() == 0 ? false : disable);
    }

    public static boolean isThirdPartyLoginType(int loginType) {
        // Types 1, 2 and 4 are the same set that ThirdPartyLoginManager.startLoginWithExtra hands
        // to the authorize helper.
        return loginType == 1 || loginType == 4 || loginType == 2;
    }
}
