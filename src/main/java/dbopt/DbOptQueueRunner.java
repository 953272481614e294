/*
 * Queries, replaces and clears public-account records by handing suppliers to RealmOptSimplifier
 * under the queue-im name. Each supplier takes the account realm from DBManager, runs one task
 * against it and closes it. Both write methods share runTransaction, and the read returns the
 * query task's model.
 */
package dbopt;

import com.netease.cc.activity.message.publicaccount.model.PublicAccountModel;
import com.netease.cc.activity.message.sqlite.PublicAccountClearTask;
import com.netease.cc.activity.message.sqlite.PublicAccountQueryTask;
import com.netease.cc.activity.message.sqlite.PublicAccountReplaceTask;
import com.netease.cc.database.DBManager;
import com.netease.cc.database.util.safely.SafeTransaction;
import com.netease.cc.database.util.simplify.RealmOptSimplifier;

import io.realm.Realm;

import java.util.List;

import util.holder.ValueSupplier;

/**
 * Runs the public-account operations marked @CcDbOpt("queue-im") on that database queue, each in
 * its own account realm.
 */
public class DbOptQueueRunner {

    private static final String QUEUE_IM = "queue-im";

    public static PublicAccountModel queryPublicAccount(final long accountId) {
        return new RealmOptSimplifier<PublicAccountModel>().queryOn(QUEUE_IM, new ValueSupplier<PublicAccountModel>() {
            @Override
            public PublicAccountModel getValue() {
                Realm realm = DBManager.getInstance().getAccountRealm();
                // With no account realm the query yields null without running a task.
                if (realm == null) {
                    return null;
                }
                PublicAccountModel model = new PublicAccountQueryTask(accountId).execute(realm);
                // The model is taken before the realm is closed, then returned.
                DBManager.close(realm);
                return model;
            }
        });
    }

    public static void replacePublicAccounts(final List<PublicAccountModel> models) {
        runTransaction(new PublicAccountReplaceTask(models));
    }

    public static void clearPublicAccounts() {
        runTransaction(new PublicAccountClearTask());
    }

    /**
     * Final so the anonymous supplier can capture the task.
     */
    private static void runTransaction(final SafeTransaction task) {
        new RealmOptSimplifier<Integer>().executeOn(QUEUE_IM, new ValueSupplier<Integer>() {
            @Override
            public Integer getValue() {
                Realm realm = DBManager.getInstance().getAccountRealm();
                // With no account realm the write is skipped without any signal.
                if (realm != null) {
                    task.execute(realm);
                    DBManager.close(realm);
                }
                // 0 comes back whether or not the write ran, and the result of executeOn is not
                // kept.
                return 0;
            }
        });
    }
}
