/*
 * Declares GameRoomFragment's injector with @ContributesAndroidInjector, using the same scope and
 * modules that GameRoomFragmentBindingModule writes out by hand.
 */
package com.netease.cc;

import com.netease.cc.activity.channel.GameRoomFragment;
import com.netease.cc.dagger.scope.FragmentScope;

import app.database.schema.FragmentInjectorModule;
import app.database.schema.RoomDataModule;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
abstract class GameRoomFragmentModule {

    public GameRoomFragmentModule() {}

    /**
     * This method is never called. Dagger derives a scoped subcomponent and a map binding from it.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = {RoomDataModule.class, ControllerMgrHostModule.class, FragmentInjectorModule.class})
    public abstract GameRoomFragment bindGameRoomFragmentInjector();
}
