/*
 * Dagger module in which ContributesAndroidInjector generates an activity-scoped injector
 * subcomponent for ChannelActivity.
 */
package com.netease.cc;

import com.netease.cc.activity.channel.ChannelActivity;
import com.netease.cc.dagger.scope.ActivityScope;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
abstract class ContributedActivityModule {
    public ContributedActivityModule() {}

    @ActivityScope
    @ContributesAndroidInjector
    public abstract ChannelActivity contributeChannelActivity();

}
