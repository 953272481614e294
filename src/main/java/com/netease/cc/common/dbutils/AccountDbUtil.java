/*
 * Converts between the Realm Account entity and the AccountInfo bean, and stores, updates, queries
 * and deletes saved accounts in the common Realm. Each database method gets the common Realm from
 * DBManager and returns early with false, null, an empty list or nothing when it is unavailable.
 * Otherwise it runs its work in a SafeQuery or SafeTransaction on that instance, then closes it
 * with DBManager.close. Writes find their rows by uid, except disableAccount, which matches the
 * account column, and deleteByKeyOrUid, which may match the id. Queries turn results into
 * AccountInfo beans before the Realm is closed.
 */
package com.netease.cc.common.dbutils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.log.Logger;
import com.netease.cc.common.model.AccountInfo;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.common.Account;
import com.netease.cc.database.common.AccountDao;
import com.netease.cc.database.util.DbParamMap;
import com.netease.cc.database.util.safely.SafeQuery;
import com.netease.cc.database.util.safely.SafeTransaction;

import app.ui.common.StringUtils;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountDbUtil {

/**
     * 账号实体类转换为AccountInfo类
     *
     * @param account account实体类
     */
    @Nullable
    public static AccountInfo account2Bean(Account account) {
        // A null entity yields null, which accounts2Beans drops from its output.
        if (account == null) {
            return null;
        }
        AccountInfo bean = new AccountInfo();

        bean.id = account.getId();
        bean.account = account.getAccount();
        bean.nickname = account.getNickname();
        bean.uid = account.getUid();
        bean.cute_id = account.getCuteId();
        bean.md5 = account.getMd5();
        bean.ptype = account.getPType();
        bean.purl = account.getPUrl();
        bean.canlogin = account.isCanLogin();
        bean.logintype = account.getLoginType();
        String serverAccount = account.getServerAccount();
        // Because bean2Account writes serverAccount back unchanged, a bean read here and saved
        // again stores this fallback account in the serverAccount column.
        bean.serverAccount = StringUtils.isEmpty(serverAccount) ? bean.account : serverAccount; //如果服务器账号为空，则存入访问账号
        bean.timestamp = account.getTimestamp();
        bean.loginPhoneNumber = account.getLoginPhoneNumber();
        bean.beautifulIdGrade = account.getBeautifulIdGrade();
        bean.ursToken = account.getUrsToken();
        bean.vipLevel = account.getVipLevel();
        bean.wealthLevel = account.getWealthLevel();
        bean.sourceProduct = account.getSourceProduct();
        bean.loginPhoneNumMd5 = account.getLoginPhoneNumMd5();
        return bean;
    }

    /**
     * 账号实体类列表转换为AccountInfo类
     *
     * @param accounts 账号列表
     */
    public static List<AccountInfo> accounts2Beans(List<Account> accounts) {
        // Null or empty input gives a new empty list, never null, so callers can iterate without
        // checks.
        if (accounts == null || accounts.isEmpty()) {
            return new ArrayList<>();
        }
        // Sized to the input, but entries that convert to null are skipped, so the result can be
        // shorter than the input.
        List<AccountInfo> beans = new ArrayList<>(accounts.size());
        for (Account account : accounts) {
            AccountInfo infos = account2Bean(account);
            if (infos != null) {
                beans.add(infos);
            }
        }
        return beans;
    }

/**
     * 账号Bean转Account
     */
    @Nullable
    private static Account bean2Account(AccountInfo accountInfo) {
        // Mirror of account2Bean; a null bean yields a null entity.
        if (accountInfo == null) {
            return null;
        }

        Account account = new Account();

        account.setId(accountInfo.id);
        account.setAccount(accountInfo.account);
        account.setNickname(accountInfo.nickname);
        account.setUid(accountInfo.uid);
        account.setCuteId(accountInfo.cute_id);
        account.setMd5(accountInfo.md5);
        account.setPType(accountInfo.ptype);
        account.setPUrl(accountInfo.purl);
        account.setCanLogin(accountInfo.canlogin);
        account.setServerAccount(accountInfo.serverAccount);
        account.setLoginType(accountInfo.logintype);
        account.setTimestamp(accountInfo.timestamp);
        account.setLoginPhoneNumber(accountInfo.loginPhoneNumber);
        account.setBeautifulIdGrade(accountInfo.beautifulIdGrade);
        account.setUrsToken(accountInfo.ursToken);
        account.setVipLevel(accountInfo.vipLevel);
        account.setWealthLevel(accountInfo.wealthLevel);
        account.setSourceProduct(accountInfo.sourceProduct);
        account.setLoginPhoneNumMd5(accountInfo.loginPhoneNumMd5);

        return account;
    }

    /**
     * 按uid更新账号，没有匹配记录时插入新账号
     *
     * @param account 用户信息
     * @param uid     用户uid
     */
    public static boolean insertOrUpdateAccount(AccountInfo account, final String uid) {
        // A null bean is logged and reported as failure before any Realm is opened.
        if (account == null) {
            Logger.warn("QR_LOGIN", "AccountDbUtil.java insertOrUpdateAccount() bean is null!");
            return false;
        }

        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return false;
        }

        // The entity is built outside the transaction and is not yet managed by the Realm. The
        // same object serves both the update and the insert fallback.
        final Account entity = bean2Account(account);
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // Rows are matched by the uid argument, not by the uid stored in the bean.
                RealmQuery<Account> query = realm.where(Account.class).equalTo("uid", uid);

                AccountDao dao = new AccountDao();
                int affectedRow = dao.updateWithWhere(realm, entity, query);
                // Zero affected rows means no saved account has this uid, so the entity is
                // inserted with an auto-increment id from the DAO. An insert failure is logged and
                // swallowed inside the transaction.
                if (affectedRow == 0) {
                    try {
                        dao.insertEntityWithAutoIncrementId(realm, entity);
                    } catch (Exception e) {
                        Logger.error("insertOrUpdateAccount()", e, true);
                    }
                }
            }
        }.execute(commonRealm);
        DBManager.close(commonRealm);
        // Returns true whenever the transaction was run, even if the insert failed and was only
        // logged.
        return true;
    }

    /**
     * 根据key或者uid，删除保存的账号
     */
    public static void deleteByKeyOrUid(final long key, final String uid) {
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return;
        }

        final RealmResults<Account> entities = new SafeQuery<RealmResults<Account>>() {
            @Nullable
            @Override
            public RealmResults<Account> querySafely(@NonNull Realm realm) {
                // Any key of 0 or more selects by id and ignores uid. A negative key such as -1
                // falls back to deleting every row with the given uid.
                if (key > -1) {
                    return realm.where(Account.class).equalTo("id", key).findAll();
                } else {
                    return realm.where(Account.class).equalTo("uid", uid).findAll();
                }
            }
        }.execute(commonRealm);

        // A write transaction is opened only when something matched. The results belong to the
        // same Realm instance, so they can be deleted inside its transaction before it is closed.
        if (entities != null && entities.size() > 0) {
            new SafeTransaction() {
                @Override
                public void executeSafely(Realm realm) {
                    entities.deleteAllFromRealm();
                }
            }.execute(commonRealm);
        }

        DBManager.close(commonRealm);
    }

    /**
     * 设定账号和表中账号一致的记录，是否可以登录
     *
     * @param urs     账号
     * @param disable 是否禁止登录
     */
    public static void disableAccount(final String urs, final boolean disable) {
        // An empty or null account name is logged and ignored without opening the Realm.
        if (StringUtils.isEmpty(urs)) {
            Logger.warn("LoginInfo", "disable account, urs is null!");
            return;
        }
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return;
        }
        Logger.info("LoginInfo", "disable account:" + urs + ",disable:" + disable);
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                // Matches by the account column, so every saved row with this account name is
                // changed.
                RealmQuery<Account> query = realm.where(Account.class).equalTo("account", urs);

                String key = "canLogin";
                // The stored flag is the inverse of the argument: disable true writes canLogin
                // false, and disable false allows login again.
                DbParamMap value = new DbParamMap().putParam(key, !disable);

                new AccountDao().updateWithWhere(realm, value, query);
            }
        }.execute(commonRealm);
        DBManager.close(commonRealm);
    }

    /**
     * 删除所有账号数据
     */
    public static void deleteAll() {
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return;
        }
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                RealmResults<Account> accounts = realm.where(Account.class).findAll();
                accounts.deleteAllFromRealm();
            }
        }.execute(commonRealm);
        DBManager.close(commonRealm);
    }

    /**
     * 查询所有用户信息
     */
    public static List<AccountInfo> getAccountInfos() {
        // This instance only checks that the Realm is available. The list itself comes from
        // queryAccountListWithTimeDesc, which opens and closes its own instance.
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return new ArrayList<>();
        }

        List<AccountInfo> queryResults = queryAccountListWithTimeDesc();
        // A null result from queryAccountListWithTimeDesc becomes an empty list, so this method
        // does not return null.
        if (queryResults == null) {
            queryResults = new ArrayList<>();
        }

        DBManager.close(commonRealm);
        return queryResults;
    }

    /**
     * 查询本地用户信息个数
     */
    public static int queryAccountNum() {
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return 0;
        }

        Number queryResult = new SafeQuery<Number>() {
            @Nullable
            @Override
            public Number querySafely(@NonNull Realm realm) {
                // Realm counts as a long; the result is narrowed with intValue(), and a null query
                // result is treated as 0.
                return realm.where(Account.class).count();
            }
        }.execute(commonRealm);

        DBManager.close(commonRealm);
        return queryResult != null ? queryResult.intValue() : 0;
    }

    /**
     * 按照时间戳查询用户账号信息，降序排序
     */
    @Nullable
    public static List<AccountInfo> queryAccountListWithTimeDesc() {
        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return null;
        }

        List<AccountInfo> results = new SafeQuery<List<AccountInfo>>() {
            @Nullable
            @Override
            public List<AccountInfo> querySafely(@NonNull Realm realm) {
                // Sorted newest timestamp first and converted to beans inside the query, so the
                // returned list holds plain copies that stay usable after the Realm is closed.
                RealmResults<Account> realmResults = realm.where(Account.class).sort("timestamp", Sort.DESCENDING).findAll();
                return accounts2Beans(realmResults);
            }
        }.execute(commonRealm);

        DBManager.close(commonRealm);
        return results;
    }

    /**
     * 更新Account表中符合uid条件的一条数据
     */
    public static boolean updateAccountVipLevel(final String uid, final int vipLevel) {
        // An empty uid is rejected with false before the Realm is opened.
        if (StringUtils.isEmpty(uid)) {
            return false;
        }

        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return false;
        }

        // The map repeats the uid that the query matches on, so the uid column is written with its
        // current value alongside vipLevel.
        final Map params = new DbParamMap(2).putParam("uid", uid).putParam("vipLevel", vipLevel);
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                RealmQuery<Account> query = realm.where(Account.class).equalTo("uid", uid);

                AccountDao dao = new AccountDao();
                dao.updateWithWhere(realm, params, query);
            }
        }.execute(commonRealm);

        DBManager.close(commonRealm);
        // True means the transaction ran; it is also returned when no row had this uid and nothing
        // changed.
        return true;
    }

    /**
     * 更新Account表中符合uid条件的一条数据
     */
    public static boolean updateAccountUserInfo(final String uid, final String nickname, final int pType, final String pUrl, final String cuteId, final int beautifulIdGrade) {
        if (StringUtils.isEmpty(uid)) {
            return false;
        }

        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return false;
        }

        // Collects the profile fields to write, together with the uid the query matches on; only
        // these columns are named in the update.
        final Map params = new DbParamMap(5).
                putParam("uid", uid).
                putParam("nickname", nickname).
                putParam("pType", pType).
                putParam("pUrl", pUrl).
                putParam("cuteId", cuteId).
                putParam("beautifulIdGrade", beautifulIdGrade);
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                RealmQuery<Account> query = realm.where(Account.class).equalTo("uid", uid);

                AccountDao dao = new AccountDao();
                dao.updateWithWhere(realm, params, query);
            }
        }.execute(commonRealm);

        DBManager.close(commonRealm);
        return true;
    }

    /**
     * 更新Account表中符合uid条件的一条数据
     */
    public static boolean updateAccountWealthLevel(final String uid, final int wealthLevel) {
        if (StringUtils.isEmpty(uid)) {
            return false;
        }

        Realm commonRealm = DBManager.getInstance().getCommonRealm();
        if (commonRealm == null) {
            return false;
        }

        // Same pattern as updateAccountVipLevel, writing wealthLevel for rows with this uid; the
        // result is true even if none matched.
        final Map params = new DbParamMap(2).putParam("uid", uid).putParam("wealthLevel", wealthLevel);
        new SafeTransaction() {
            @Override
            public void executeSafely(Realm realm) {
                RealmQuery<Account> query = realm.where(Account.class).equalTo("uid", uid);

                AccountDao dao = new AccountDao();
                dao.updateWithWhere(realm, params, query);
            }
        }.execute(commonRealm);

        DBManager.close(commonRealm);
        return true;
    }
}
