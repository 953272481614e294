/*
 * Dagger module that places five services into one map of AccompanyBaseListener keyed by service
 * interface class. GiftServiceImpl is bound under two keys, RoomPanelController and
 * GiftPanelService, while the wallet, exchange and data services get one key each. Keys must be
 * unique within the map, so adding a binding needs a new interface class as its key.
 */
package app.gift.di;

import app.build2.AccompanyBaseListener;
import app.services.ChannelHostService;
import app.services.ChannelNameProvider;
import app.services.IxtaRiaNavigator;
import com.netease.cc.dagger.ServiceKey;
import room.controller.RoomPanelController;
import giftservice.GiftPanelService;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import javax.inject.Singleton;

@Module
public abstract class GiftServiceModule {

    @Binds
    @IntoMap
    @Singleton
    @ServiceKey(RoomPanelController.class)
    public abstract AccompanyBaseListener bindGiftService(GiftServiceImpl service);

    @Binds
    @IntoMap
    @Singleton
    @ServiceKey(GiftPanelService.class)
    public abstract AccompanyBaseListener bindGiftPanelService(GiftServiceImpl service);

    @Binds
    @IntoMap
    @Singleton
    @ServiceKey(IxtaRiaNavigator.class)
    public abstract AccompanyBaseListener bindWalletService(WalletBillNavigator service);


    @Binds
    @IntoMap
    @Singleton
    @ServiceKey(ChannelNameProvider.class)
    public abstract AccompanyBaseListener bindExchangeService(CurrencyExchangeNavigator service);

    @Binds
    @IntoMap
    @Singleton
    @ServiceKey(ChannelHostService.class)
    public abstract AccompanyBaseListener bindDataService(WalletServiceImpl service);

}
