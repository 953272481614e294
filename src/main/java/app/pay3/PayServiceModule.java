/*
 * Registers five pay-related implementations into a Dagger map of AccompanyBaseListener keyed by
 * service class, so consumers look up an implementation by the class used as its key. Each @Binds
 * method is only a declaration. The key class and the bound implementation type are set
 * separately, so changing one does not change the other.
 */
package app.pay3;

import com.netease.cc.dagger.ServiceKey;
import com.netease.cc.pay.PayResultDisplay;
import com.netease.cc.pay.PayResultDisplayImpl;
import com.netease.cc.pay.unionpayrebate.UnionPayActivityServiceImpl;
import com.netease.cc.pay.unionpayrebate.union62.UnionRebateService;

import app.build2.AccompanyBaseListener;
import app.services.LiveSessionService;
import app.services.RoomStatusChecker;
import app.services.UserSessionService;
import app.ui.accompany.AccompanyDialogCallback;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import payfeature.PayFeatureService;

@Module
public abstract class PayServiceModule {
    @Binds
    @IntoMap
    @ServiceKey(PayResultDisplay.class)
    public abstract AccompanyBaseListener bindPayCoreService(PayResultDisplayImpl coreService);

    @Binds
    @IntoMap
    @ServiceKey(AccompanyDialogCallback.class)
    public abstract AccompanyBaseListener bindFeatureService(PayFeatureService fragmentService);

    @Binds
    @IntoMap
    @ServiceKey(RoomStatusChecker.class)
    public abstract AccompanyBaseListener bindPayService(PayServiceImpl payService);

    @Binds
    @IntoMap
    @ServiceKey(LiveSessionService.class)
    public abstract AccompanyBaseListener bindUnion62Service(UnionRebateService unionRebateService);

    @Binds
    @IntoMap
    @ServiceKey(UserSessionService.class)
    public abstract AccompanyBaseListener bindUnionRebateService(UnionPayActivityServiceImpl payActivityService);
}
