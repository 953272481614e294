/*
 * Adds two singleton AccompanyBaseListener implementations to a map keyed through ServiceKey.
 * ItemRegistry goes under TagService and GlobalServiceImpl goes under GlobalService, so a lookup
 * by either key returns the bound implementation.
 */
package com.netease.cc;

import com.netease.cc.dagger.ServiceKey;
import com.netease.cc.services.global.GlobalService;

import app.build2.AccompanyBaseListener;
import app.database.schema.ItemRegistry;
import app.services.TagService;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import javax.inject.Singleton;

@Module
abstract class ServiceBindingModule {

    public ServiceBindingModule() {}

    @Binds
    @IntoMap
    @Singleton
    @ServiceKey(TagService.class)
    public abstract AccompanyBaseListener bindTagService(ItemRegistry versionService);

    @Binds
    @IntoMap
    @Singleton
    @ServiceKey(GlobalService.class)
    public abstract AccompanyBaseListener bindGlobalService(GlobalServiceImpl globalService);
}
