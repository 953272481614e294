/*
 * Pulls together the four union-rebate UI parts for one PaymentActivity. Holding them as injected
 * fields forces each part to be built when the host is built. That includes UnionPayRebateDialog,
 * whose constructor starts listening for rebate events.
 */
package pay.unionrebate.inject;

import app.livedata.ActivityHolder;
import com.netease.cc.dagger.scope.ActivityScope;
import com.netease.cc.pay.PaymentActivity;
import com.netease.cc.pay.unionpayrebate.UnionDownloadViController;
import com.netease.cc.pay.unionpayrebate.UnionPayActivityEndViController;
import com.netease.cc.pay.unionpayrebate.UnionRebateViController;

import javax.inject.Inject;

@ActivityScope
public class UnionRebateViewHost extends ActivityHolder<PaymentActivity> {

    @Inject
    public UnionRebateViewHost(PaymentActivity activity) {
        super(activity);
    }

    /**
     * Set by the members injector after the constructor returns, so all four fields are still null
     * inside the constructor.
     */
    @Inject
    public UnionDownloadViController downloadController;

    @Inject
    public UnionPayRebateDialog dialog;

    @Inject
    public UnionPayActivityEndViController activityEndController;

    @Inject
    public UnionRebateViController rebateController;


}
