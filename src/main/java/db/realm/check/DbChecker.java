/*
 * Base class for database checkers. It names the code that called a DBManager realm accessor or
 * close method, and it tells the common realm apart by its file name. getInvokerName2 walks the
 * current thread's stack for the first DBManager frame whose method matches the requested one,
 * then formats the next frame as SimpleClassName_method. Subclasses supply enablement, setup and
 * teardown.
 */
package db.realm.check;

import com.netease.cc.common.log.Logger;
import com.netease.cc.database.DBManager;

import io.realm.Realm;

import java.util.Locale;

public abstract class DbChecker {
    private static final String CLOSE_METHOD = "close";
    private static final String DB_CLASS_NAME = DBManager.class.getName();
    private static final String COMMON_REALM_METHOD = "getCommonRealm";
    private static final String ACCOUNT_REALM_METHOD = "getAccountRealm";
    private static final int MAX_NAME_LENGTH = 10;

    public String getInvokerName2(boolean isCommon, boolean isClose) {
        String invokerName = "";
        StackTraceElement searchItem = null;
        try {
            String searchMethodName;
            // isClose takes precedence, so isCommon is ignored when looking for the close frame.
            if (isClose) {
                searchMethodName = CLOSE_METHOD;
            } else {
                searchMethodName = isCommon ? COMMON_REALM_METHOD : ACCOUNT_REALM_METHOD;
            }
            StackTraceElement[] stackTraces = Thread.currentThread().getStackTrace();
            for (int i = 0; i < stackTraces.length; i++) {
                searchItem = stackTraces[i];
                if (DB_CLASS_NAME.equals(searchItem.getClassName())) {
                    if (searchMethodName.equals(searchItem.getMethodName())) {
                        // the frame after the DBManager method is its caller
                        searchItem = stackTraces[i + 1];
                        // For example, a caller frame of class a.b.ChatDao and method query gives
                        // "ChatDao_query"; with no match the name stays empty.
                        invokerName = String.format(Locale.getDefault(),
                                "%s_%s",
                                searchItem.getClassName()
                                          .substring(
                                                  searchItem.getClassName().lastIndexOf(".") + 1),
                                searchItem.getMethodName());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn("DB_REALM", "getInvokerName(%s) exception!", e, isCommon);
        } finally {
            // A name shorter than ten characters, including the empty name when no frame matched,
            // is logged together with the last frame examined, to help diagnose the lookup.
            if (searchItem != null && invokerName.length() < MAX_NAME_LENGTH) {
                Logger.warn("DB_REALM", "## INVOKER＿NAME:" + invokerName + " ##");
                Logger.warn("DB_REALM", "" + searchItem);
            }
        }
        return invokerName;
    }

    /**
     * Decided only by the configured file name; a null realm counts as not common.
     */
    public boolean isCommonRealm(Realm queryRealm) {
        return queryRealm != null
                && "cc-common.realm".equals(queryRealm.getConfiguration().getRealmFileName());
    }

    abstract public boolean isEnabled();

    abstract public void destroy();

    abstract public void init();
}
