package com.netease.cc.sytavex;

import com.netease.cc.dagger.component.D2ComponentTemplate;

import javax.inject.Inject;

import ixvitor.SytaVexControllerHost;
import ixvitor.SytaVexRootComponent;

public class SytaVexComponent extends D2ComponentTemplate<SytaVexRootComponent> {

    /**
     * Assigned by DaggerSytaVexComponent.inject, which supplies a new SytaVexControllerHost on
     * every call.
     */
    @Inject
    public SytaVexControllerHost service;

    @Override
    public SytaVexRootComponent getAppD2Component() {
        return DaggerSytaVexComponent.create();
    }

}
