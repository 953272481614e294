/*
 * Turns the current session into a stored-account bean and reads saved account lists with their
 * login types filled in. buildAccountInfo gathers identity, credentials and login details from
 * UserDataManager, UserConfigAccessor and the LoginInfo singleton, and AccountDbUtil converts the
 * result to an AccountInfo. Both list readers route AccountDbUtil rows through fillLoginTypes,
 * which derives each type from the account string via ThirdPartyLoginHelper.
 */
package app.account;

import com.netease.cc.common.config.UserConfigAccessor;
import com.netease.cc.common.dbutils.AccountDbUtil;
import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.database.common.Account;

import java.util.List;

import app.login3.LoginInfo;

import user.session.UserDataManager;

public class AccountInfoHelper {
    /**
     * The result reflects whatever session state is current at call time, so call it after login
     * data has been stored; canLogin is forced true and the timestamp is taken now.
     */
    public static AccountInfo buildAccountInfo(String uid, long id) {
        Account account = new Account();
        account.setId(id);
        account.setUid(uid);
        account.setCuteId(UserDataManager.getCuteIdString());

        account.setAccount(UserDataManager.getUserAccount());
        account.setMd5(UserConfigAccessor.getPassword());
        account.setServerAccount(UserConfigAccessor.getUrsToken());
        account.setNickname(UserDataManager.getNickName());
        account.setPType(UserDataManager.getPType());
        account.setPUrl(UserDataManager.getPUrl());
        account.setCanLogin(true);
        account.setTimestamp(System.currentTimeMillis());
        account.setLoginType(LoginInfo.getInstance().getLoginType());
        account.setLoginPhoneNumber(LoginInfo.getInstance().getThirdPartyId());
        account.setBeautifulIdGrade(UserDataManager.getBeautifulIdGrade());
        account.setLoginPhoneNumMd5(LoginInfo.getInstance().getSessionId());

        return AccountDbUtil.account2Bean(account);
    }

    public static AccountInfo buildAccountInfoWithFlag(boolean isInit, String uid) {
        // Picks the id sentinel: -2 when isInit is true, otherwise -1.
        return buildAccountInfo(uid, isInit ? -2 : -1);
    }

    // 获取账号列表
    public static List<AccountInfo> getAccountInfos() {
        return fillLoginTypes(AccountDbUtil.getAccountInfos());
    }

    // 按时间倒序获取账号列表
    public static List<AccountInfo> getAccountInfosByTime() {
        return fillLoginTypes(AccountDbUtil.queryAccountListWithTimeDesc());
    }

    /**
     * Null entries pass through unchanged; otherwise logintype is recomputed from the account
     * string, overwriting any stored value.
     */
    private static AccountInfo fillLoginType(AccountInfo accountInfo) {
        if (accountInfo != null) {
            accountInfo.logintype = ThirdPartyLoginHelper.getLoginTypeByAccount(accountInfo.account);
        }
        return accountInfo;

    }

    /**
     * Replaces elements in place with set, so the list must support set; null and empty lists come
     * back untouched.
     */
    private static List<AccountInfo> fillLoginTypes(List<AccountInfo> accountInfos) {
        if (accountInfos != null && accountInfos.size() > 0) {
            for (int i = 0; i < accountInfos.size(); i++) {
                accountInfos.set(i, fillLoginType(accountInfos.get(i)));
            }
        }
        return accountInfos;
    }

}
