package com.netease.cc.effects;

import com.netease.cc.dagger.component.D2ComponentTemplate;

import javax.inject.Inject;

import pk.EffectsDaggerComponent;
import httpdns.EffectsService;

public class EffectsComponent extends D2ComponentTemplate<EffectsDaggerComponent> {

    @Inject
    public EffectsService service;

    /**
     * Supplies the component to the template; service is filled by injection, not here.
     */
    @Override
    public EffectsDaggerComponent getAppD2Component() {
        return DaggerEffectsComponent.create();
    }
}
