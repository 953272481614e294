/*
 * Supplies DaggerSolneNiaComponent.create() as its app component, a new one on each call. It also
 * exposes service, which that component's attach sets to a new SolneNiaRoomController.
 */
package com.netease.cc.solnenia;

import app.solnenia.di.SolneNiaAppComponent;
import app.solnenia.di.SolneNiaRoomController;

import com.netease.cc.dagger.component.D2ComponentTemplate;

import javax.inject.Inject;

public class SolneNiaComponent extends D2ComponentTemplate<SolneNiaAppComponent> {

    @Inject
    public SolneNiaRoomController service;

    @Override
    public SolneNiaAppComponent getAppD2Component() {
        return DaggerSolneNiaComponent.create();
    }
}
