/*
 * Supplies this module's Dagger component to the D2ComponentTemplate base through
 * DaggerEffectsComponent.create(), alongside an injected EffectsRoomController field.
 */
package com.netease.cc.effects;

import com.netease.cc.dagger.component.D2ComponentTemplate;

import javax.inject.Inject;

import pk.EffectsDaggerComponent;
import pk.EffectsRoomController;

public class EffectsComponent extends D2ComponentTemplate<EffectsDaggerComponent> {

    @Inject
    public EffectsRoomController service;

    @Override
    public EffectsDaggerComponent getAppD2Component() {
        return DaggerEffectsComponent.create();
    }
}
