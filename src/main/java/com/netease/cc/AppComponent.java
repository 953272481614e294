/*
 * Dagger singleton component that merges the app, service-binding, contributed-activity and
 * game-room fragment modules and can be attached to a CCVoiceComponent.
 */
package com.netease.cc;

import app.injection.AppModule;
import app.injection2.Attachable;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        ServiceBindingModule.class,
        ContributedActivityModule.class,
        GameRoomFragmentModule.class})
public abstract class AppComponent implements Attachable<CCVoiceComponent> {

}
