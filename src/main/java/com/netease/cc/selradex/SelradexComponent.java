/*
 * Holds the SelradexService that DaggerSelradexComponent.attach injects; each getAppD2Component
 * call creates a new DaggerSelradexComponent with its own providers.
 */
package com.netease.cc.selradex;

import com.netease.cc.dagger.component.D2ComponentTemplate;

import javax.inject.Inject;

import selradex.di.SelradexAppComponent;
import selradex.di.SelradexService;

public class SelradexComponent extends D2ComponentTemplate<SelradexAppComponent> {
    @Inject
    public SelradexService service;

    @Override // com.netease.cc.dagger.component.D2ComponentTemplate
    public SelradexAppComponent getAppD2Component() {
        return DaggerSelradexComponent.create();
    }
}
