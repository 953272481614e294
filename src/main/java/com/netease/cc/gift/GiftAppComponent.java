/*
 * Declares the singleton gift component over three modules; it attaches into GiftComponent
 * instances and is implemented by DaggerGiftComponent.
 */
package com.netease.cc.gift;

import app.gift.di.GiftServiceModule;
import app.injection.AppModule;
import app.injection2.Attachable;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                GiftServiceModule.class,
                AppModule.class,
                GiftFragmentModule.class,
        }
)
abstract class GiftAppComponent implements Attachable<GiftComponent> {
    public GiftAppComponent() {}
}
