/*
 * Supplies the pay module's injector by building the generated DaggerPayComponent with default
 * settings.
 */
package com.netease.cc.pay;

import com.netease.cc.dagger.component.D2ComponentTemplate;

import app.pay3.PayInjectorComponent;

public class PayComponent extends D2ComponentTemplate<PayInjectorComponent> {

    @Override
    public PayInjectorComponent getAppD2Component() {
        return DaggerPayComponent.builder()
                .build();
    }
}
