/*
 * Scheme handler for an authorization flow with two branches. For the "fillin" action it may route
 * to login first; for any other action it points the scheme intent at the "zhimaauth" target. Both
 * branches then hand the scheme intent to dispatchScheme.
 */
package torvaro;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.config5.LoginResultCodes;
import app.scheme.AbstractSchemeProcessor;
import app.ui.common.StringUtils;

import com.netease.cc.businessutil.R;
import com.netease.cc.constants.IntentPath;
import com.netease.cc.util.ToastUtil;
import com.netease.cc.util.UserInfoHelper;

import scheme.SchemeData;

import login.tcp2.Router;
import login.tcp2.RouterRequest;

import user.session.UserDataManager;

public class ZhimaAuthIntentHandler extends AbstractSchemeProcessor {

    @Override
    public void processScheme(
            @NonNull Activity from, @NonNull Intent schemeIntent, @NonNull IntentPath intentPath,
            boolean finishFrom, @NonNull SchemeData schemeData) {
        if ("fillin".equals(schemeData.action)) {
            boolean isLogin = UserInfoHelper.isTcpLogin();
            String uid = schemeData.params.get("uid");
            // 芝麻授权账号与当前登录账号不同
            boolean isAccountDifferent = StringUtils.isNotEmpty(uid) && !uid.equals(UserDataManager.getUidStr());
            // The user is not logged in or has a different uid: login starts with the callback
            // tag, intent path and request code, and the toast appears only for a mismatched
            // account.
            if (!isLogin || isAccountDifferent) {
                // 跳转到授权登录页
                    Router.createLogin(from)
                            .putString("callback", "ZHIMA_FROM_WEB_AUTH")
                            .putSerializable("intentpath", intentPath)
                            .setRequestCode(LoginResultCodes.REQUEST_ZHIMA_AUTH).start();
                if (isAccountDifferent) {
                    ToastUtil.show(from, R.string.text_zhima_auth_account_dif, 1);
                }
            }
        } else {
            RouterRequest router = Router.createForClassName(from, "zhimaauth")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FILL_IN_COMPONENT copies the router intent's component into the scheme intent even
            // if one is already set.
            schemeIntent.fillIn(router.buildIntent(), Intent.FILL_IN_COMPONENT);
        }
        // Runs after either branch, so the scheme intent is dispatched even after login has
        // started.
        dispatchScheme(from, schemeIntent, finishFrom, false);
    }
}
