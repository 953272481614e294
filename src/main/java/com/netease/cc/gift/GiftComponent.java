/*
 * Registers a new WalletTcpHandler on the default EventBus when created, and builds a new gift app
 * component each time getAppD2Component is called; creatorService is filled by injection.
 */
package com.netease.cc.gift;

import app.gift.di.GiftChannelController;
import app.wallet.WalletTcpHandler;

import com.netease.cc.dagger.component.D2ComponentTemplate;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public class GiftComponent extends D2ComponentTemplate<GiftAppComponent> {

    @Inject
    public GiftChannelController creatorService;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault()
                .register(new WalletTcpHandler());
    }

    @Override
    public GiftAppComponent getAppD2Component() {
        return DaggerGiftComponent.builder().build();
    }
}
